/*
 * Logs a settings text-size analytics event, using the adapter's context, when the centre D-pad
 * key reaches the text-size spinner. It returns false, so the spinner still handles the key
 * itself.
 */
package com.sylatia.redplaid.activities;

import android.view.KeyEvent;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class TextSizeKeyListener implements View.OnKeyListener {

    final SettingsListAdapter adapter;

    TextSizeKeyListener(SettingsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            AnalyticsTracker.trackPageWithDetails(adapter.context, "More", "Home",
                    "Settings", "TypeSize", null, null, null, null, null, null,
                    null, null);
        }
        return false;
    }
}
