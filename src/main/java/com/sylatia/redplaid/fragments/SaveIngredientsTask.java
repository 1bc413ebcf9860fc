/*
 * Worker task that persists the fragment's current ingredient objects with one batch update; it
 * has no result, and nothing runs on the UI thread afterwards.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;

/**
 * Writes every ingredient in the fragment's list (with its purchased state) to the database in one
 * transaction, off the UI thread.
 */
class SaveIngredientsTask extends AsyncTask<Void, Void, Void> {

    final ShoppingListIngredientsFragment fragment;

    SaveIngredientsTask(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected Void doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingIngredientDao dao = session.getShoppingIngredientDao();
        // The fragment's list is read from the worker thread, so it must not change while this
        // runs.
        dao.updateInTx(fragment.ingredients);
        return null;
    }
}
