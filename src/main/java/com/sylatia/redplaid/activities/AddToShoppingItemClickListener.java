/*
 * On each row tap, keeps the activity's selected-item count in step with the list's checked state,
 * then refreshes the select-all title.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;

class AddToShoppingItemClickListener implements AdapterView.OnItemClickListener {

    final AddToShoppingActivity activity;

    AddToShoppingItemClickListener(AddToShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list updates a row's check state before calling this, so a checked row means one
        // more selection.
        if (activity.listView.isItemChecked(position)) {
            activity.selectedCount++;
        } else {
            activity.selectedCount--;
        }
        activity.updateSelectAllTitle();
    }

}
