/*
 * Loads every shopping list, reading each one's ingredients, and sorts them with
 * ShoppingListComparator, so the list with id 1 comes first and the rest follow by name. Results
 * are cached until onReset, re-delivered on start without an isStarted() check, and reloaded when
 * the content changed or nothing is cached.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.greendao.ShoppingListDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

public class ShoppingListsLoader extends DaoLoader {
    private List shoppingLists;

    private ShoppingListDao dao;

    public ShoppingListsLoader(Context context) {
        super(context);
        this.dao = DatabaseManager.INSTANCE.getDaoSession().getShoppingListDao();
        registerDao(dao);
    }

    public List loadShoppingLists() {
        registerObservers();

        QueryBuilder query = dao.queryBuilder();
        // The ListName order from the query is then reordered by the comparator. Because
        // Collections.sort is stable, lists whose names compare equal keep this query order.
        query.orderAsc(ShoppingListDao.Properties.ListName);
        List result = query.list();

        for (ShoppingList sl : (List<ShoppingList>) result) {
            // getIngredients() is called for each list with its result discarded, so whatever it
            // resolves is done inside this load.
            sl.getIngredients();
        }

        Collections.sort(result, new ShoppingListComparator(this));

        return result;
    }

    public void setShoppingLists(List shoppingLists) {
        this.shoppingLists = shoppingLists;
        // The lists are delivered whether or not the loader is started, unlike in CategoryLoader.
        super.deliverResult(shoppingLists);
    }

    @Override
    protected void onStartLoading() {
        if (shoppingLists != null) {
            setShoppingLists(shoppingLists);
        }

        if (takeContentChanged() || shoppingLists == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        shoppingLists = null;
    }

    @Override
    public Object loadInBackground() {
        return loadShoppingLists();
    }

    @Override
    public void deliverResult(Object data) {
        setShoppingLists((List) data);
    }
}
