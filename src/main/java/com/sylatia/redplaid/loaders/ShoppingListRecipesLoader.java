/*
 * Loads, as a Set, the recipes behind one shopping list. ShoppingListRecipesCallable does the work
 * inside callInTxNoException. The set is cached until onReset, re-delivered on start without an
 * isStarted() check, and reloaded when the content changed or nothing is cached.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;

import java.util.Set;

public class ShoppingListRecipesLoader extends DaoLoader {
    /**
     * Package-private because ShoppingListRecipesCallable reads these fields directly through its
     * loader reference.
     */
    long shoppingListId;
    ShoppingIngredientDao dao;
    private Set recipes;

    public ShoppingListRecipesLoader(Context context, long shoppingListId) {
        super(context);
        this.shoppingListId = shoppingListId;
        this.dao = DatabaseManager.INSTANCE.getDaoSession().getShoppingIngredientDao();
        registerDao(dao);
    }

    public Set loadRecipes() {
        // Observers are registered at the start of every load, before the transaction runs.
        registerObservers();

        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

        // The callable runs in one transaction on the session it is given. Its return value is
        // cast to Set.
        return (Set) session.callInTxNoException(new ShoppingListRecipesCallable(this, session));
    }

    public void setRecipes(Set recipes) {
        this.recipes = recipes;
        // Recipes are delivered without an isStarted() check. The callable always returns a set,
        // possibly empty.
        super.deliverResult(recipes);
    }

    @Override
    protected void onStartLoading() {
        if (recipes != null) {
            setRecipes(recipes);
        }

        // A changed-content flag forces a reload even when a cached set was just re-delivered.
        if (takeContentChanged() || recipes == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        recipes = null;
    }

    @Override
    public Object loadInBackground() {
        return loadRecipes();
    }

    @Override
    public void deliverResult(Object data) {
        setRecipes((Set) data);
    }
}
