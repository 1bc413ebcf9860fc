/*
 * Shows a recipe's large image as a clickable button, along with its title, a sponsor logo for
 * sponsored chapters and its detail lines. Layouts that contain list_view put the lines in a
 * TimesAdapter list. Other layouts fill a GridLayout column by column, six rows at a time. The
 * host activity must supply the image cache. Content is drawn only by setRecipe after the view
 * exists, and onResume reloads the image.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.ImageCacheProvider;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.util.List;

public class RecipeTimesFragment  extends RecipeBaseFragment {
    private ImageCacheProvider imageFetcherContainer;
    /**
     * Package-visible. The TimesClickListener is built with this fragment.
     */
    ImageButton imageButton;
    private TextView titleView;
    private GridLayout timesLayout;
    private ListView listView;
    private ImageView sponsorLogo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            imageFetcherContainer = (ImageCacheProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ImageCacheProvider");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (recipe != null) {
            // Loads the image again on every resume, without a placeholder.
            imageFetcherContainer.getImageCache().loadImage(recipe.getLargeImageUrl(), imageButton);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_times, container, false);

        imageButton = (ImageButton) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(R.id.title);
        timesLayout = (GridLayout) view.findViewById(R.id.horizontal_times_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        sponsorLogo = (ImageView) view.findViewById(R.id.sponsor_logo);

        imageButton.setOnClickListener(new TimesClickListener(this));

        return view;
    }

    /**
     * The annotation covers the addAll call. The runtime check below keeps older versions on the
     * loop.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void updateViews() {
        ImageLoader fetcher = imageFetcherContainer.getImageCache();
        fetcher.loadImageWithPlaceholder(recipe.getLargeImageUrl(), imageButton, R.drawable.placeholder_640x705);
        Chapter chapter = recipe.getChapter();
        if (chapter.isSponsored()) {
            fetcher.loadImage(chapter.getSponsorLogoUrl(), sponsorLogo);
        }
        titleView.setText(recipe.getTitle());
        List<String> timings = recipe.getDetailLines(getActivity());
        // With no lines, neither the list nor the grid is touched.
        if (!timings.isEmpty()) {
            if (listView != null) {
                // No header is added to this list, so getAdapter returns the TimesAdapter itself,
                // or null on the first refresh.
                TimesAdapter adapter = (TimesAdapter) listView.getAdapter();
                if (adapter == null) {
                    adapter = new TimesAdapter(getActivity());
                    listView.setAdapter(adapter);
                }
                adapter.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    adapter.addAll(timings);
                } else {
                    for (String timing : timings) {
                        adapter.add(timing);
                    }
                }
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());

                // six entries per column
                timesLayout.removeAllViews();
                // The 6d forces division in floating point. For example, 13 lines give 13 / 6 =
                // 2.17, which rounds up to 3 columns.
                timesLayout.setColumnCount((int) Math.ceil(timings.size() / 6d));
                timesLayout.setRowCount(6);
                int row;
                int column = 0;
                for (int i = 0; i < timings.size(); i++) {
                    row = i % 6;
                    // The row cycles from 0 to 5, and the column moves forward each time the row
                    // wraps back to 0. For example, i = 6 goes to column 1 and i = 12 to column 2.
                    if (row == 0 && i != 0) {
                        column++;
                    }
                    // Inflating against the grid gives layout parameters that are then copied into
                    // grid parameters holding the cell.
                    TextView textView = (TextView) inflater.inflate(R.layout.recipe_time_list_item, timesLayout, false);
                    textView.setMaxEms(15);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                            textView.getLayoutParams());
                    params.columnSpec = GridLayout.spec(column);
                    params.rowSpec = GridLayout.spec(row);

                    // Lines may contain HTML markup, which is rendered as styled text.
                    textView.setText(Html.fromHtml(timings.get(i)));
                    timesLayout.addView(textView, params);
                }
            }
        }
    }
}
