/*
 * Crash manager listener that always answers yes to automatic crash report upload.
 */
package com.sylatia.redplaid.activities;

final class AutoUploadListener extends net.hockeyapp.android.CrashManagerListener {
    @Override
    public Boolean shouldAutoUploadCrashes() {
        return true;
    }
}
