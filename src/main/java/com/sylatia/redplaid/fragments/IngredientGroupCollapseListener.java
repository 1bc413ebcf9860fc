/*
 * Records in the fragment's expandedGroups that the group at this position is now collapsed, the
 * counterpart of IngredientGroupExpandListener, so the fragment holds each group's current
 * expanded state by position.
 */
package com.sylatia.redplaid.fragments;

import android.widget.ExpandableListView;

class IngredientGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ShoppingListIngredientsFragment fragment;
    IngredientGroupCollapseListener(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        fragment.expandedGroups.getCheckedPositions().put(groupPosition, false);
    }
}
