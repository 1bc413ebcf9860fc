/*
 * Loads the shopping ingredients of one shopping list. Each load also looks up the shopping list
 * category with OTHER_CATEGORY_ID, which getCategory() exposes. Items are cached until onReset,
 * re-delivered on start, and reloaded when takeContentChanged() is true or nothing is cached. The
 * ingredient DAO is registered with DaoLoader in the constructor, and registerObservers() runs at
 * the start of every load.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Ingredient;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;
import com.sylatia.redplaid.greendao.ShoppingListCategory;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ShoppingListItemsLoader extends DaoLoader {
    private List items;

    private long shoppingListId;

    private ShoppingIngredientDao dao;

    private ShoppingListCategory category;

    public ShoppingListItemsLoader(Context context, long id) {
        super(context);
        this.shoppingListId = id;
        this.dao = DatabaseManager.INSTANCE.getDaoSession().getShoppingIngredientDao();
        registerDao(dao);
    }

    public List loadItems() {
        registerObservers();

        QueryBuilder query = dao.queryBuilder();
        query.where(ShoppingIngredientDao.Properties.ShoppingListId.eq(shoppingListId));

        List result = query.list();
        // Each related getter is called with its result discarded, so whatever it resolves is done
        // inside loadItems. The ingredient's category is read only when the ingredient is
        // non-null.
        for (ShoppingIngredient si : (List<ShoppingIngredient>) result) {
            si.getUnitType();
            si.getRecipe();
            Ingredient ingredient = si.getIngredient();
            if (ingredient != null) {
                ingredient.getShoppingListCategory();
            }
            si.getShoppingListCategory();
        }

        // category is null until the first load finishes, and onReset does not clear it.
        category = Queries.findShoppingListCategoryById(DatabaseManager.INSTANCE.getDaoSession(),
                ShoppingListCategory.OTHER_CATEGORY_ID);

        return result;
    }

    public void setItems(List items) {
        this.items = items;
        // Items are delivered without an isStarted() check, unlike CategoryLoader.
        super.deliverResult(items);
    }

    @Override
    protected void onStartLoading() {
        if (items != null) {
            setItems(items);
        }

        // A reload happens when the content changed or nothing is cached yet. Both conditions are
        // evaluated even if a cached list was just re-delivered.
        if (takeContentChanged() || items == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        items = null;
    }

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    @Override
    public void deliverResult(Object data) {
        setItems((List) data);
    }

    public ShoppingListCategory getCategory() {
        return category;
    }
}
