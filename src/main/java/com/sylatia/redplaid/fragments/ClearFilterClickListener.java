/*
 * Sends an empty FilterSet, with no category filters and both flags false, to the fragment's
 * listener when Clear is pressed, keeping the current section type and id.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;

import com.sylatia.redplaid.utils.FilterSet;

import java.util.ArrayList;

class ClearFilterClickListener implements DialogInterface.OnClickListener {

    final FilterDialogFragment dialogFragment;

    ClearFilterClickListener(FilterDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FilterSet filterSet = new FilterSet(new ArrayList(), false, false,
                dialogFragment.sectionType, dialogFragment.sectionId);
        dialogFragment.listener.onFilterSetChosen(filterSet);
    }
}
