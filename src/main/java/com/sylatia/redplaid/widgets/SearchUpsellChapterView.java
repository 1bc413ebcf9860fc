/*
 * A horizontal row built in code: two square images, then a vertical block of title, subtitle and
 * count that takes the width left over. bind fills every part from an UpsellChapter and starts the
 * image loads, and getChapterDbId returns the id it stored.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.transientmodels.UpsellChapter;
import com.sylatia.redplaid.transientmodels.UpsellRecipe;
import com.sylatia.redplaid.utils.FormatUtils;
import com.sylatia.redplaid.utils.image.ImageLoader;

/**
 * A chapter offered for sale below the search results: the images of two of its recipes, then its
 * title, price and recipe count. The children are built here, so the layout that declares this
 * view gives it none.
 */
public class SearchUpsellChapterView extends LinearLayout {
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView countView;
    /**
     * 0 until the first bind.
     */
    private long chapterDbId;

    public SearchUpsellChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 64 dp and 8 dp in pixels; at a density of 2 they are 128 and 16.
        int imageSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()));
        int gap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        // The same gap pads all four sides of the row.
        setPadding(gap, gap, gap, gap);

        // The order of addView calls fixes the order on screen: the two images first, then the
        // text block.
        firstImage = createImage(context, imageSize, gap);
        secondImage = createImage(context, imageSize, gap);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 gives the text block all the width the images and margins
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleView = new TextView(context);
        titleView.setTypeface(null, Typeface.BOLD);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        texts.addView(subtitleView);
        countView = new TextView(context);
        texts.addView(countView);
    }

    private ImageView createImage(Context context, int size, int gap) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(size, size);
        // Each image is followed by one gap, so it is kept apart from the next image or from the
        // text.
        params.rightMargin = gap;
        addView(image, params);
        return image;
    }

    /**
     * Every view is set on each bind, so a recycled row keeps nothing from an earlier chapter.
     */
    public void bind(UpsellChapter chapter, ImageLoader imageLoader) {
        chapterDbId = chapter.getChapterId();
        titleView.setText(chapter.getTitle());
        subtitleView.setText(chapter.getSubtitle());
        countView.setText(FormatUtils.formatRecipeCount(getContext(), chapter.getRecipeCount()));
        bindRecipe(chapter.getFirstRecipe(), firstImage, imageLoader);
        bindRecipe(chapter.getSecondRecipe(), secondImage, imageLoader);
    }

    private void bindRecipe(UpsellRecipe recipe, ImageView image, ImageLoader imageLoader) {
        if (recipe != null) {
            // Set visible again because a recycled row may have hidden this image for a chapter
            // without that recipe.
            image.setVisibility(VISIBLE);
            image.setContentDescription(recipe.getName());
            // The small placeholder drawable is passed to loadImage with the URL.
            imageLoader.loadImage(recipe.getImageUrl(), image, R.drawable.placeholder_small);
        } else {
            // GONE rather than INVISIBLE, so the other parts move left to fill the space.
            image.setVisibility(GONE);
        }
    }

    /**
     * The row id of the bound chapter, as ChapterPreviewActivity reads it.
     */
    public long getChapterDbId() {
        // Reflects the last bind only.
        return chapterDbId;
    }
}
