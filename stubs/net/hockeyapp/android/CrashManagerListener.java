// Stand-in for the crash reporting SDK's CrashManagerListener, which apps subclass to answer the
// crash manager's questions.
package net.hockeyapp.android;

public class CrashManagerListener {

    /** Whether found crash reports are sent without asking the user. Default: no. */
    public Boolean shouldAutoUploadCrashes() {
        return false;
    }
}
