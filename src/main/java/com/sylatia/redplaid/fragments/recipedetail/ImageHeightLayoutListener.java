/*
 * Resizes the list's spacer header whenever the list's bottom edge moves, so that the list starts
 * below the recipe image without being squeezed below its minimum height.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sylatia.redplaid.R;

class ImageHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecipeIngredientsFragment fragment;
    final int targetHeight;
    final View headerView;

    ImageHeightLayoutListener(RecipeIngredientsFragment fragment, int targetHeight, View headerView) {
        this.fragment = fragment;
        this.targetHeight = targetHeight;
        this.headerView = headerView;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes happen often, and requestLayout below triggers another one. Work happens
        // only when the bottom has changed, which ends the cycle.
        if (fragment.lastBottom != fragment.listView.getBottom()) {
            fragment.lastBottom = fragment.listView.getBottom();
            // shrink the spacer header so that at least the minimum list height stays visible
            int heightToClip = fragment.listView.getBottom() - targetHeight;
            int minListHeight = fragment.getResources().getDimensionPixelSize(R.dimen.recipe_ingredient_list_min_height);
            // Example: bottom 1000, target 800, minimum 300 gives clip 200, which is below 300, so
            // the header becomes 700. With bottom 1500 the clip is 700 and the header stays at
            // 800.
            int desiredHeight = heightToClip < minListHeight ? fragment.listView.getBottom() - minListHeight : targetHeight;
            headerView.getLayoutParams().height = desiredHeight;
            headerView.requestLayout();
        }
    }
}
