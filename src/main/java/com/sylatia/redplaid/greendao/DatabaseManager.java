/*
 * Process-wide singleton whose init and getDaoSession meet through a lock and a ready flag: init
 * clears the flag and starts DatabaseCopyTask on the thread pool, and getDaoSession waits on the
 * lock until the flag is set.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Owns the app's database and DAO session. init starts the copy and open in the background;
 * getDaoSession waits until that has finished.
 */
public enum DatabaseManager {
    INSTANCE;

    public static final String TAG = "DatabaseManager";

    /** Guards the fields below; DatabaseCopyTask notifies it when ready is set. */
    final Object lock = new Object();
    SQLiteDatabase database;
    DaoSession daoSession;
    boolean ready;

    public void init(Context context) {
        synchronized (lock) {
            // Clearing ready first makes getDaoSession callers wait for the new copy task instead
            // of returning the current session.
            ready = false;
        }
        new DatabaseCopyTask(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Blocks until the database is open. */
    public DaoSession getDaoSession() {
        boolean interrupted = false;
        synchronized (lock) {
            // The loop checks ready again after every wakeup, so a spurious wakeup does not
            // release the caller early; before any init has finished, callers simply wait.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt does not end the wait; it is remembered, and the interrupt
                    // status is restored once the lock is released, so the caller still gets a
                    // session.
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return daoSession;
    }
}
