/*
 * Active entity for one favorites group: once attached to a session it can update and delete
 * itself and lazily load its favorite recipes through that session. The recipe list is cached
 * after the first load, so later database changes to the group's favorites are not reflected in
 * it.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

import java.util.Comparator;
import java.util.List;

/**
 * Entity mapped to table "favorite_groups": a named group of favorite recipes.
 */
public class FavoriteGroup {

    /**
     * Primary key; null for a group not yet inserted.
     */
    private Long id;
    private String groupName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FavoriteGroupDao myDao;

    private List<FavoriteRecipe> favoriteRecipes;

    public FavoriteGroup() {
    }

    public FavoriteGroup(Long id, String groupName) {
        this.id = id;
        this.groupName = groupName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which update, delete and an uncached
        // getFavoriteRecipes all throw DaoException.
        myDao = daoSession != null ? daoSession.getFavoriteGroupDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * To-many relationship, resolved on first access. Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<FavoriteRecipe> getFavoriteRecipes() {
        if (favoriteRecipes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the inner check
            // keeps whichever list was stored first, and both callers return that one.
            List<FavoriteRecipe> favoriteRecipesNew = daoSession.getFavoriteRecipeDao().queryByFavoriteGroupId(id);
            synchronized (this) {
                if (favoriteRecipes == null) {
                    favoriteRecipes = favoriteRecipesNew;
                }
            }
        }
        // Returns the cached list itself, so all callers share one instance.
        return favoriteRecipes;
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

    /**
     * Orders a group's favorites by recipe title. Both entries resolve their recipe relation.
     */
    public static class RecipeComparable implements Comparator<FavoriteRecipe> {
        @Override
        public int compare(FavoriteRecipe fr1, FavoriteRecipe fr2) {
            // Titles compare with String.compareTo, which is case-sensitive, e.g. "Zucchini" sorts
            // before "apple"; a recipe with a null title throws NullPointerException.
            return fr1.getRecipe().getTitle().compareTo(fr2.getRecipe().getTitle());
        }
    }

}
