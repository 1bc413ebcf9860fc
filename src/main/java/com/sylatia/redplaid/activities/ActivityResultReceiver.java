/*
 * Broadcast receiver tied to one RecipeDetailActivity. Any intent it receives, whatever its action
 * or extras, sends that activity back to page 0 through setCurrentPage.
 */
package com.sylatia.redplaid.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityResultReceiver extends BroadcastReceiver {
    final RecipeDetailActivity activity;

    ActivityResultReceiver(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setCurrentPage(0);
    }
}
