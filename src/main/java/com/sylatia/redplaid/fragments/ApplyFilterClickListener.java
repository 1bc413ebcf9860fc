/*
 * Turns the rows checked in the filter dialog into a FilterSet when OK is pressed and hands it to
 * the fragment's listener. Checked rows are read back through the fragment's adapter, and the
 * section type and id kept by the fragment are copied into the result.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.sylatia.redplaid.utils.Filter;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.ArrayList;
import java.util.List;

class ApplyFilterClickListener implements DialogInterface.OnClickListener {

    final FilterDialogFragment dialogFragment;
    final ListView listView;

    ApplyFilterClickListener(FilterDialogFragment dialogFragment, ListView listView) {
        this.dialogFragment = dialogFragment;
        this.listView = listView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SparseBooleanArray sba = listView.getCheckedItemPositions();
        List filters = new ArrayList();
        boolean isBhgOnly = false, isFiveIngredientsOnly = false;
        Filter filter;
        // The array can hold false entries for rows that were unchecked, so only true values
        // count, and keyAt gives the row position.
        for (int i = 0; i < sba.size(); i++) {
            if (sba.valueAt(i)) {
                filter = dialogFragment.adapter.getFilterAt(sba.keyAt(i));
                if (filter != null) {
                    // Type 0 rows are kept as filters, types 1 and 2 only raise flags, and other
                    // types are dropped; for example, one checked type-0 row plus a type-1 row
                    // gives a one-item list with isFiveIngredientsOnly true and isBhgOnly false.
                    switch (filter.getType()) {
                        case 0:
                            filters.add(filter);
                            break;
                        case 1:
                            isFiveIngredientsOnly = true;
                            break;
                        case 2:
                            isBhgOnly = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        FilterSet filterSet = new FilterSet(filters, isFiveIngredientsOnly, isBhgOnly,
                dialogFragment.sectionType, dialogFragment.sectionId);
        dialogFragment.listener.onFilterSetChosen(filterSet);
    }
}
