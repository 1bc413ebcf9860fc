// Stand-in for the crash reporting SDK's CrashManager (net.hockeyapp.android.b under its ProGuard
// name). Plain: it keeps no crash reports and uploads nothing anywhere; registering only records
// the app id and the listener.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public final class b {
    private static String appId;
    private static g listener;

    private b() {
    }

    /** Registers for crash reporting under the given app id (CrashManager.register). */
    public static void a(Context context, String appIdentifier, g crashListener) {
        synchronized (b.class) {
            appId = appIdentifier;
            listener = crashListener;
        }
        Log.i("CrashManager", "Crash reporting registered locally for " + appIdentifier + "; no reports are sent");
    }
}
