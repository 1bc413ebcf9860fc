/*
 * Starts favorites multi-select on a long press. It switches the list to multiple choice, starts
 * action mode with the activity's callback and checks the pressed row.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class FavoritesLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesActivity activity;

    FavoritesLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (!activity.actionModeCallback.isActive()) {
            activity.paneController.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            activity.startActionMode(activity.actionModeCallback);
            // performItemClick toggles the pressed row and runs the list's item click listener, so
            // the first selection is counted like a tap.
            activity.paneController.performItemClick(view, position, id);
            AnalyticsTracker.trackPage(activity, "Favorites", "Group", "Edit");
        }
        // Returns true in both branches, so a long press is always consumed and never also counts
        // as a normal click.
        return true;
    }
}
