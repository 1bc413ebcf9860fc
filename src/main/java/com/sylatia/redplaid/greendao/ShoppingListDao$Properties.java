package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity ShoppingList.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class ShoppingListDao$Properties {
    /**
     * The indices 0 and 1 follow the column order. The property name is listName, while the entity
     * getter is getName.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g ListName = new g(1, String.class, "listName", false, "LIST_NAME");
};
