/*
 * Deletes a shopping list and its ingredients off the main thread. It runs
 * ClearIngredientsCallable inside one database transaction, so the list and ingredient deletions
 * commit together.
 */
package com.sylatia.redplaid.activities;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingList;

/**
 * Task that runs the shopping list's ingredient changes in a database transaction.
 */
class ClearShoppingListTask extends AsyncTask<Void, Void, Void> {

    final ShoppingListActivity activity;
    final ShoppingList list;

    ClearShoppingListTask(ShoppingListActivity activity, ShoppingList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        DatabaseManager.INSTANCE.getDaoSession().callInTxNoException(new ClearIngredientsCallable(this));
        return null;
    }

}
