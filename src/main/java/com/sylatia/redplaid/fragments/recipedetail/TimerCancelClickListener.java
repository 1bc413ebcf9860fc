/*
 * Handles the timer dialog's reset button. It sends ACTION_CANCEL to TimerService, dismisses the
 * detail dialog and reports state 0. It then opens the set-timer dialog preset with the hours and
 * minutes that TimerService reports.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sylatia.redplaid.services.TimerService;

class TimerCancelClickListener implements DialogInterface.OnClickListener {
	final TimerDetailDialogFragment fragment;

	TimerCancelClickListener(TimerDetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(fragment.getActivity(), TimerService.class);
		intent.setAction("com.sylatia.redplaid.ACTION_CANCEL");
		fragment.getActivity().startService(intent);
		fragment.dismiss();

		//close and alert that the time has been updated
		TimerDetailDialogFragment.listener.onTimerStateChanged(0);

		// The activity's launch extras become the new dialog's arguments, so they reach the
		// service again on the next start. Only the hours and minutes keys are overwritten.
		Bundle bundle = fragment.getActivity().getIntent().getExtras();
		bundle.putInt("com.sylatia.redplaid.minutes", TimerService.getMinutes());
		bundle.putInt("com.sylatia.redplaid.hours", TimerService.getHours());
		SetTimerDialogFragment frag = SetTimerDialogFragment.newInstance(bundle);
		frag.show(fragment.getActivity().getSupportFragmentManager(), "setTimer");
	}
}
