/*
 * Pause/resume button of the timer detail dialog, which it never closes. If the service reports
 * paused, it restarts the timer with ACTION_START, relabels the button Pause and reports state 1.
 * Otherwise it sends ACTION_PAUSE, relabels the button Resume and reports state 0.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.services.TimerService;

import java.util.Date;

class TimerToggleClickListener implements View.OnClickListener {
	final TimerDialogShowListener listener;

	TimerToggleClickListener(TimerDialogShowListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (TimerService.isPaused()) {
			Intent intent = new Intent(listener.fragment.getActivity(), TimerService.class);
			intent.putExtras(listener.fragment.getArguments());
			Date startTime = new Date();
			intent.putExtra("com.sylatia.redplaid.startTime", startTime.getTime());
			// Resuming starts a fresh countdown from the last ticked value. For example, 300,000
			// ms left restarts as a five-minute timer counted from now.
			intent.putExtra("com.sylatia.redplaid.totalMillis", listener.fragment.remainingMillis);
			intent.setAction("com.sylatia.redplaid.ACTION_START");
			listener.fragment.getActivity().startService(intent);

			// The label is changed only if getButton returns a button.
			Button b = listener.fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (b != null) {
				b.setText(R.string.timer_pause);
			}
			// alert that the timer has been updated
			TimerDetailDialogFragment.listener.onTimerStateChanged(1);
		} else {
			Intent intent = new Intent(listener.fragment.getActivity(), TimerService.class);
			intent.setAction("com.sylatia.redplaid.ACTION_PAUSE");
			listener.fragment.getActivity().startService(intent);

			Button b = listener.fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (b != null) {
				b.setText(R.string.timer_resume);
			}
			// alert that the timer has been updated
			TimerDetailDialogFragment.listener.onTimerStateChanged(0);
		}
	}
}
