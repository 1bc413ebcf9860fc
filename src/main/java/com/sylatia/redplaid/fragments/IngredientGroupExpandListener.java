/*
 * Records in the fragment's expandedGroups that the group at this position is now expanded, the
 * counterpart of IngredientGroupCollapseListener, so the fragment holds each group's current
 * expanded state by position.
 */
package com.sylatia.redplaid.fragments;

import android.widget.ExpandableListView;

class IngredientGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ShoppingListIngredientsFragment fragment;

    IngredientGroupExpandListener(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.expandedGroups.getCheckedPositions().put(groupPosition, true);
    }
}
