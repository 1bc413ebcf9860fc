/*
 * Handles the set-timer dialog's Start button. It converts the picked hours and minutes to
 * milliseconds and shows an error toast for zero. Otherwise it sends ACTION_START to TimerService
 * with the dialog arguments, the duration, the picked values and the start time, then dismisses
 * the dialog and reports state 1 to the host.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.services.TimerService;

import java.util.Date;

import android.widget.NumberPicker;

class StartTimerClickListener implements DialogInterface.OnClickListener {

	final SetTimerDialogFragment dialog;
	final NumberPicker hourPicker;
	final NumberPicker minutePicker;

	StartTimerClickListener(SetTimerDialogFragment dialog, NumberPicker hourPicker, NumberPicker minutePicker) {
		this.dialog = dialog;
		this.hourPicker = hourPicker;
		this.minutePicker = minutePicker;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		int hours = this.hourPicker.getValue();
		int minutes = this.minutePicker.getValue();
		// For example, 1 h 30 min gives (60+30)*60*1000 = 5,400,000 ms. The picker maximum of 23 h
		// 59 min gives 86,340,000, which still fits the int arithmetic done before widening to
		// long.
		long totalMillis = (hours * 60 + minutes) * 60 * 1000;

		// Only 0 h 0 min gives zero; in that case nothing is started and the host is not notified.
		if (totalMillis == 0) {
			Toast.makeText(dialog.getActivity(), dialog.getString(R.string.timer_no_time_error), Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(dialog.getActivity(), TimerService.class);
			// The arguments are copied in first so the explicit hours and minutes extras below
			// replace any preset values with the picked ones.
			intent.putExtras(dialog.getArguments());
			intent.putExtra("com.sylatia.redplaid.totalMillis", totalMillis);
			intent.putExtra("com.sylatia.redplaid.minutes", minutePicker.getValue());
			intent.putExtra("com.sylatia.redplaid.hours", hourPicker.getValue());
			Date startTime = new Date();
			intent.putExtra("com.sylatia.redplaid.startTime", startTime.getTime());
			intent.setAction("com.sylatia.redplaid.ACTION_START");
			dialog.getActivity().startService(intent);
			dialog.dismiss();

			//close and alert that the time has been updated
			SetTimerDialogFragment.listener.onTimerStateChanged(1);
		}
	}
}
