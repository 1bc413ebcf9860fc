/*
 * Holds one shopping-list category row (row id, category code, name) and can be bound to a DAO
 * session. Its nested comparator orders categories by name, but always puts the one whose code
 * equals OTHER_CATEGORY_ID at the end.
 */
package com.sylatia.redplaid.greendao;

import java.util.Comparator;
import java.util.List;

/*
 * Entity mapped to table "shopping_list_categories".
 */
public class ShoppingListCategory {

    private Long id;
    private String shoppingListCategoryId;
    private String name;

    /**
     * Marked transient, so the session and DAO are not serialized with the entity.
     */
    private transient DaoSession daoSession;

    private transient ShoppingListCategoryDao dao;

    /**
     * The category code that the comparator sorts after every other category.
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
        // Passing null detaches the entity: both the session and the DAO reference become null.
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
     * Only nulls the held items list; synchronized on this entity.
     */
    public synchronized void resetIngredients() {
        items = null;
    }

    public static class NameComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            ShoppingListCategory cat0 = (ShoppingListCategory) arg0;
            ShoppingListCategory cat1 = (ShoppingListCategory) arg1;
            return compareCategories(cat0, cat1);
        }
        public int compareCategories(ShoppingListCategory cat0, ShoppingListCategory cat1) {
            // The same row id means the same category, and this is checked before the Other rule.
            if(cat0.getId().equals(cat1.getId())) return 0;
            // "Other" should come last.
            if(cat0.getShoppingListCategoryId().equals(ShoppingListCategory.OTHER_CATEGORY_ID)) return 1;
            if(cat1.getShoppingListCategoryId().equals(ShoppingListCategory.OTHER_CATEGORY_ID)) return -1;

            // Case-sensitive String order, so "Zucchini" sorts before "apples".
            return cat0.getName().compareTo(cat1.getName());
        }
    }

}
