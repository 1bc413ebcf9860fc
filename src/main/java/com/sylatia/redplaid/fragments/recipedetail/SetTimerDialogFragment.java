/*
 * Dialog where the user picks hours and minutes for a timer and starts it. Its argument Bundle
 * presets the two pickers, and StartTimerClickListener later forwards the whole Bundle to the
 * timer service. The host activity is kept as a static OnTimerUpdatedListener, which the start
 * button's listener uses to report that the timer started.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

import android.widget.NumberPicker;

public class SetTimerDialogFragment extends SherlockDialogFragment {
	/**
	 * Static, so it is shared by every instance and outlives the dialog. It is set in onAttach and
	 * read by StartTimerClickListener.
	 */
	static OnTimerUpdatedListener listener;

	/**
	 * The arguments may carry the hours and minutes keys read in onCreateDialog. A missing key
	 * starts that picker at 0.
	 */
	public static SetTimerDialogFragment newInstance(Bundle args) {
		SetTimerDialogFragment frag = new SetTimerDialogFragment();
		frag.setArguments(args);
		return frag;
	}

	/**
	 * If the host activity does not implement OnTimerUpdatedListener, this throws a
	 * ClassCastException that names the activity.
	 */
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
		// The themed context is used only to inflate the picker layout; the dialog builder uses
		// the plain activity.
		Context context = FormatUtils.getThemedContext(getActivity());
		View view = LayoutInflater.from(context).inflate(R.layout.timer, null);
		final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.hour_picker);
		final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.minute_picker);
		TextView hourLabel = (TextView) view.findViewById(R.id.hour_label);
		TextView minuteLabel = (TextView) view.findViewById(R.id.minute_label);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.timer_set_title);
		builder.setView(view);
		// The pickers themselves are handed to the listener, so it reads their values at the
		// moment Start is clicked.
		builder.setPositiveButton(R.string.timer_start, new StartTimerClickListener(this, hourPicker, minutePicker));

		// The ranges are 0–23 hours and 0–59 minutes, so the longest timer is 23 h 59 min. Each
		// range is set before its value because NumberPicker clamps setValue to the current range.
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setValue(getArguments().getInt("com.sylatia.redplaid.hours", 0));

		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setValue(getArguments().getInt("com.sylatia.redplaid.minutes", 0));

		// The label listeners are attached after the initial values are set, so they react only to
		// later changes.
		hourPicker.setOnValueChangedListener(new HourPickerListener(this, hourLabel));
		minutePicker.setOnValueChangedListener(new MinutePickerListener(this, minuteLabel));

		return builder.create();
	}
}
