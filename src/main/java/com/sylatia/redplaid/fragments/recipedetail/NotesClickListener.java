/*
 * Forwards a click on the notes view to the fragment's callback as a request to edit the notes.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;

class NotesClickListener implements View.OnClickListener {
	final RecipeNotesFragment fragment;

	NotesClickListener(RecipeNotesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.onNotesEdit();
	}
}
