package com.sylatia.redplaid.activities;

import java.util.TimerTask;

/**
 * The activity stays referenced for as long as the Timer keeps this task scheduled.
 */
class UpdateTimerTask extends TimerTask {

    final RecipeDetailActivity activity;

    UpdateTimerTask(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer tasks execute on their own background thread.
        activity.updateTimer();
    }
}
