/*
 * Keeps a dialog's OK button enabled only while the watched text is non-empty, checking again on
 * every edit.
 */
package com.sylatia.redplaid.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class ButtonEnablingWatcher implements TextWatcher {
    final Button okButton;
    final GroupNameDialogShowListener showListener;

    ButtonEnablingWatcher(GroupNameDialogShowListener showListener, Button okButton) {
        this.showListener = showListener;
        this.okButton = okButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text alike, so clearing the field turns
        // the button off again.
        this.okButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
