/*
 * Writes the dialog's group choices to the database in the background, then tells the host
 * activity on the main thread.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class SaveFavoritesTask extends AsyncTask<Void, Void, Void> {

    final SaveFavoritesClickListener clickListener;

    SaveFavoritesTask(SaveFavoritesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveFavorites(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifySaved(result);
    }

    protected Void saveFavorites(Void... nothing) {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();

        // FavoriteSaveCallable runs inside a single transaction, so its deletes and inserts of
        // links are committed together.
        daoSession.callInTxNoException(new FavoriteSaveCallable(this, daoSession));
        return null;
    }

    protected void notifySaved(Void nothing) {
        // let listener know we are done saving to database
        if (clickListener.fragment.listener != null) {
            clickListener.fragment.listener.onFavoritesSaved();
        }
    }
}
