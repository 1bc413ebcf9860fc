/*
 * Holds one favorite_recipes row, which links a recipe id to a favorite group id. Once attached to
 * a DaoSession, getRecipe and getFavoriteGroup load the linked objects lazily through the
 * session's DAOs. Each loaded object is cached against the id it was loaded for. update and delete
 * go through this entity's own DAO and fail while it is detached. Each cached object and its key
 * are written together under the entity's lock. The object setters copy the related object's id
 * into the plain id field, so the next stored row reflects the new link.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "favorite_recipes": links a recipe to a favorite group.
 */
public class FavoriteRecipe {

    private Long id;
    /** Not-null value. */
    private long recipeId;
    /** Not-null value. */
    private long favoriteGroupId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FavoriteRecipeDao myDao;

    private Recipe recipe;
    /**
     * Id for which recipe was last loaded or set; null means nothing cached yet, and a mismatch
     * with recipeId means the cached recipe is stale.
     */
    private Long recipeIdKey;
    private FavoriteGroup favoriteGroup;
    private Long favoriteGroupIdKey;

    public FavoriteRecipe() {
    }

    public FavoriteRecipe(Long id, long recipeId, long favoriteGroupId) {
        this.id = id;
        this.recipeId = recipeId;
        this.favoriteGroupId = favoriteGroupId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so update and delete throw until
        // it is attached again.
        myDao = daoSession != null ? daoSession.getFavoriteRecipeDao() : null;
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

    public void setRecipeId(long recipeId) {
        this.recipeId = recipeId;
    }

    public long getFavoriteGroupId() {
        return favoriteGroupId;
    }

    public void setFavoriteGroupId(long favoriteGroupId) {
        this.favoriteGroupId = favoriteGroupId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        long __key = this.recipeId;
        // Example: with recipeId 5 and no cached key, recipe 5 is loaded and key 5 is stored;
        // after setRecipeId(7) the key 5 no longer equals 7, so the next call loads again.
        if (recipeIdKey == null || !recipeIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load happens outside the lock; only the pair of assignments below is
            // synchronized, so recipe and recipeIdKey always change together.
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
            // Rewriting recipeId makes the next update store the new link, and setting the key to
            // the same id marks the cache fresh so getRecipe does not reload.
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FavoriteGroup getFavoriteGroup() {
        long __key = this.favoriteGroupId;
        // Same staleness test as getRecipe, applied to favoriteGroupId and its cached key.
        if (favoriteGroupIdKey == null || !favoriteGroupIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FavoriteGroup favoriteGroupNew = daoSession.getFavoriteGroupDao().load(__key);
            synchronized (this) {
                favoriteGroup = favoriteGroupNew;
                favoriteGroupIdKey = __key;
            }
        }
        return favoriteGroup;
    }

    public void setFavoriteGroup(FavoriteGroup favoriteGroup) {
        if (favoriteGroup == null) {
            throw new DaoException("To-one property 'favoriteGroupId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.favoriteGroup = favoriteGroup;
            // The group's id replaces favoriteGroupId, so this link row moves to that group the
            // next time it is stored.
            favoriteGroupId = favoriteGroup.getId();
            favoriteGroupIdKey = favoriteGroupId;
        }
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to a DAO context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to a DAO context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
