/*
 * Reads and writes typed values in one preferences file, named after the app package with
 * ".config.app" appended. Each getter opens the file through SharedPrefsOpener, which blocks until
 * the file is loaded and then serves it from a cache. Each setter takes an editor, stores one key,
 * then commits through commitEditor. Keys and values pass straight through, so a getter returns
 * its default only when the key is absent.
 */
package com.tellelio.detools.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility to store application config in shared preferences
 *
 */
public class PreferenceStore {

    /**
     * Set on the first open and reused afterwards, so a later context with another package still
     * maps to the first file.
     */
    private static String prefsFileName;
    /**
     * When true, setters leave their changes on the editor and commitEditor writes nothing.
     */
    private static boolean batchEdits = false;
    private static SharedPreferences.Editor cachedEditor;

    /**
     * Commits through SharedPrefsOpener, which picks commit or apply by platform level.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        if ( ! batchEdits) {
            SharedPrefsOpener.commit(editor);
        }
    }

    public static void putString(Context context, String prefId, String val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(prefId, val);
        commitEditor(editor);
    }

    /**
     * Returns null for an absent key, since the default passed on is null.
     */
    public static String getString(Context context, String prefId) {
        return getString(context, prefId, null);
    }

    public static String getString(Context context, String prefId, String defaultVal) {
        return getPrefs(context).getString(prefId, defaultVal);
    }

    public static void putBoolean(Context context, String prefId, boolean val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(prefId, val);
        commitEditor(editor);
    }

    public static boolean getBoolean(Context context, String prefId, boolean defaultValue) {
        return getPrefs(context).getBoolean(prefId, defaultValue);
    }

    public static void putLong(Context context, String prefId, long val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(prefId, val);
        commitEditor(editor);
    }

    public static long getLong(Context context, String prefId, long defaultValue) {
        return getPrefs(context).getLong(prefId, defaultValue);
    }

    public static void putInt(Context context, String prefId, int val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(prefId, val);
        commitEditor(editor);
    }

    public static int getInt(Context context, String prefId, int defaultValue) {
        return getPrefs(context).getInt(prefId, defaultValue);
    }

    public static void putFloat(Context context, String prefId, float val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(prefId, val);
        commitEditor(editor);
    }

    public static float getFloat(Context context, String prefId, float defaultValue) {
        return getPrefs(context).getFloat(prefId, defaultValue);
    }

    /**
     * Example: package "com.example.app" gives "com.example.app.config.app".
     */
    private static String getPrefsFileName(Context context) {
        if (prefsFileName == null) {
            prefsFileName = String.format("%s.config.app", context.getPackageName());
        }
        return prefsFileName;
    }

    private static SharedPreferences getPrefs(Context context) {
        return SharedPrefsOpener.openPreferences(context, getPrefsFileName(context));
    }

    /**
     * A fresh editor is made per call unless cachedEditor is set. In that case every setter writes
     * to that same editor.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return cachedEditor == null
                ? getPrefs(context).edit()
                : cachedEditor;
    }

}
