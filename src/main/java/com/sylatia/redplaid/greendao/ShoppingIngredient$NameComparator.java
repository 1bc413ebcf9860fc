package com.sylatia.redplaid.greendao;

import java.util.Comparator;

/**
 * Sorts by the same name getDisplayName shows. Both entries resolve their ingredient relation, so
 * they must be attached unless it is already loaded.
 */
public class ShoppingIngredient$NameComparator implements Comparator<ShoppingIngredient> {
    @Override
    public int compare(ShoppingIngredient o1, ShoppingIngredient o2) {
        return this.compareByName(o1, o2);
    }

    public int compareByName(ShoppingIngredient si1, ShoppingIngredient si2) {
        String name1 = si1.getIngredient() != null ? si1.getIngredient().getName() : si1.getName();
        String name2 = si2.getIngredient() != null ? si2.getIngredient().getName() : si2.getName();

        return name1.compareTo(name2);
    }
}
