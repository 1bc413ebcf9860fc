/*
 * Passes clicks to the hosting RecipeDetailActivity together with the fragment's image button. The
 * cast requires the fragment to be hosted by that activity.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.view.View;

import com.sylatia.redplaid.activities.RecipeDetailActivity;

class TimesClickListener implements View.OnClickListener {

	final RecipeTimesFragment fragment;

	TimesClickListener(RecipeTimesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		((RecipeDetailActivity) fragment.getActivity()).onTimesButtonClicked(fragment.imageButton);
	}
}
