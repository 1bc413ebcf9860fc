/*
 * Routes taps on favorites list rows. In action mode the list has already toggled the tapped row,
 * so the listener only recounts the checked rows and passes the count to the action mode callback.
 * Otherwise the row, a RecipeItemView, opens its recipe detail.
 */
package com.sylatia.redplaid.activities;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.widgets.RecipeItemView;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesActivity activity;

    FavoritesItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.actionModeCallback.isActive()) {
            int checkedItems = 0;
            SparseBooleanArray checked = activity.paneController.getCheckedItemPositions();
            // Only true values are counted, since unchecked positions may stay in the array as
            // false.
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    checkedItems++;
                }
            }
            activity.actionModeCallback.updateSelection(view.getContext(), checkedItems);
        } else {
            RecipeItemView recipeItem = (RecipeItemView) view;
            recipeItem.openDetail();
        }
    }
}
