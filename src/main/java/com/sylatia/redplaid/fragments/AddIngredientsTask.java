package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.List;

/**
 * Applies ingredient changes for the selected recipes in one database transaction on a background
 * thread.
 */
class AddIngredientsTask extends AsyncTask<Void, Void, Void> {

    final ShoppingListRecipesFragment fragment;

    /**
     * A raw list, passed as it stands to the recipe query.
     */
    final List ingredients;

    AddIngredientsTask(ShoppingListRecipesFragment fragment, List ingredients) {
        this.fragment = fragment;
        this.ingredients = ingredients;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        session.callInTxNoException(new AddIngredientsCallable(this, session));
        return null;
    }
}
