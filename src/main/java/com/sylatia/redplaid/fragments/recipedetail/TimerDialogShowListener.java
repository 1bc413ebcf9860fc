/*
 * Runs once the dialog is shown and its buttons exist. It replaces the positive button's click
 * handling with TimerToggleClickListener, so pressing that button no longer closes the dialog.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;
import android.widget.Button;

class TimerDialogShowListener implements DialogInterface.OnShowListener {
	final TimerDetailDialogFragment fragment;

	TimerDialogShowListener(TimerDetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		Button b = fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		b.setOnClickListener(new TimerToggleClickListener(this));
	}
}
