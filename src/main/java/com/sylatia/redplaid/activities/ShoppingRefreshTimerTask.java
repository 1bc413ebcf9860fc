/*
 * Each time the timer fires, calls the shopping list activity's refreshAd from the Timer's
 * background thread.
 */
package com.sylatia.redplaid.activities;

import java.util.TimerTask;

class ShoppingRefreshTimerTask extends TimerTask {

    final ShoppingListActivity activity;

    ShoppingRefreshTimerTask(ShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAd();
    }
}
