/*
 * Click handler for the list dialog's OK button. It holds the fragment and the name field so
 * SaveListTask can read the entered name and the edit flag, and it starts one such task per click.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class AddEditListOkListener implements DialogInterface.OnClickListener {
    final AddEditListDialogFragment fragment;
    final EditText nameInput;

    AddEditListOkListener(AddEditListDialogFragment fragment, EditText nameInput) {
        super();
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SaveListTask(this).execute();
    }

}
