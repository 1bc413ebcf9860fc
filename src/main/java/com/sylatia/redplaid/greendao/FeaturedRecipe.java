/*
 * Holds one featured_recipes row, made of a recipe id plus an optional Date. Once attached to a
 * DaoSession, getRecipe loads the referenced recipe through the session's recipe DAO and caches
 * it. recipeId and date are set only by the constructor; id is the only field with a setter, used
 * when the generated key is written back.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * Entity mapped to table "featured_recipes": a recipe that was featured, stamped with the time it
 * was stored.
 */
public class FeaturedRecipe {

    private Long id;
    /** Not-null value. */
    private long recipeId;
    private Date date;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Recipe recipe;
    /**
     * Id the cached recipe belongs to; null until the first getRecipe call.
     */
    private Long recipeIdKey;

    public FeaturedRecipe() {
    }

    public FeaturedRecipe(Long id, long recipeId, Date date) {
        this.id = id;
        this.recipeId = recipeId;
        this.date = date;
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

    public long getRecipeId() {
        return recipeId;
    }

    public Date getDate() {
        return date;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        long __key = this.recipeId;
        // recipeId is set only at construction, so after the first load the key always matches and
        // later calls return the cached recipe.
        if (recipeIdKey == null || !recipeIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                recipe = recipeNew;
                recipeIdKey = __key;
            }
        }
        return recipe;
    }

}
