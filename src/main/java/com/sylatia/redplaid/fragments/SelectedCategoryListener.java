/*
 * Stores the spinner position of the chosen aisle in the fragment, where AddIngredientTask later
 * reads it to fetch the category from aisleAdapter. When nothing is selected, the last position
 * stays in place.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

class SelectedCategoryListener implements AdapterView.OnItemSelectedListener {

    final AddShoppingIngredientFragment fragment;
    SelectedCategoryListener(AddShoppingIngredientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
            View view, int pos, long id) {
        fragment.selectedAislePos = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
