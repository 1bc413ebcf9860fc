package com.sylatia.redplaid.activities;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FavoriteGroup;

/**
 * Deletes a favorite group off the main thread. All its deletes run inside one callInTxNoException
 * call on the shared DAO session.
 */
class ClearGroupTask extends AsyncTask<Void, Void, Void> {
    final FavoritesActivity activity;
    final FavoriteGroup group;

    ClearGroupTask(FavoritesActivity activity, FavoriteGroup group) {
        this.activity = activity;
        this.group = group;
    }

    protected Void clearGroup(Void... params) {
        DatabaseManager.INSTANCE.getDaoSession().callInTxNoException(new ClearGroupCallable(this));
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return clearGroup(params);
    }
}
