/*
 * Saves the text size chosen in the settings spinner. The selected position indexes the
 * settings_text_sizes_values array, and that int is stored as a float preference.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;

class TextSizeSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingsListAdapter adapter;
    final ViewGroup parent;

    TextSizeSelectedListener(SettingsListAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the stored ViewGroup's resources rather than the spinner parameter that shadows
        // the field. The values array must match the spinner entries one for one, so position 2
        // saves the third value.
        int[] textSizes = this.parent.getResources().getIntArray(R.array.settings_text_sizes_values);
        Prefs.setRecipeTextSize(adapter.context, (float)textSizes[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
