package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity ShoppingListCategory.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class ShoppingListCategoryDao$Properties {
    /**
     * The leading indices 0 to 2 follow the column order in createTable. Only Id is passed true,
     * and it maps to '_id'.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g ShoppingListCategoryId = new g(1, String.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
    public final static g Name = new g(2, String.class, "name", false, "NAME");
};
