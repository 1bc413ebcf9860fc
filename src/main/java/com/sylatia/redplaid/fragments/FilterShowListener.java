/*
 * When the filter dialog is shown, disables its Clear button if no row starts out checked, using
 * the same count as the item click listener.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;
import android.widget.ListView;

class FilterShowListener implements DialogInterface.OnShowListener {

    final FilterDialogFragment dialogFragment;
    final ListView listView;

    FilterShowListener(FilterDialogFragment dialogFragment, ListView listView) {
        this.dialogFragment = dialogFragment;
        this.listView = listView;
    }

    public void onShow(DialogInterface dialog) {
        // disable the clear button if no items are checked
        if (FilterDialogFragment.countCheckedItems(listView) == 0) {
            dialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        }
    }
}
