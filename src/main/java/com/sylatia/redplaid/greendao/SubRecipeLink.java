/*
 * Holds one link row that pairs a parent recipe id with a sub-recipe id, and resolves each id to a
 * Recipe object on demand through the session's RecipeDao. Each relation keeps the loaded Recipe
 * alongside the id it was loaded for, and its getter reloads only when that cached id differs from
 * the current one. The setters update the object, the id and the cached id together under the
 * entity's lock.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/*
 * Entity mapped to table "sub_recipe_links".
 */
public class SubRecipeLink {

    private Long id;
    /**
     * Primitive long, matching the NOT NULL column, so this id is never null here.
     */
    private long recipeId;
    private long subRecipeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient SubRecipeLinkDao dao;

    private Recipe recipe;
    private Long recipeIdCache;

    private Recipe subRecipe;
    private Long subRecipeIdCache;

    public SubRecipeLink() {
    }

    public SubRecipeLink(Long id, long recipeId, long subRecipeId) {
        this.id = id;
        this.recipeId = recipeId;
        this.subRecipeId = subRecipeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getSubRecipeLinkDao() : null;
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

    public long getSubRecipeId() {
        return subRecipeId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        long __key = this.recipeId;
        // Example: with recipeId 7 and a null cache, recipe 7 is loaded and 7 is cached; a second
        // call returns the same object without a query until recipeId changes.
        if (recipeIdCache == null || !recipeIdCache.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the field updates are synchronized.
            Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                recipe = recipeNew;
            	recipeIdCache = __key;
            }
        }
        return recipe;
    }

    public void setParentRecipe(Recipe recipe) {
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.recipe = recipe;
            // Copies the recipe's id into both the key and the cache, so the next getRecipe
            // returns this object without loading.
            recipeId = recipe.getId();
            recipeIdCache = recipeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getSubRecipe() {
        long __key = this.subRecipeId;
        // Same cache rule as getRecipe, kept separately for the sub-recipe key.
        if (subRecipeIdCache == null || !subRecipeIdCache.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Recipe subRecipeNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                subRecipe = subRecipeNew;
            	subRecipeIdCache = __key;
            }
        }
        return subRecipe;
    }

    public void setSubRecipe(Recipe subRecipe) {
        // Null is refused because the key column cannot be null.
        if (subRecipe == null) {
            throw new DaoException("To-one property 'subRecipeId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.subRecipe = subRecipe;
            subRecipeId = subRecipe.getId();
            subRecipeIdCache = subRecipeId;
        }
    }

}
