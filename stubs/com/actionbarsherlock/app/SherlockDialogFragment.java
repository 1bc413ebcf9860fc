/*
 * Stand-in for ActionBarSherlock over the platform action bar: SherlockDialogFragment, here a plain
 * support-library DialogFragment (the dialogs use only its own members).
 */
package com.actionbarsherlock.app;

import android.support.v4.app.DialogFragment;

/**
 * Unlike ActionBarSherlock's SherlockDialogFragment, this one has no getSherlockActivity.
 */
public class SherlockDialogFragment extends DialogFragment {
}
