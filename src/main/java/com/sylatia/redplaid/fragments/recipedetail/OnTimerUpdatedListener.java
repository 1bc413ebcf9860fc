package com.sylatia.redplaid.fragments.recipedetail;

/**
 * Implemented by activities that host the timer dialogs. Both dialogs cast the activity to it in
 * onAttach.
 */
public interface OnTimerUpdatedListener {
	/**
	 * The timer has been changed somehow, either started, stopped, or set.
	 *
	 * @param state 0 if the timer has been stopped, 1 if it's been started or set
	 */
	public void onTimerStateChanged(int state);

}
