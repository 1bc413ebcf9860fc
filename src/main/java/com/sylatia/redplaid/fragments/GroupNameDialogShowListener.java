/*
 * When the group-name dialog appears, sets OK's starting enabled state from the name field and
 * attaches a watcher that follows later edits.
 */
package com.sylatia.redplaid.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class GroupNameDialogShowListener implements DialogInterface.OnShowListener {
    final EditGroupNameDialogFragment dialogFragment;
    final AlertDialog dialog;
    final EditText nameField;

    GroupNameDialogShowListener(EditGroupNameDialogFragment fragment, AlertDialog dialog, EditText nameField) {
        this.dialogFragment = fragment;
        this.dialog = dialog;
        this.nameField = nameField;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // the OK button is only enabled while a name is entered
        Button okButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // This first check is needed because the watcher fires only on edits. An empty add-mode
        // field or a pre-filled edit-mode name would otherwise leave OK in its default state.
        okButton.setEnabled(this.nameField.length() != 0);
        this.nameField.addTextChangedListener(new ButtonEnablingWatcher(this, okButton));
    }
}
