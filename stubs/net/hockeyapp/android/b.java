// Stand-in for the crash reporting SDK's CrashManager (net.hockeyapp.android.b under its ProGuard
// name). Plain: it keeps no crash reports and uploads nothing anywhere; registering only logs.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public final class b {

    private b() {
    }

    /** Registers for crash reporting under the given app id (CrashManager.register). */
    public static void a(Context context, String appIdentifier, g crashListener) {
        Log.i("CrashManager", "Crash reporting registered locally for " + appIdentifier + "; no reports are sent");
    }
}
