package com.sylatia.redplaid.activities;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {
    final MainActivity activity;

    MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Runs on every scroll state change, not on each scroll step.
        activity.recipeList.refresh();
        //Hide the filter button if it is shown or disabled and the next item is not free.
        if (!activity.isNextItemFree() && (activity.filterButton.getVisibility() == View.VISIBLE || !activity.filterButton.isEnabled())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // INVISIBLE keeps the button's layout space.
                activity.filterButton.setVisibility(View.INVISIBLE);
            } else {
                // Older versions keep the view in place and disable it after the ObjectAnimator call
                // instead.
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.filterButton, "alpha", 0f).setDuration(0).start();
                activity.filterButton.setEnabled(false);
            }
        }
        // All visible chapter rows go back to the unselected look, with title color at factor 1.0f.
        // The ad row after the last chapter has no holder and is left out.
        for (int j = 0; j <= (activity.chapterList.getLastVisiblePosition() - activity.chapterList.getFirstVisiblePosition())
                && activity.chapterList.getFirstVisiblePosition() + j < activity.items.size(); j++) {
            View child = activity.chapterList.getChildAt(j);
            SectionViewHolder viewHolder = (SectionViewHolder) child.getTag();
            viewHolder.fadingBackground.setCompatAlpha(0.0f);
            viewHolder.fadingIcon.setCompatAlpha(1.0f);
            viewHolder.fadingFooter.setCompatAlpha(1.0f);
            viewHolder.fadingHeader.setCompatAlpha(1.0f);
            int r = activity.blendColor(MainActivity.fromRed, MainActivity.toRed, 1.0f);
            int g = activity.blendColor(MainActivity.fromGreen, MainActivity.toGreen, 1.0f);
            int b = activity.blendColor(MainActivity.fromBlue, MainActivity.toBlue, 1.0f);
            Integer blendedTitleColor = Color.rgb(r, g, b);
            viewHolder.titleText.setTextColor(blendedTitleColor);
            if (viewHolder.subtitleText != null) {
                viewHolder.subtitleText.setTextColor(blendedTitleColor);
            }
            viewHolder.fadingFooter.setVisibility(View.VISIBLE);
            viewHolder.fadingHeader.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Left empty; all work happens on state changes.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
