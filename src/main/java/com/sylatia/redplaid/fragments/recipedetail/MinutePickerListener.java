/*
 * Keeps the minute label's singular or plural wording in step with the minute picker as the user
 * changes its value.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.widget.TextView;

import com.sylatia.redplaid.R;

import android.widget.NumberPicker;

class MinutePickerListener implements NumberPicker.OnValueChangeListener {
	final SetTimerDialogFragment dialog;
	final TextView label;

	MinutePickerListener(SetTimerDialogFragment dialog, TextView label) {
		this.dialog = dialog;
		this.label = label;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// The label changes only when the value crosses 1. For example, 0→1 switches it to
		// singular, 1→5 switches it to plural, and 5→6 leaves it alone.
		if (oldVal == 1 && newVal != 1) {
			label.setText(R.string.timer_minute_plural);
		} else if (oldVal != 1 && newVal == 1) {
			label.setText(R.string.timer_minute);
		}
	}
}
