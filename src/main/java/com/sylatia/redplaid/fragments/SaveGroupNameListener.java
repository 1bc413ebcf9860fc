/*
 * Handles OK in the group-name dialog. It starts a background save that reads the name field and
 * mode through this listener.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class SaveGroupNameListener implements DialogInterface.OnClickListener {
    final EditGroupNameDialogFragment dialogFragment;
    final EditText nameField;

    SaveGroupNameListener(EditGroupNameDialogFragment fragment, EditText nameField) {
        this.dialogFragment = fragment;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SaveGroupNameTask(this).execute();
    }
}
