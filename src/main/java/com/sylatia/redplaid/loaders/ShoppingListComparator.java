/*
 * Orders shopping lists so that the list with id 1 comes first and the rest follow by name;
 * ShoppingListsLoader uses it to sort its results.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.ShoppingList;

import java.util.Comparator;

public class ShoppingListComparator implements Comparator {
    final ShoppingListsLoader loader;

    public ShoppingListComparator(ShoppingListsLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLists((ShoppingList) o1, (ShoppingList) o2);
    }

    // The list with id 1 always sorts first, the rest by name
    public int compareLists(ShoppingList o1, ShoppingList o2) {
        // Examples: ids 1 and 5 give -1, ids 5 and 1 give 1, and two lists with id 1 give 0.
        // Otherwise the names decide, so "Bread" sorts before "Milk".
        if (o1.getId() == 1) {
            return Long.valueOf(1L).equals(o2.getId()) ? 0 : -1;
        }
        if (Long.valueOf(1L).equals(o2.getId())) {
            return 1;
        }
        return o1.getName().compareTo(o2.getName());
    }
}
