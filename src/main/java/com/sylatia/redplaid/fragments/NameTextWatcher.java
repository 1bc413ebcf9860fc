/*
 * Keeps the list dialog's OK button enabled only while the name field is non-empty, rechecking the
 * text on each change. AddEditListShowListener sets the starting state and attaches this watcher.
 */
package com.sylatia.redplaid.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class NameTextWatcher implements TextWatcher {
    final AddEditListShowListener listener;
    final Button button;

    NameTextWatcher(AddEditListShowListener listener, Button button) {
        super();
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // no-op
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start
            , int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s
            , int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero length alike, so an emptied field disables OK,
        // while a name made only of spaces still enables it.
        button.setEnabled(!TextUtils.isEmpty(s));
    }
}
