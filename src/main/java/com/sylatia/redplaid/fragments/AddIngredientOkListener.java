/*
 * Click handler for the add-ingredient dialog's OK button. Each click starts an AddIngredientTask,
 * which reads the fragment's fields and inserts the ingredient off the UI thread.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;

class AddIngredientOkListener implements DialogInterface.OnClickListener {
    final AddShoppingIngredientFragment fragment;

    AddIngredientOkListener(AddShoppingIngredientFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AddIngredientTask(this).execute();
    }
}
