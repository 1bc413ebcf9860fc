/*
 * Runnable that matches one menu item's title to TimerService's static state, read at the moment
 * it runs.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.services.TimerService;

/**
 * Posted to the UI thread by updateTimer: the timer item's title says whether a timer is running
 * or paused. Does nothing before the menu is created.
 */
class TimerItemRunnable implements Runnable {

    final RecipeDetailActivity activity;

    TimerItemRunnable(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timerItem != null) {
            // A paused timer counts as active too, so both states show timer_detail_title;
            // timer_set_title appears only when neither holds.
            activity.timerItem.setTitle(TimerService.isRunning() || TimerService.isPaused() ? R.string.timer_detail_title : R.string.timer_set_title);
        }
    }
}
