/*
 * Hands bound clients the TimerService instance itself, so they can call registerListener and its
 * other methods directly.
 */
package com.sylatia.redplaid.services;

import android.os.Binder;

public class TimerBinder extends Binder {
    final TimerService service;

    public TimerBinder(TimerService timerService) {
        service = timerService;
    }

    public TimerService getService() {
        return service;
    }
}
