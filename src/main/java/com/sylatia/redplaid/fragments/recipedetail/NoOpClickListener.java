/*
 * Does nothing on click. It only lets the builder create the positive button, whose click handling
 * TimerDialogShowListener later replaces.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final TimerDetailDialogFragment fragment;

	NoOpClickListener(TimerDetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
