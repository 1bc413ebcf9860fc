/*
 * Passes each click on the favorites group list to FavoritesActivity.selectGroup with the clicked
 * position; the view and the id are ignored.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;

class FavoritesGroupClickListener implements AdapterView.OnItemClickListener {

    final FavoritesActivity activity;

    FavoritesGroupClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectGroup(position);
    }
}
