/*
 * Shows a running timer's remaining time with pause/resume and reset buttons. While started it
 * binds to TimerService, and TimerServiceConnection stores the service and registers
 * TimerTickListener, whose ticks update timeText and remainingMillis. The positive button's label
 * is chosen from TimerService.isPaused() when the dialog is created. Once the dialog is shown,
 * TimerDialogShowListener replaces that button's handler so toggling does not close the dialog.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.services.TimerCallback;
import com.sylatia.redplaid.services.TimerService;
import com.sylatia.redplaid.utils.FormatUtils;

public class TimerDetailDialogFragment extends DialogFragment {

	/**
	 * Static and shared by every instance; set in onAttach and used by the button listeners to
	 * report state changes.
	 */
	static OnTimerUpdatedListener listener;
	/**
	 * Holds the latest value from the tick listener; it becomes the new total when the timer is
	 * resumed.
	 */
	long remainingMillis;
	/**
	 * Kept so the show and toggle listeners can reach the positive button.
	 */
	AlertDialog dialog;
	TextView timeText;
	/**
	 * Stays null until onServiceConnected stores the service, and is reset to null on disconnect.
	 */
	TimerService service;
	TimerCallback timerListener = new TimerTickListener(this);
	private ServiceConnection connection = new TimerServiceConnection(this);

	public static TimerDetailDialogFragment newInstance(Bundle args) {
		TimerDetailDialogFragment fragment = new TimerDetailDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			listener = (OnTimerUpdatedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnTimerUpdatedListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = FormatUtils.getThemedContext(getActivity());
		View view = LayoutInflater.from(context).inflate(R.layout.timer_detail, null);
		timeText = (TextView) view.findViewById(R.id.time_text);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.timer_detail_title);
		builder.setView(view);
		DialogInterface.OnClickListener noOpListener = new NoOpClickListener(this);
		// Sets only the initial label; TimerToggleClickListener relabels the button after each
		// toggle.
		if (TimerService.isPaused()) {
			builder.setPositiveButton(R.string.timer_resume, noOpListener);
		} else {
			builder.setPositiveButton(R.string.timer_pause, noOpListener);
		}
		builder.setNegativeButton(R.string.timer_reset, new TimerCancelClickListener(this));
		dialog = builder.create();
		dialog.setOnShowListener(new TimerDialogShowListener(this));
		return dialog;
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not already running. Ticks start arriving only
	 * after the connection has registered the listener.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Intent intent = new Intent(getActivity(), TimerService.class);
		getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unregisters and unbinds only when a service reference is held, because the reference is set
	 * only after a successful connection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (service != null) {
			service.unregisterListener();
			getActivity().unbindService(connection);
		}
	}
}
