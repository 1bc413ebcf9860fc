// Stand-in for the crash reporting SDK's CrashManagerListener (net.hockeyapp.android.g under its
// ProGuard name), which apps subclass to answer the crash manager's questions.
package net.hockeyapp.android;

public class g {

    /** Whether found crash reports are sent without asking the user. Default: no. */
    public Boolean a_() {
        return false;
    }
}
