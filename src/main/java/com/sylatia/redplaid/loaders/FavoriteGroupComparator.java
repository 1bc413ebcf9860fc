/*
 * Sorts favorite groups so the group with id 1 comes ahead of the others, and orders the rest by
 * group name.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.FavoriteGroup;

import java.util.Comparator;

public class FavoriteGroupComparator implements Comparator {

    final FavoriteGroupLoader loader;

    public FavoriteGroupComparator(FavoriteGroupLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((FavoriteGroup) lhs, (FavoriteGroup) rhs);
    }

    public int compareGroups(FavoriteGroup lhs, FavoriteGroup rhs) {
        if (lhs.getId() == 1) {
            return -1; // Group with id 1 sorts first
        }
        if (rhs.getId() == 1) {
            return 1;
        }
        // String.compareTo is case-sensitive, so "apple" sorts after "Zest" because uppercase
        // letters have lower char values.
        return lhs.getGroupName().compareTo(rhs.getGroupName());
    }
}
