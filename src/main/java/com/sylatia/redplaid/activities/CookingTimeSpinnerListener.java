/*
 * Maps each cooking-time spinner choice to its value in a resource array and reruns the activity's
 * search only when that value differs from the current time limit.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.R;

class CookingTimeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SearchActivity activity;

    CookingTimeSpinnerListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Look up the cooking time value for the selected position
        final int cookingTime = activity.getResources().getIntArray(R.array.cooking_time_options_values)[position];
        // Comparing first avoids a repeat search when the spinner reports an unchanged value, such
        // as its initial selection.
        if (cookingTime != activity.timeLimit) {
            activity.timeLimit = cookingTime;
            activity.performSearch();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
