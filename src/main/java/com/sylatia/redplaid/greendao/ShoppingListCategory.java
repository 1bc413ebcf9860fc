package com.sylatia.redplaid.greendao;

import java.util.List;

/*
 * Entity mapped to table "shopping_list_categories".
 */
public class ShoppingListCategory {

    private Long id;
    private String shoppingListCategoryId;
    private String name;

    private transient DaoSession daoSession;

    private transient ShoppingListCategoryDao dao;

    /**
     * Categories with this shoppingListCategoryId sort after all others in NameComparator.
     */
    public static final String OTHER_CATEGORY_ID = "999999999";

    private List items;

    public ShoppingListCategory() {
    }

    public ShoppingListCategory(Long id, String shoppingListCategoryId, String name) {
        this.id = id;
        this.shoppingListCategoryId = shoppingListCategoryId;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears dao, so the entity ends up fully detached.
        dao = daoSession != null ? daoSession.getShoppingListCategoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShoppingListCategoryId() {
        return shoppingListCategoryId;
    }

    public void setShoppingListCategoryId(String shoppingListCategoryId) {
        this.shoppingListCategoryId = shoppingListCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the held items list to null under this object's monitor.
     */
    public synchronized void clearItems() {
        items = null;
    }

}
