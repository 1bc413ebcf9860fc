/*
 * Receives countdown ticks from TimerService, stores the remaining time on the fragment and
 * displays it in whole seconds. For example, 90,500 ms is formatted from 90 seconds.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import com.sylatia.redplaid.services.TimerCallback;
import com.sylatia.redplaid.utils.FormatUtils;

class TimerTickListener implements TimerCallback {
	final TimerDetailDialogFragment fragment;

	TimerTickListener(TimerDetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick(long remainingMillis) {
		fragment.remainingMillis = remainingMillis;
		fragment.timeText.setText(FormatUtils.formatTime(fragment.remainingMillis / 1000, true));
		// Zero closes the dialog.
		if (remainingMillis == 0) {
			fragment.dismiss();
		}
	}
}
