package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class ShoppingList {
    private Long id;
    private String name;
    private List<ShoppingIngredient> ingredients;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShoppingListDao shoppingListDao;

    public ShoppingList() {
    }

    public ShoppingList(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Attaches this entity to a DAO session. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and update, delete and getIngredients then throw.
        shoppingListDao = daoSession != null ? daoSession.getShoppingListDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<ShoppingIngredient> getIngredients() {
        // Fetched once and then cached, so rows added or removed later are not reflected here. The
        // query runs outside the lock, so two threads may both run it. The second check keeps only
        // the first result, so every caller gets the same list.
        if (ingredients == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ShoppingIngredient> ingredientsNew = daoSession.getShoppingIngredientDao().findByShoppingListId(id);
            synchronized (this) {
                if (ingredients == null) {
                    ingredients = ingredientsNew;
                }
            }
        }
        return ingredients;
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        // Requires an earlier attachDao with a non-null session.
        if (shoppingListDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        shoppingListDao.update(this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        if (shoppingListDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        shoppingListDao.delete(this);
    }

}
