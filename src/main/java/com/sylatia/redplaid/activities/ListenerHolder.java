package com.sylatia.redplaid.activities;

final class ListenerHolder extends net.hockeyapp.android.g {
    /**
     * One shared instance, created when the class loads.
     */
    private static final net.hockeyapp.android.g defaultListener = new AutoUploadListener();

    public static net.hockeyapp.android.g getDefaultListener() {
        return defaultListener;
    }
}
