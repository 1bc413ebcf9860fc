/*
 * Writes the chapter held by its click listener back to the database on a background thread,
 * through the shared DAO session. Any exception is logged and swallowed, so a failed update leaves
 * no other trace.
 */
package com.sylatia.redplaid.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class ChapterUpdateTask extends AsyncTask<Void, Void, Void> {

    final ChapterClickListener parent;

    ChapterUpdateTask(ChapterClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        try {
            daoSession.getChapterDao().update(parent.chapter);
        } catch (Exception e) {
            Log.e(SettingsActivity.TAG, "Unable to parse chapter update");
        }
        return null;
    }
}
