package com.sylatia.redplaid.services;

/**
 * Interface for clients of {@link TimerService}.
 *
 */
public interface TimerCallback {
    /**
     * Callback for clients of {@link TimerService}
     *
     * <p>Called on every tick while registered, or once on registration with the paused
     * remaining time when the timer is not ticking.</p>
     *
     * @param remainingMillis The time remaining on the timer, in milliseconds
     */
    void onTick(long remainingMillis);
}
