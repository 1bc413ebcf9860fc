/*
 * Background entry point for removing recipes' ingredients from a shopping list: doInBackground
 * fetches the shared session and hands it a RemoveRecipesCallable, which reads this task's recipes
 * and fragment back.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.List;

/**
 * Applies ingredient changes for the selected recipes in one database transaction on a background
 * thread.
 */
class RemoveRecipesTask extends AsyncTask<Void, Void, Void> {

    final ShoppingListRecipesFragment fragment;

    /**
     * A raw list, passed as it stands to the recipe query.
     */
    final List recipes;

    RemoveRecipesTask(ShoppingListRecipesFragment fragment, List recipes) {
        this.fragment = fragment;
        this.recipes = recipes;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // getDaoSession may block until DatabaseManager has opened the database; calling it here
        // keeps that wait off the UI thread.
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // callInTxNoException runs all the deletes in one transaction, so either every matching
        // ingredient goes or none does, and a failure is rethrown unchecked.
        session.callInTxNoException(new RemoveRecipesCallable(this, session));
        return null;
    }
}
