/*
 * Enables the add-ingredient dialog's OK button only while the fragment's item name field has
 * text. It sets the state when the dialog shows, then attaches AddIngredientTextWatcher to keep
 * that state current as the user types.
 */
package com.sylatia.redplaid.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class AddIngredientShowListener implements DialogInterface.OnShowListener {
    final AddShoppingIngredientFragment fragment;
    final AlertDialog dialog;

    AddIngredientShowListener(AddShoppingIngredientFragment fragment, AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {

        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setEnabled(fragment.itemNameField.length() != 0);
        fragment.itemNameField.addTextChangedListener(new AddIngredientTextWatcher(this, b));
    }

}
