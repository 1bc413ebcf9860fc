/*
 * Only a click on the last position does anything: it asks the fragment's callback to open the
 * notes editor, because the last entry is the notes row.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;
import android.widget.AdapterView;

class StepsItemClickListener implements AdapterView.OnItemClickListener {

	final RecipeStepsFragment fragment;

	StepsItemClickListener(RecipeStepsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == parent.getCount() - 1) {
			// last item: notes
			fragment.callback.onNotesEdit();
		}

	}
}
