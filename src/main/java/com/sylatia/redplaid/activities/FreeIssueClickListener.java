/*
 * Opens the free issue screen from MainActivity. It records the ad tap, starts FreeIssueActivity
 * and finishes MainActivity, so going back does not return to it.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class FreeIssueClickListener implements View.OnClickListener {
    final MainActivity activity;

    FreeIssueClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackAd("FreeIssueAd");
        Intent freeIssueIntent = new Intent(activity, FreeIssueActivity.class);
        activity.startActivity(freeIssueIntent);
        activity.finish();
    }
}
