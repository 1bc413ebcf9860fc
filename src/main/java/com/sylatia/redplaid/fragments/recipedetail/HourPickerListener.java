/*
 * Keeps the hour label's singular or plural wording in step with the hour picker as the user
 * changes its value.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.widget.TextView;

import com.sylatia.redplaid.R;

import android.widget.NumberPicker;

class HourPickerListener implements NumberPicker.OnValueChangeListener {
	final SetTimerDialogFragment dialog;
	final TextView label;

	HourPickerListener(SetTimerDialogFragment dialog, TextView label) {
		this.dialog = dialog;
		this.label = label;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// The label is rewritten only when the value crosses 1. For example, 1→2 switches it to
		// plural, 2→1 switches it back, and 3→2 leaves it as it is.
		if (oldVal == 1 && newVal != 1) {
			label.setText(R.string.timer_hour_plural);
		} else if (oldVal != 1 && newVal == 1) {
			label.setText(R.string.timer_hour);
		}
	}
}
