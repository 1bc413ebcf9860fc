/*
 * Runs once the list dialog is shown, when its OK button can be fetched, and ties that button's
 * enabled state to whether the name field holds text.
 */
package com.sylatia.redplaid.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class AddEditListShowListener implements DialogInterface.OnShowListener {
    final AddEditListDialogFragment fragment;
    final AlertDialog dialog;
    final EditText nameInput;

    AddEditListShowListener(AddEditListDialogFragment fragment, AlertDialog dialog, EditText nameInput) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
        this.nameInput = nameInput;
    }

    @Override
    public void onShow(DialogInterface d) {

        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // In edit mode the field is prefilled, so OK starts enabled; in add mode it starts empty
        // and disabled. NameTextWatcher then updates it on every edit.
        b.setEnabled(nameInput.length() != 0);
        nameInput.addTextChangedListener(new NameTextWatcher(this, b));
    }

}
