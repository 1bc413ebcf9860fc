/*
 * Decides whether a request may run again, using timestamps in a preferences file named after the
 * package with ".config.throttle" appended. Timestamps are keyed by the request's hash code, so
 * equal requests share them, and so do unequal requests with colliding hashes. RequestManager
 * calls isDue before sending and recordRequest on each attempt, and calls recordUpdate on each
 * delivered response.
 */
package com.tellelio.detools.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellelio.detools.prefs.SharedPrefsOpener;

import java.util.Date;

public class RequestThrottle {

    private final Context context;

    private final HttpRequest request;

    private RequestThrottle(Context context, HttpRequest request) {
        this.context=  context.getApplicationContext();
        this.request = request;
    }

    /**
     * Returns 0 when no update was ever recorded, so the first request is due for any non-negative
     * interval.
     */
    private long getLastUpdateTime() {
        return getPrefs(context).getLong(updateKey(request), 0);
    }

    /**
     * Due when the time since the last recorded update is at least the interval. Example: an
     * interval of 60000 with an update 30000 ms ago gives 30000 < 60000, so the request is not
     * due. An interval of 0 is always due unless the clock has moved back.
     */
    public boolean isDue() {
        int interval = request.getThrottleInterval();
        return new Date().getTime() - getLastUpdateTime() >= interval;
    }

    public void recordUpdate() {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(updateKey(request), new Date().getTime());
        SharedPrefsOpener.commit(editor);
    }

    public void recordRequest() {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(requestKey(request), new Date().getTime());
        SharedPrefsOpener.commit(editor);
    }

    /**
     * Example: hash 29791 gives the key "last_update.29791".
     */
    private static String updateKey(HttpRequest request) {
        return String.format("last_update.%d", request.hashCode());
    }

    private static String requestKey(HttpRequest request) {
        return String.format("last_request.%d", request.hashCode());
    }

    public static RequestThrottle create(Context context, HttpRequest request) {
        return new RequestThrottle(context, request);
    }

    /**
     * Set on the first open and reused afterwards, as in PreferenceStore.
     */
    private static String prefsFileName;

    private static String getPrefsFileName(Context context) {
        if (prefsFileName == null) {
            prefsFileName = String.format("%s.config.throttle", context.getPackageName());
        }
        return prefsFileName;
    }

    private static SharedPreferences getPrefs(Context context) {

        return SharedPrefsOpener.openPreferences(context, getPrefsFileName(context));
    }

}
