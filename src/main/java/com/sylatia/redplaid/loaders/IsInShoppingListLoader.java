package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Answers whether any shopping ingredient references recipeId. The answer is cached in
 * inShoppingList until onReset() clears it.
 */
public class IsInShoppingListLoader extends android.support.v4.a.a_2 {
    private Boolean inShoppingList;
    private long recipeId;

    private ShoppingIngredientDao dao;

    public IsInShoppingListLoader(Context context, long recipeId) {
        super(context);
        this.recipeId = recipeId;
        dao = DatabaseManager.INSTANCE.getDaoSession().getShoppingIngredientDao();
    }

    public Boolean isInShoppingList() {
        QueryBuilder query = dao.queryBuilder();
        query.where(ShoppingIngredientDao.Properties.RecipeId.eq
                (recipeId));
        // True whenever count() returns anything other than zero.
        return query.count() != 0;
    }

    public void setInShoppingList(Boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
        // Unlike RelatedContentLoader, this passes the value to super.deliverResult without an
        // isStarted() check.
        super.deliverResult(inShoppingList);
    }

    @Override
    protected void onStartLoading() {
        // A cached answer is re-delivered first. Then forceLoad() is called when
        // takeContentChanged() is true or nothing is cached yet.
        if (inShoppingList != null) {
            setInShoppingList(inShoppingList);
        }

        if (takeContentChanged() || inShoppingList == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        inShoppingList = null;
    }

    @Override
    public Object loadInBackground() {
        return isInShoppingList();
    }

    @Override
    public void deliverResult(Object data) {
        setInShoppingList((Boolean) data);
    }
}
