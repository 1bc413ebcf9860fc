/*
 * Holds one shared AutoUploadListener instance, created when the class loads, and hands it out
 * through getDefaultListener.
 */
package com.sylatia.redplaid.activities;

final class ListenerHolder extends net.hockeyapp.android.CrashManagerListener {
    private static final net.hockeyapp.android.CrashManagerListener defaultListener = new AutoUploadListener();

    public static net.hockeyapp.android.CrashManagerListener getDefaultListener() {
        return defaultListener;
    }
}
