package com.sylatia.redplaid.activities;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.List;

/**
 * Deletes the given favorites off the main thread. The list is used as passed, and all removals
 * run inside one callInTxNoException call.
 */
class DeleteRecipesTask extends AsyncTask<Void, Void, Void> {
    final FavoritesActivity activity;
    final List recipes;

    DeleteRecipesTask(FavoritesActivity activity, List recipes) {
        this.activity = activity;
        this.recipes = recipes;
    }

    protected Void deleteRecipes(Void... params) {
        DatabaseManager.INSTANCE.getDaoSession().callInTxNoException(new DeleteRecipesCallable(this));
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteRecipes(params);
    }
}
