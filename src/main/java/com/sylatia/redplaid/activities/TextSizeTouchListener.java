/*
 * Logs a settings text-size analytics event, using the adapter's context, when a touch on the
 * text-size spinner is released. Returning false lets the spinner still open as usual.
 */
package com.sylatia.redplaid.activities;

import android.view.MotionEvent;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class TextSizeTouchListener implements View.OnTouchListener {

    final SettingsListAdapter adapter;

    TextSizeTouchListener(SettingsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            AnalyticsTracker.trackPageWithDetails(adapter.context, "More", "Home",
                    "Settings", "TypeSize", null, null, null, null, null, null,
                    null, null);
        }
        return false;
    }
}
