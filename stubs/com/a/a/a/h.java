// Stand-in for the analytics SDK's logging helper: it writes the SDK's messages to the Android
// log.
package com.a.a.a;

import android.util.Log;

final class h {
    private static final String TAG = "AppMeasurement";

    private h() {
    }

    /** Logs a warning about input the SDK rejects. */
    static void warn(String message) {
        Log.w(TAG, message);
    }

    /** Logs a request the SDK has queued. */
    static void info(String message) {
        Log.i(TAG, message);
    }
}
