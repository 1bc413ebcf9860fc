/*
 * Holds one ingredients row, made of a string ingredientId separate from the numeric row id, a
 * name and an optional shopping list category id. Once attached to a DaoSession,
 * getShoppingListCategory loads the category lazily and caches it against the id it was loaded
 * for. setShoppingListCategory is the only way to change the category id, and passing null clears
 * the link.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ingredients": a shopping ingredient with its shopping list category.
 */
public class Ingredient {

    private Long id;
    /**
     * A string identifier distinct from the numeric primary key id.
     */
    private String ingredientId;
    private String name;
    private Long shoppingListCategoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ShoppingListCategory shoppingListCategory;
    /**
     * Category id the cached object was loaded or set for; a mismatch with shoppingListCategoryId
     * forces a reload.
     */
    private Long shoppingListCategoryIdKey;

    public Ingredient() {
    }

    public Ingredient(Long id, String ingredientId, String name, Long shoppingListCategoryId) {
        this.id = id;
        this.ingredientId = ingredientId;
        this.name = name;
        this.shoppingListCategoryId = shoppingListCategoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getShoppingListCategoryId() {
        return shoppingListCategoryId;
    }

    /** To-one relationship, resolved on first access. */
    public ShoppingListCategory getShoppingListCategory() {
        Long __key = this.shoppingListCategoryId;
        // Because the id here is nullable, a null category id leaves the cached key null, so every
        // call goes back to the DAO; for id 3, the first call loads it and stores key 3, and later
        // calls reuse it.
        if (shoppingListCategoryIdKey == null || !shoppingListCategoryIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired assignments below are synchronized
            // so the object and its key never disagree.
            ShoppingListCategory shoppingListCategoryNew = (ShoppingListCategory) daoSession.getShoppingListCategoryDao().load(__key);
            synchronized (this) {
                shoppingListCategory = shoppingListCategoryNew;
                shoppingListCategoryIdKey = __key;
            }
        }
        return shoppingListCategory;
    }

    public void setShoppingListCategory(ShoppingListCategory shoppingListCategory) {
        synchronized (this) {
            this.shoppingListCategory = shoppingListCategory;
            // Passing null clears both the id and the key, unlinking the ingredient from any
            // category; otherwise the category's id becomes the stored link.
            shoppingListCategoryId = shoppingListCategory == null ? null : shoppingListCategory.getId();
            shoppingListCategoryIdKey = shoppingListCategoryId;
        }
    }

}
