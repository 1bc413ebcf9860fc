// Stand-in for the crash reporting SDK's CrashManager. Plain: it keeps no crash reports and uploads
// nothing anywhere; registering only logs.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public final class CrashManager {

    private CrashManager() {
    }

    /** Registers for crash reporting under the given app id. */
    public static void register(Context context, String appIdentifier, CrashManagerListener crashListener) {
        // Unlike HockeyApp, installs no uncaught exception handler; crashListener is ignored.
        Log.i("CrashManager", "Crash reporting registered locally for " + appIdentifier + "; no reports are sent");
    }
}
