/*
 * Wraps the opening of one private preferences file as a Callable, so the load can run as a
 * FutureTask on another thread.
 */
package com.tellelio.detools.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class PrefsLoader implements Callable<SharedPreferences> {

    final Context context;

    final String prefsName;

    PrefsLoader(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    @Override
    public SharedPreferences call() {
        return loadPreferences();
    }

    /**
     * Opens or creates the named file in MODE_PRIVATE, readable only by this app. The work itself
     * runs on whatever thread invokes this method.
     */
    public SharedPreferences loadPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

}
