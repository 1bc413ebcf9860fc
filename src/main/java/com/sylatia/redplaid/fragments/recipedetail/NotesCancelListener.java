/*
 * Closes the notes editor. It clears saveOnDismiss, reports onNotesClosed, then dismisses, so the
 * flag is already false while dismissal runs.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;

class NotesCancelListener implements View.OnClickListener {
	final RecipeNotesDetailFragment fragment;

	NotesCancelListener(RecipeNotesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.saveOnDismiss = false;
		fragment.callback.onNotesClosed();
		fragment.dismiss();
	}
}
