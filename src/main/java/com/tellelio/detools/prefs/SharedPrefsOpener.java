/*
 * Opens preference files on a worker thread and caches each opened file by name for the life of
 * the process. openPreferences returns a cached file if one exists. Otherwise it uses a load
 * already started by openAsync, or starts one itself, then blocks on it. Both maps are static and
 * shared by every caller. commit hides the platform difference in how edits are written.
 */
package com.tellelio.detools.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SharedPrefsOpener {

    private static final String logTag = SharedPrefsOpener.class.getSimpleName();

    private static final HashMap<String, SharedPreferences> prefsCache = new HashMap<String, SharedPreferences>();

    /**
     * Loads started but not yet collected, keyed by file name. openPreferences removes each entry
     * when it collects the result.
     */
    private static final HashMap<String, FutureTask<SharedPreferences>> pendingOpens = new HashMap<String, FutureTask<SharedPreferences>>();

    /**
     * Callers may start a load early so that a later openPreferences waits less. A second call for
     * the same name replaces the pending task.
     */
    public static void openAsync(Context context, String filename) {
        FutureTask<SharedPreferences> task = new FutureTask<SharedPreferences>(new PrefsLoader(context, filename));
        pendingOpens.put(filename, task);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        // Its thread ends once the load has run.
        executor.shutdown();
    }

    /**
     * Blocks the calling thread until the load finishes. On interruption or a failed load the
     * error is logged and null is returned. Because the task was already removed and nothing was
     * cached, the next call starts a new load.
     */
    public static SharedPreferences openPreferences(Context context, String filename) {

        SharedPreferences preferences = null;

        if (prefsCache.containsKey(filename)) {
            preferences = prefsCache.get(filename);
        } else {
            if ( ! pendingOpens.containsKey(filename)) {
                openAsync(context, filename);
            }
            try {
                preferences = pendingOpens.remove(filename).get();
                prefsCache.put(filename, preferences);
            } catch (InterruptedException e) {
                Log.e(logTag, "issue opening preference file: " + filename, e);
            } catch (ExecutionException e) {
                Log.e(logTag, "issue opening preference file: " + filename, e);
            }
        }

        return preferences;
    }

    /**
     * apply, added in Gingerbread, writes to memory at once and to disk in the background. Older
     * platforms use the synchronous commit.
     */
    public static void commit(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
