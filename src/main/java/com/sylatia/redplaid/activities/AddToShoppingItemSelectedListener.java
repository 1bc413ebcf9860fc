/*
 * Reacts to the shopping-list spinner. Choosing a stored list selects that group, while choosing
 * the adapter's final row opens a dialog to create a new list.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.fragments.AddEditListDialogFragment;

class AddToShoppingItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final AddToShoppingActivity activity;

    AddToShoppingItemSelectedListener(AddToShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        // With no stored lists nothing happens, even though the adapter still reports its extra
        // row.
        if (!activity.shoppingListAdapter.isEmpty()) {
            // handle the new list case
            if (position == (activity.shoppingListAdapter.getCount() - 1)) {
                // The last position is the extra row the adapter appends, not a stored list, so
                // the spinner selection is restored before the dialog opens.
                activity.restoreSpinnerSelection();
                AddEditListDialogFragment dialog = new AddEditListDialogFragment();
                dialog.show(activity.getSupportFragmentManager(), "newList");
            } else {
                activity.selectGroup(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> spinner) {
    }

}
