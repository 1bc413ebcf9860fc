/*
 * Looks up the dialog's recipe by its database id on a background thread and stores it directly in
 * the fragment's recipe field. There is no main-thread step, so readers see null until the lookup
 * has run.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;

class LoadRecipeTask extends AsyncTask<Void, Void, Void> {

    final FavoriteGroupDialogFragment dialogFragment;

    LoadRecipeTask(FavoriteGroupDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return queryRecipe(params);
    }

    protected Void queryRecipe(Void... nothing) {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        dialogFragment.recipe = Queries.findRecipeById(daoSession, dialogFragment.recipeDbId);
        return null;
    }
}
