/*
 * Holds the fragment and the ingredients to delete, and runs RemoveIngredientsCallable on a
 * background thread to do the work.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingIngredient;

import java.util.List;

/**
 * Deletes the given ingredients of the fragment's shopping list on a background thread.
 */
class RemoveIngredientsTask extends AsyncTask<Void, Void, Void> {

    final ShoppingListIngredientsFragment fragment;
    final List<ShoppingIngredient> ingredients;

    RemoveIngredientsTask(ShoppingListIngredientsFragment fragment, List<ShoppingIngredient> ingredients) {
        this.fragment = fragment;
        this.ingredients = ingredients;
    }


    @Override
    protected Void doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // callInTxNoException runs the callable inside one database transaction and does not
        // declare a checked exception, so doInBackground needs no try block.
        session.callInTxNoException(new RemoveIngredientsCallable(this, session));
        return null;
    }

}
