package com.sylatia.redplaid.services;

import android.os.SystemClock;

/**
 * Class responsible for keeping the timer ticking.
 *
 * Every tick this:
 * - Updates the timer in the notification
 * - Calls the listener with the new time, if a listener is active
 * - Queues up the next tick. (Tick rate depends on if a listener is active and if the time remaining is over the alert threshold.)
 *
 */
class TimerTickRunnable implements Runnable {
    final TimerService service;

    TimerTickRunnable(TimerService timerService) {
        service = timerService;
    }

    @Override
    public void run() {
        // A missing handler ends the loop without rescheduling.
        if (service.handler == null) {
            return;
        }
        long elapsed = service.endTime - SystemClock.elapsedRealtime();
        if (elapsed > 0) {
            // Within the alert threshold, ticks run every 200 ms; above it they do so only while a
            // listener is registered, otherwise every 10 seconds.
            boolean showHours = (elapsed < TimerService.alertThresholdMillis);
            if (service.listener != null || showHours) {
                service.handler.postDelayed(this, 200);
                service.updateNotification(true, elapsed, showHours);
                if(service.listener != null) {
                    service.listener.onTick(elapsed);
                }
            } else {
                service.handler.postDelayed(this, 10000);
                service.updateNotification(true, elapsed, false);
            }
        } else {
            // endTime 0 marks the timer as finished; updating with 0 posts nothing and onTick
            // receives 0.
            service.endTime = 0;
            service.stopForeground(true);
            service.updateNotification(false, 0, false);
            if (service.listener != null) {
                service.listener.onTick(0);
            }
            service.stopSelf();
        }
    }

}
