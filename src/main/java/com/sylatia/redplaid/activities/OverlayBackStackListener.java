package com.sylatia.redplaid.activities;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sylatia.redplaid.R;

/**
 * Shows the overlay container while an overlay (notes editor, related content) is on the back
 * stack, and hides it once the stack is empty.
 */
class OverlayBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final RecipeDetailActivity activity;

    OverlayBackStackListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.findViewById(R.id.content_container).setVisibility(
                activity.getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
