/*
 * Holds one row of the recipe_categories link table, a recipe id and a category id, and turns each
 * id into its Recipe or Category on demand through the DaoSession that RecipeCategoryDao attaches.
 * Each relation caches the loaded object together with the id it was loaded for. It loads again
 * only when the current id no longer matches that key. The setters store the object, the id and
 * the key together, so the next get returns the given object without a database load.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "recipe_categories": links a recipe to one of its categories.
 */
public class RecipeCategory {

    private Long id;
    /** Not-null value. */
    private long recipeId;
    /** Not-null value. */
    private long categoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * recipe is current only while recipeIdKey equals recipeId; a null key means nothing has been
     * loaded yet.
     */
    private Recipe recipe;
    private Long recipeIdKey;
    private Category category;
    private Long categoryIdKey;

    public RecipeCategory() {
    }

    public RecipeCategory(Long id, long recipeId, long categoryId) {
        this.id = id;
        this.recipeId = recipeId;
        this.categoryId = categoryId;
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

    public long getCategoryId() {
        return categoryId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        long __key = this.recipeId;
        // A load happens only when nothing was loaded yet or recipeId has changed since, and only
        // then is a session required, so an already resolved relation still answers after
        // detaching.
        if (recipeIdKey == null || !recipeIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, then the object and its key are written together, so
            // whatever load returned, null included, is cached and not loaded again until the id
            // changes.
            Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            synchronized (this) {
                recipe = recipeNew;
                recipeIdKey = __key;
            }
        }
        return recipe;
    }

    public void setRecipe(Recipe recipe) {
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe.getId();
            // Setting the key to the new id marks the given object as current, so getRecipe
            // returns it without loading.
            recipeIdKey = recipeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        long __key = this.categoryId;
        // Same caching rule as getRecipe, keyed on categoryId and categoryIdKey.
        if (categoryIdKey == null || !categoryIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Category categoryNew = (Category) daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                category = categoryNew;
                categoryIdKey = __key;
            }
        }
        return category;
    }

    public void setCategory(Category category) {
        if (category == null) {
            throw new DaoException("To-one property 'categoryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.category = category;
            categoryId = category.getId();
            categoryIdKey = categoryId;
        }
    }

}
