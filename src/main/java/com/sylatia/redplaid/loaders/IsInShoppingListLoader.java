package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Answers whether any shopping ingredient references recipeId. The answer is cached in
 * inShoppingList until r() clears it.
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
        // Unlike RelatedContentLoader, this passes the value to super.b without a g() check.
        super.b(inShoppingList);
    }

    @Override
    protected void k() {
        // A cached answer is re-delivered first. Then l() is called when s() is true or nothing is
        // cached yet.
        if (inShoppingList != null) {
            setInShoppingList(inShoppingList);
        }

        if (s() || inShoppingList == null) {
            l();
        }
    }

    @Override
    protected void r() {
        super.r();

        inShoppingList = null;
    }

    @Override
    public Object d() {
        return isInShoppingList();
    }

    @Override
    public void b(Object data) {
        setInShoppingList((Boolean) data);
    }
}
