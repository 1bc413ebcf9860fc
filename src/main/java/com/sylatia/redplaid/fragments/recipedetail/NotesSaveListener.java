/*
 * Saves the edited notes. It clears saveOnDismiss, passes the current note text to onNotesChanged,
 * then dismisses, so the flag is false during dismissal.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;

class NotesSaveListener implements View.OnClickListener {
	final RecipeNotesDetailFragment fragment;

	NotesSaveListener(RecipeNotesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.saveOnDismiss = false;
		fragment.callback.onNotesChanged(fragment.noteText.getText().toString());
		fragment.dismiss();
	}
}
