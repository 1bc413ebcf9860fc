package com.sylatia.redplaid.greendao;

import java.util.Comparator;

/**
 * Orders categories by name and puts the OTHER_CATEGORY_ID category last. Both
 * shoppingListCategoryId and name must be non-null.
 */
public class ShoppingListCategory$NameComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        ShoppingListCategory cat0 = (ShoppingListCategory) arg0;
        ShoppingListCategory cat1 = (ShoppingListCategory) arg1;
        return compareCategories(cat0, cat1);
    }
    public int compareCategories(ShoppingListCategory cat0, ShoppingListCategory cat1) {
        if(cat0.getId() == cat1.getId()) return 0;
        // "Other" should come last.
        if(cat0.getShoppingListCategoryId().equals(ShoppingListCategory.OTHER_CATEGORY_ID)) return 1;
        if(cat1.getShoppingListCategoryId().equals(ShoppingListCategory.OTHER_CATEGORY_ID)) return -1;

        // This is case-sensitive String order, so "apple" sorts after "Zucchini".
        return cat0.getName().compareTo(cat1.getName());
    }
}
