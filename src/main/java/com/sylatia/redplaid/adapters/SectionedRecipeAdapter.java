/*
 * Feeds a pinned-header sectioned list built from a list of section objects: each section gets one
 * header view and a number of child rows computed from its children and columnCount. The
 * SectionedListAdapter base asks for counts and view types, then calls getSectionView and
 * getChildView, which dispatches on the child view type to one builder per row kind. All builders
 * read the shared sections, columnCount, imageSize and imageLoader fields. The setters for the
 * first three refresh the list; setImageLoader does not, and must run before any row is built,
 * since builders use the loader unchecked.
 */
package com.sylatia.redplaid.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.HowToDetailActivity;
import com.sylatia.redplaid.activities.SectionViewHolder;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.drawer.ChapterGridSection;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.ChapterItem;
import com.sylatia.redplaid.drawer.HeroChapterItem;
import com.sylatia.redplaid.drawer.ChapterLink;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.FeatureSection;
import com.sylatia.redplaid.drawer.HeroSection;
import com.sylatia.redplaid.drawer.RecipeItem;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.FadingView;
import com.sylatia.redplaid.widgets.RecipeGridItemView;
import com.sylatia.redplaid.widgets.RecipeItemView;
import com.sylatia.redplaid.widgets.RecipeListItem;
import com.sylatia.redplaid.widgets.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecipeAdapter extends SectionedListAdapter {
    Context context;
    ImageLoader imageLoader;
    /**
     * Elements are cast to ChapterListItem when read for titles or children, and tested for
     * FeatureSection, HeroSection, ChapterLink, ChapterGridSection and ChapterHeader to pick view
     * types.
     */
    List sections;
    LayoutInflater inflater;
    /**
     * Items per child row; 0 makes getChildCount return 0 for every section, and any value below 2
     * makes the row builders use a single list item per row.
     */
    int columnCount;
    int imageSize;

    /**
     * Its measured width sizes the hero banner, and ChapterSpotlightClickListener casts it to
     * PinnedHeaderListView to scroll.
     */
    ListView listView;

    /**
     * getChildTypeCount returns 6, matching these six ids 0 to 5.
     */
    private static int TYPE_FEATURE = 0;
    public static int TYPE_RECIPE = 1;
    private static int TYPE_HERO = 2;
    private static int TYPE_EMPTY = 3;
    private static int TYPE_CHAPTER_ROW = 4;
    private static int TYPE_CHAPTER_GRID = 5;

    /**
     * getSectionTypeCount returns 2, matching these two header ids.
     */
    private static int VIEW_TYPE_CONTENT_HEADER = 0;
    private static int VIEW_TYPE_SPONSOR_HEADER = 1;


    public SectionedRecipeAdapter(LayoutInflater inflater, Context context, ListView listView){
        this.inflater = inflater;
        this.context = context;
        this.listView = listView;
    }

    /**
     * Stores the given list itself, not a copy, then refreshes the list.
     */
    public void setSections(List sections){
        this.sections = sections;
        notifyDataSetChanged();
    }

    public void setColumnCount(int columnCount){
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }

    public void setImageSize(int size){
        this.imageSize = size;
        notifyDataSetChanged();
    }

    public int getColumnCount(){
        return columnCount;
    }

    public void setImageLoader(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
    }

    /**
     * Rows are not backed by child objects here; each builder reads what it shows straight from
     * sections, and getChildId is likewise always 0.
     */
    @Override
    public Object getChild(int section, int position){
        return null;
    }

    @Override
    public int getSectionCount(){
        return sections != null ? sections.size() : 0;
    }

    @Override
    public int getSectionViewType(int section) {
        // A header is sponsored only when its section is a ChapterHeader flagged as sponsored;
        // every other section, and a null list, gets the content header.
        if(sections != null && sections.get(section) instanceof ChapterHeader && ((ChapterHeader) sections.get(section)).isSponsored()) {
            return VIEW_TYPE_SPONSOR_HEADER;
        } else {
            return VIEW_TYPE_CONTENT_HEADER;
        }
    }

    @Override
    public int getChildTypeCount() {
        return 6;
    }

    @Override
    public long getChildId(int section, int position){
        return 0;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent){
        ChapterListItem sectionData = null;
        // With no sections the header is still inflated but left unfilled, since sectionData stays
        // null.
        if(sections == null || sections.size() == 0){
            sectionData = null;
        } else {
            sectionData = (ChapterListItem)sections.get(section);
        }


        if(convertView == null){
            if(getSectionViewType(section) == VIEW_TYPE_SPONSOR_HEADER) {
                convertView = inflater.inflate(R.layout.recipe_list_sponsored_header, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.recipe_list_content_header, parent, false);
            }
            // The holder is kept in the view's tag and read back when this view returns as
            // convertView; asFadingView and asFadingChildView also read it.
            SectionViewHolder holder = new SectionViewHolder();
            convertView.setTag(holder);
            holder.fadingBackground = (FadingView)convertView.findViewById(R.id.pinned_background);

            if(getSectionViewType(section) == VIEW_TYPE_CONTENT_HEADER) {
                //set up the repeater mode for the content background
                BitmapDrawable background = (BitmapDrawable)holder.fadingBackground.getBackground();
                // The cast requires the content header's pinned_background to be a BitmapDrawable;
                // sponsored headers skip this step.
                background.setTileModeXY(background.getTileModeX(), background.getTileModeY());
            }

            holder.fadingIcon = (FadingView)convertView.findViewById(R.id.unpinned_background);
            holder.titleText = (TextView)convertView.findViewById(R.id.section_title);
        }

        if(sectionData != null){
            SectionViewHolder holder = (SectionViewHolder)convertView.getTag();
            holder.item = sectionData;
            // Alphas are reset on every bind, background fully shown and icon hidden, so a
            // recycled header starts from the same state whatever it was left at.
            holder.fadingBackground.setCompatAlpha(1.0f);
            holder.fadingIcon.setCompatAlpha(0.0f);
            holder.titleText.setText(sectionData.getTitle());
            // The sponsor type is returned only for ChapterHeader sections, which the cast below
            // relies on; the title is hidden and the header's image URL is loaded into
            // sponsor_logo instead.
            if(getSectionViewType(section) == VIEW_TYPE_SPONSOR_HEADER) {
                holder.titleText.setVisibility(View.GONE);
                ImageView sponsorLogo = (ImageView)convertView.findViewById(R.id.sponsor_logo);
                imageLoader.displayImage(((ChapterHeader)sectionData).getImageUrl(), sponsorLogo);
            }
        }
        return convertView;
    }

    /**
     * Section 0 always gets rows for 5 recipes plus 1 feature row: with 2 columns, 5 / 2 = 2 rows,
     * plus 1 for the remainder, plus 1, gives 4. Other sections get ceil(children / columnCount),
     * e.g. 7 children in 3 columns is 2 + 1 = 3 rows.
     */
    @Override
    public int getChildCount(int section){
        int count = 0;
        if(sections != null){
            if(columnCount > 0){
                if(section == 0){
                    int rows = 5 / columnCount;
                    int rem = 5 % columnCount;
                    if(rem != 0){ rows++; }
                    return rows+1;
                } else {
                    if (((ChapterListItem) sections.get(section)).getChildren().size() != 0) {
                        if(columnCount != 1) {
                            if (((ChapterListItem) sections.get(section)).getChildren().size() % columnCount == 0)
                                count = ((ChapterListItem) sections.get(section)).getChildren().size() / columnCount;
                            else
                                count = (((ChapterListItem) sections.get(section)).getChildren().size() / columnCount) + 1;
                        } else {
                            if (((ChapterListItem) sections.get(section)).getChildren().size() > 0) {
                                count = ((ChapterListItem) sections.get(section)).getChildren().size();
                            } else {
                                count = 0;
                            }
                       }
                    } else {
                        // A section with no children still gets one row, which getChildViewType
                        // turns into a placeholder row.
                        count = 1;
                    }
                }
            } else {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public boolean isEnabled(int position) {
        // List rows are not selectable; clicks are handled by listeners set on views inside the
        // rows.
        return false;
    }

    /**
     * Checks run in order: the first row of section 0 is the feature row, HeroSection and
     * ChapterLink sections win over the empty check, and an empty ChapterGridSection shows the
     * empty row rather than a grid. Anything unmatched is a recipe row; section 0 is exempt from
     * the empty check.
     */
    @Override
    public int getChildViewType(int section, int position){
        int type = TYPE_RECIPE;
        if(section == 0 && position == 0){
            type = TYPE_FEATURE;
        }else if(sections.get(section) instanceof HeroSection){
            type = TYPE_HERO;
        }else if(sections.get(section) instanceof ChapterLink){
            type = TYPE_CHAPTER_ROW;
        }else if(((ChapterListItem) sections.get(section)).getChildren().size() == 0 && section != 0){
            type = TYPE_EMPTY;
        }else if(sections.get(section) instanceof ChapterGridSection){
            type = TYPE_CHAPTER_GRID;
        }
        return type;
    }

    @Override
    public int getSectionTypeCount(){
        return 2;
    }

    /**
     * Each value getChildViewType can return has its own branch here.
     */
    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent){
        View returnView = null;
        if(getChildViewType(section, position) == TYPE_FEATURE){
            returnView = getFeatureView(section, position, convertView, parent);
        }else if(getChildViewType(section, position) == TYPE_HERO){
            returnView = getHeroView(section, position, convertView, parent);
        }else if(getChildViewType(section, position) == TYPE_RECIPE){
            returnView = getRecipeRowView(section, position, convertView, parent);
        }else if(getChildViewType(section, position) == TYPE_EMPTY){
            returnView = getEmptyView(section, position, convertView, parent);
        }else if(getChildViewType(section, position) == TYPE_CHAPTER_ROW){
            returnView = getDownloadingView(section, position, convertView, parent);
        }else if(getChildViewType(section, position) == TYPE_CHAPTER_GRID){
            returnView = getChapterGridView(section, position, convertView, parent);
        }
        return returnView;
    }

    @Override
    public FadingView asFadingView(View v){
        // Valid only for views whose tag is a SectionViewHolder, which getSectionView sets on
        // header views.
        return ((SectionViewHolder)v.getTag()).fadingBackground;
    }

    /**
     * Same tag requirement as asFadingView, but returns the unpinned icon view.
     */
    @Override
    public FadingView asFadingChildView(View v){
        return ((SectionViewHolder)v.getTag()).fadingIcon;
    }

    /**
     * AbsListView.LayoutParams are used because the row is handed to the list as a row view; width
     * fills the list and height wraps the cells.
     */
    private LinearLayout createRow(ViewGroup parent){
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    private View getEmptyView(int section, int position, View convertView, ViewGroup parent){
        if(convertView == null){
            convertView = inflater.inflate(R.layout.recipe_list_no_results_row, parent, false);
        }
        return convertView;
    }

    /**
     * Used for ChapterLink sections; like the empty row it binds no data, so a recycled view is
     * returned as is.
     */
    private View getDownloadingView(int section, int position, View convertView, ViewGroup parent){
        if(convertView == null){
            convertView = inflater.inflate(R.layout.recipe_list_downloading_row, parent, false);
        }
        return convertView;
    }

    /**
     * Builds one row of a chapter grid: columnCount cells from chapter_grid_item in a horizontal
     * row, or one chapter_list_item when columnCount is 1 or less. The cells are kept in the tag
     * as a list and reused when the row is recycled.
     */
    private View getChapterGridView(int section, int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            List<View> chapterParts = new ArrayList<View>();
            if (columnCount > 1) {
                LinearLayout linearLayout = createRow(parent);
                //populate row with nothing
                for (int i = 0; i < columnCount; i++) {
                    View view = inflater.inflate(R.layout.chapter_grid_item, linearLayout, false);
                    linearLayout.addView(view);
                    chapterParts.add(view);
                }
                convertView = linearLayout;
            } else {
                View chapterRow = inflater.inflate(R.layout.chapter_list_item, parent, false);
                chapterParts.add(chapterRow);
                convertView = chapterRow;
            }

            convertView.setTag(chapterParts);
        }
        //populate row
        if(sections != null) {
            List<View> chapterParts = (List<View>) convertView.getTag();
            // A recycled row must have been built with the current columnCount, since its tag list
            // is indexed up to columnCount - 1. Cell i of a row shows child columnCount * position
            // + i; e.g. with 3 columns, row 1 shows children 3, 4 and 5, and cells past the last
            // child are made INVISIBLE.
            for(int i = 0; i < columnCount; i++) {
                int chapterNum = columnCount * position + i;

                View view = chapterParts.get(i);
                if (chapterNum < ((ChapterListItem) sections.get(section)).getChildren().size()) {
                    view.setVisibility(View.VISIBLE);
                    // Children of this section must be ChapterItem.
                    final Chapter chapter = ((ChapterItem) ((ChapterListItem) sections.get(section)).getChildren().get(chapterNum)).getChapter();

                    ImageView thumb = (ImageView)view.findViewById(R.id.chapter_thumb);
                    imageLoader.displayImage(chapter.getThumbnailUrl(), thumb, imageSize);
                    TextView priceText = (TextView)view.findViewById(R.id.chapter_price);
                    TextView version = (TextView)view.findViewById(R.id.recipes_in_chapter);
                    TextView chapterTitle = (TextView) view.findViewById(R.id.chapter_title);

                    chapterTitle.setText(chapter.getTitle());
                    // The price gets a dollar sign prefix, and a chapter with 12 recipes reads "12
                    // RECIPES".
                    priceText.setText(String.format("$%s", chapter.getDisplayPrice()));
                    version.setText(chapter.getNumberOfRecipes() + " RECIPES");
                    // A new listener is attached on every bind, so a recycled cell opens the
                    // chapter it now shows.
                    view.setOnClickListener(new ChapterClickListener(this, chapter));
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Builds one recipe row: columnCount RecipeGridItemView cells, or one RecipeListItem when
     * columnCount is 1 or less, kept in the tag. setUpClickListener runs only when the views are
     * created; binding happens on every call.
     */
    private View getRecipeRowView(int section, int position, View convertView, ViewGroup parent){
        if(convertView == null){
            List<View> rowViews = new ArrayList<View>();
            if(columnCount > 1){
                LinearLayout linearLayout = createRow(parent);
                //populate row with nothing
                for(int i = 0; i < columnCount; i++){
                    RecipeGridItemView view = new RecipeGridItemView(context, null);
                    view.setUpClickListener();
                    linearLayout.addView(view);
                    rowViews.add(view);
                }
                convertView = linearLayout;
            }else {
                RecipeListItem item = new RecipeListItem(context, null);
                item.setUpClickListener();
                convertView = item;
                rowViews.add(convertView);
            }

            convertView.setTag(rowViews);
        }
        //populate row
        if(sections != null){
            List<View> rowViews = (List<View>)convertView.getTag();
            boolean isFeature = sections.get(section) instanceof FeatureSection;
            for(int i = 0; i < columnCount; i++){
                int recipeNum = 0;
                if(isFeature){
                    // In the feature section row 0 is the feature row, so recipe rows start at
                    // position 1 and indexes shift back one row: with 2 columns, position 1 shows
                    // recipes 0 and 1 and position 3 shows 4 and 5. These come from
                    // getOtherRecipes, not the section's children.
                    recipeNum = ((columnCount * position) + i) - columnCount;
                }else{
                    recipeNum = (columnCount * position) + i;
                }

                RecipeItemView view = (RecipeItemView) rowViews.get(i);
                List<Recipe> recipes = isFeature ? ((FeatureSection)sections.get(section)).getOtherRecipes() : null;
                // A cell is shown when its index is within the section's children or, for the
                // feature section, within the other-recipes list; otherwise it is made INVISIBLE
                // and keeps its space. Children of other sections must be RecipeItem.
                if(recipeNum < ((ChapterListItem) sections.get(section)).getChildren().size()
                        || (isFeature && recipes != null && recipeNum < recipes.size()) ) {
                    view.bind(
                            isFeature ?
                                    recipes.get(recipeNum) :
                                    ((RecipeItem) ((ChapterListItem) sections.get(section)).getChildren().get(recipeNum)).getRecipe(),
                            imageLoader);
                    view.setVisibility(View.VISIBLE);
                }else{
                   view.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Fills the feature row's three panels: lead recipe, how-to and chapter spotlight. The recipe
     * and how-to panels are filled only when a lead recipe exists, and the how-to panel also needs
     * a how-to.
     */
    private View getFeatureView(int section, int position, View convertView, ViewGroup parent) {
        FeatureSection feature = (FeatureSection) sections.get(section);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recipe_list_feature_row, parent, false);
        }
        //set up feature layout
        Recipe featureRecipe = feature.getLeadRecipe();
        if (featureRecipe != null) {
            //rotd layout
            //recipe of the day thumb
            ImageView thumb = (ImageView) convertView.findViewById(R.id.recipe_thumb);
            if (columnCount == 1) {
                imageLoader.displayImage(featureRecipe.getLargeImageUrl(), thumb, imageSize);
            } else {
                imageLoader.displayImage(featureRecipe.getLargeImageUrl(), thumb, imageSize);
            }

            //how to layout
            TextView howToTitle = (TextView) convertView.findViewById(R.id.how_to_title);
            ImageView howToThumb = (ImageView) convertView.findViewById(R.id.how_to_thumb);

            //update how-to
            HowTo howTo = feature.getHowTo();
            if (howTo != null) {
                howToTitle.setText(howTo.getTitle());
                imageLoader.displayImage(howTo.getFeaturedUrl(), howToThumb, imageSize);
                ImageView overlay = (ImageView) convertView.findViewById(R.id.overlay);
                // The overlay is shown only for video how-tos, the same test HowToClickListener
                // uses to pick the video screen.
                if(howTo.getType().equals(HowToDetailActivity.VIDEO_TYPE)){
                   overlay.setVisibility(View.VISIBLE);
                } else {
                   overlay.setVisibility(View.GONE);
                }
                View howToLayout = convertView.findViewById(R.id.how_to_layout);
                howToLayout.setOnClickListener(new HowToClickListener(this, howTo));
            }

            //update recipe of the day
            TextView rotdTitle = (TextView) convertView.findViewById(R.id.rotd_title);
            rotdTitle.setText(featureRecipe.getTitle());
            View rotdLayout = convertView.findViewById(R.id.rotd_layout);

            TextView primaryTimeView = (TextView) convertView.findViewById(R.id.featured_prep_time);
            TextView secondaryTimeView = (TextView) convertView.findViewById(R.id.featured_total_time);

            // Each time label, when present, is prefixed with a space and its layout made visible,
            // while a null label hides its layout; the null checks on the views let the feature
            // layout leave these views out.
            if(featureRecipe.getPrimaryTimeLabel(context) != null) {
                if(primaryTimeView != null) {
                    primaryTimeView.setText(" " + featureRecipe.getPrimaryTimeLabel(context));
                    convertView.findViewById(R.id.prep_layout).setVisibility(View.VISIBLE);
                }
            } else {
                View layout = convertView.findViewById(R.id.prep_layout);
                if(layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
            if(featureRecipe.getSecondaryTimeLabel(context) != null) {
                if(secondaryTimeView != null) {
                    secondaryTimeView.setText(" " + featureRecipe.getSecondaryTimeLabel(context));
                    convertView.findViewById(R.id.total_layout).setVisibility(View.VISIBLE);
                }
            } else {
                View layout = convertView.findViewById(R.id.total_layout);
                if(layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }

            rotdLayout.setOnClickListener(new RecipeClickListener(this, featureRecipe));
        }

        //chapter spotlight
        View spotlightLayout = convertView.findViewById(R.id.chapter_spotlight_layout);
        // The spotlight is filled only when the feature has a chapter; tapping it scrolls this
        // list to the matching chapter section instead of opening a new screen.
        if (feature.getChapter() != null) {
            ImageView sponsorThumb = (ImageView) convertView.findViewById(R.id.sponsor_thumb);
            // The sponsor thumbnail is shown only for sponsored chapters.
            if(feature.getChapter().isSponsored()) {
                sponsorThumb.setVisibility(View.VISIBLE);
                imageLoader.displayImage(feature.getChapter().getSponsorLogoUrl(), sponsorThumb);
            } else {
                sponsorThumb.setVisibility(View.GONE);
            }
            ImageView spotlightThumb = (ImageView) convertView.findViewById(R.id.chapter_spotlight_thumb);
            imageLoader.displayImage(feature.getChapter().getFeatureImageUrl(), spotlightThumb, imageSize);

            TextView spotlightTitle = (TextView) convertView.findViewById(R.id.chapter_spotlight_title);
            spotlightTitle.setText(feature.getChapter().getTitle());
            spotlightLayout.setOnClickListener(new ChapterSpotlightClickListener(this, feature));
            spotlightLayout.setVisibility(View.VISIBLE);

            convertView.findViewById(R.id.list_divider_featured).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Builds the hero banner: a bare ImageView whose size is fixed when it is created and kept
     * when it is recycled, loaded with an image for the section's first child chapter.
     */
    private View getHeroView(int section, int position, View convertView, ViewGroup parent){
        HeroSection heroSection = (HeroSection) sections.get(section);
        if (convertView == null) {
            ImageView view = new ImageView(parent.getContext());

            int targetWidth = 280;
            int targetHeight = 800;

            float width = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, targetWidth, parent.getResources().getDisplayMetrics());
            float height = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, targetHeight, parent.getResources().getDisplayMetrics());

            //if we're below the desired target width, keep the aspect ratio intact
            if(listView.getMeasuredWidth() > width){
                view.setLayoutParams(new AbsListView.LayoutParams(Math.round(width), Math.round(height)));
            } else {
                // Example at density 2: the target is 560 x 1600 px, and a list measured at 420 px
                // gives aspect 0.75 and a 420 x 1200 view. A list not yet measured reports width
                // 0, which gives height 0.
                float aspect = (float)listView.getMeasuredWidth()/width;
                view.setLayoutParams(new AbsListView.LayoutParams(listView.getMeasuredWidth(), Math.round(aspect*height)));
            }

            convertView = view;

        }
        // A hero section must hold at least one child, and that child must be a HeroChapterItem.
        HeroChapterItem hero = ((HeroChapterItem) heroSection.getChildren().get(0));
        // The image URL is built from the chapter's getChapterId value, not the row id that
        // HeroClickListener passes on.
        String imageUrl = "http://images.example/app/images/recipe/420_CD_" + hero.getChapter().getChapterId() + ".jpg";

        imageLoader.displayImage(imageUrl, (ImageView)convertView);

        // A new listener on each bind keeps a recycled banner pointing at its current hero.
        convertView.setOnClickListener(new HeroClickListener(this, hero));

        return convertView;
    }
}
