/*
 * Applies the filter list's selection rule after each row click and enables Clear only while at
 * least one row is checked.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final FilterDialogFragment dialogFragment;
    final ListView listView;

    FilterItemClickListener(FilterDialogFragment dialogFragment, ListView listView) {
        this.dialogFragment = dialogFragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Rows above the adapter's header behave as a single choice: clicking one unchecks every
        // other row before the header. For example, with the header at 3, clicking row 1 unchecks
        // rows 0 and 2.
        if (dialogFragment.adapter.hasHeader &&
                position < dialogFragment.adapter.getHeaderPosition()) {
            for (int i = 0; i < dialogFragment.adapter.getHeaderPosition(); i++) {
                if (position != i) {
                    listView.setItemChecked(i, false);
                }
            }
        }
        if (FilterDialogFragment.countCheckedItems(listView) > 0) {
            dialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
        } else {
            dialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        }
    }

}
