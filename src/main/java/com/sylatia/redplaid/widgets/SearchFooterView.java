/*
 * List footer that switches between a loading spinner and up to two upsell chapter teasers. The
 * constructor inflates the layout, gives the footer list layout params and attaches one shared
 * click listener to both chapter views. showLoading and showUpsellChapters then toggle visibility,
 * so after either call the spinner and the chapter area are not shown together.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.transientmodels.UpsellChapter;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class SearchFooterView extends FrameLayout {
    private SearchUpsellChapterView firstUpsellChapterView;
    private SearchUpsellChapterView secondUpsellChapterView;
    private View progressSpinner;
    private View normalLayout;
    private View divider;

    public SearchFooterView(Context context) {
        super(context, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.search_footer, this, true);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        firstUpsellChapterView = (SearchUpsellChapterView) findViewById(R.id.first_upsell_chapter);
        secondUpsellChapterView = (SearchUpsellChapterView) findViewById(R.id.second_upsell_chapter);
        progressSpinner = findViewById(R.id.progress_spinner);
        normalLayout = findViewById(R.id.normal_layout);
        divider = findViewById(R.id.divider);

        // A single listener can serve both chapter views because it reads the chapter id from
        // whichever view was clicked.
        UpsellChapterClickListener listener = new UpsellChapterClickListener(this);
        firstUpsellChapterView.setOnClickListener(listener);
        secondUpsellChapterView.setOnClickListener(listener);

    }

    public void showLoading() {
        // Only the spinner and the outer layout change here; the chapter views keep their last
        // binding until showUpsellChapters runs.
        normalLayout.setVisibility(View.GONE);
        progressSpinner.setVisibility(VISIBLE);
    }

    public void showUpsellChapters(UpsellChapter first, UpsellChapter second, ImageLoader imageLoader) {
        progressSpinner.setVisibility(View.GONE);
        // With no first chapter the whole area is hidden even if second is non-null. So a second
        // chapter is never shown on its own, and the divider appears only when both exist.
        if (first != null) {
            normalLayout.setVisibility(VISIBLE);
            firstUpsellChapterView.setVisibility(VISIBLE);
            firstUpsellChapterView.bind(first, imageLoader);
            if (second != null) {
                secondUpsellChapterView.bind(second, imageLoader);
                secondUpsellChapterView.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            } else {
                secondUpsellChapterView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            normalLayout.setVisibility(View.GONE);
            firstUpsellChapterView.setVisibility(View.GONE);
            secondUpsellChapterView.setVisibility(View.GONE);
        }
    }
}
