/*
 * Builds the rows of a chapter list from a list of chapter items plus one trailing advertisement
 * row, using three row layouts chosen by getItemViewType. Regular and sponsored rows share a
 * SectionViewHolder stored as the view's tag, so recycled views skip the view lookups; the ad row
 * keeps no holder. setChapters must be called before the list is shown, because getCount returns 0
 * until then and the view-type lookup reads the list directly. All title and price text is drawn
 * in the one colour given to the constructor.
 */
package com.sylatia.redplaid.adapters;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.SectionViewHolder;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.HeroChapterItem;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.HeroSection;
import com.sylatia.redplaid.widgets.FadingView;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Items are cast to ChapterListItem when bound; a sponsored row is a ChapterHeader whose
     * isSponsored() is true.
     */
    List chapters;

    /**
     * Red, green and blue parts passed to Color.rgb for every row's text, each expected in 0–255.
     */
    private final int red;
    private final int green;
    private final int blue;

    /**
     * View type codes; they must stay within 0 to getViewTypeCount() - 1, which is why that method
     * returns 3.
     */
    private static int TYPE_CHAPTER = 0;
    private static int TYPE_SPONSORED = 1;
    private static int TYPE_AD = 2;

    public ChapterListAdapter(LayoutInflater inflater, int red, int green, int blue) {
        this.inflater = inflater;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
        // Makes the list rebuild its rows so the new items and the extra ad row appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the list size for the ad row at the end: 5 chapters give 6 rows, positions
        // 0–4 for chapters and 5 for the ad.
        return chapters != null ? chapters.size() + 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        // The ad position, equal to the list size, has no item and gives null.
        return chapters != null && i <= chapters.size() - 1 ? chapters.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the ad; otherwise a ChapterHeader flagged sponsored uses the
        // sponsored layout and everything else the plain chapter layout.
        return position == chapters.size() ?
                TYPE_AD :
                (chapters.get(position) instanceof ChapterHeader && ((ChapterHeader) chapters.get(position)).isSponsored() ?
                        TYPE_SPONSORED :
                        TYPE_CHAPTER);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SectionViewHolder holder;

        // Only a new view is inflated and wired; a recycled one arrives with its holder in the
        // tag, and the list recycles views only within the same view type.
        if (view == null) {
            if (getItemViewType(i) != TYPE_AD) {
                if (getItemViewType(i) == TYPE_CHAPTER) {
                    view = inflater.inflate(R.layout.chapter_list_row, viewGroup, false);
                } else {
                    view = inflater.inflate(R.layout.chapter_list_row_sponsored, viewGroup, false);
                }
                holder = new SectionViewHolder();
                view.setTag(holder);

                holder.fadingBackground = (FadingView) view.findViewById(R.id.pinned_background);
                holder.fadingIcon = (FadingView) view.findViewById(R.id.unpinned_background);

                // Only the plain chapter layout's pinned background is read as a BitmapDrawable;
                // the sponsored layout's background is not cast.
                if (getItemViewType(i) == TYPE_CHAPTER) {
                    BitmapDrawable drawable = (BitmapDrawable) holder.fadingBackground.getBackground();
                    drawable.setTileModeXY(drawable.getTileModeX(), drawable.getTileModeY());
                }
                holder.titleText = (TextView) view.findViewById(R.id.chapter_name);
                holder.subtitleText = (TextView) view.findViewById(R.id.price_label);
                holder.fadingFooter = (FadingView) view.findViewById(R.id.vertical_divider);
                holder.fadingHeader = (FadingView) view.findViewById(R.id.section_divider);

                // Start the dividers fully opaque
                holder.fadingFooter.setCompatAlpha(1.0f);
                holder.fadingHeader.setCompatAlpha(1.0f);


            } else {
                view = inflater.inflate(R.layout.chapter_list_row_ad, viewGroup, false);

                ImageView adImage = (ImageView) view.findViewById(R.id.chapter_ad);
                View footer = view.findViewById(R.id.vertical_divider);
                // Ad rows store no holder, so the binding below skips them; a recycled ad view's
                // tag also yields null.
                holder = null;

                int adHeight;

                // Picks the phone image when the section_list_width dimension differs from 200dp
                // in pixels and the tablet image when it equals it; at density 2.0, for example,
                // 200dp is 400px, so a 400px width selects ad_tab.
                if (viewGroup.getResources().getDimension(R.dimen.section_list_width) !=
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, viewGroup.getResources().getDisplayMetrics())) {
                    adImage.setImageResource(R.drawable.ad_phone);
                    adHeight = ((BitmapDrawable) viewGroup.getResources().getDrawable(R.drawable.ad_phone)).getBitmap().getHeight();
                }
                else {
                    adImage.setImageResource(R.drawable.ad_tab);
                    adHeight = ((BitmapDrawable) viewGroup.getResources().getDrawable(R.drawable.ad_tab)).getBitmap().getHeight();
                }


                // Bottom padding fills the rest of the parent's height: a 1200px tall list and a
                // 300px bitmap give 900px of padding, keeping the image at the top.
                adImage.setPadding(0, 0, 0, viewGroup.getHeight() - adHeight);


                ViewGroup.LayoutParams params = footer.getLayoutParams();
                // The footer divider becomes padding plus bitmap height, which is the parent's
                // height (1200px in the example above), so it spans the whole ad row.
                params.height = adImage.getPaddingBottom() + adHeight;
                footer.setLayoutParams(params);

            }
        } else {
            holder = (SectionViewHolder) view.getTag();
        }

        if (getItemViewType(i) != TYPE_AD) {
            if(chapters != null) {
                ChapterListItem item = (ChapterListItem) getItem(i);
                holder.item = item;

                // Resets the fade state on every bind, since a recycled row may carry alpha values
                // from earlier use.
                holder.fadingBackground.setCompatAlpha(0.0f);
                holder.fadingIcon.setCompatAlpha(1.0f);
                holder.titleText.setText(item.getTitle());

                if (getItemViewType(i) == TYPE_CHAPTER) {

                    // Only a HeroSection shows a price; it takes its first child's chapter as the
                    // price source, so the section needs at least one child and that child must be
                    // a HeroChapterItem.
                    if (item instanceof HeroSection) {
                        holder.subtitleText.setVisibility(View.VISIBLE);
                        Chapter anyChapter = ((HeroChapterItem) item.getChildren().get(0)).getChapter();
                        // Puts a dollar sign before the display price, e.g. "1.99" shows as
                        // "$1.99".
                        holder.subtitleText.setText(String.format("$%s", anyChapter.getDisplayPrice()));
                    } else {
                        // INVISIBLE rather than GONE keeps the row's layout the same with or
                        // without a price.
                        holder.subtitleText.setVisibility(View.INVISIBLE);
                    }
                }

                holder.titleText.setTextColor(Color.rgb(red, green, blue));

                // The sponsored layout may lack a price_label view, in which case findViewById
                // left this field null.
                if (holder.subtitleText != null) {
                    holder.subtitleText.setTextColor(Color.rgb(red, green, blue));
                }

                holder.fadingHeader.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }


}
