/*
 * Handles taps on ingredient rows in the expandable shopping list, acting differently depending on
 * whether selection mode is active. Outside selection mode a tap toggles the purchased state, and
 * the aisle group collapses once all of its ingredients are purchased. Inside selection mode a tap
 * toggles the row's check and updates the selected count shown by the action mode. It also records
 * the check in the fragment's per-group checked positions, so the adapter can restore it when rows
 * are rebound.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.Checkable;
import android.widget.ExpandableListView;

import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.utils.ParcelableSparseBooleanArray;
import com.sylatia.redplaid.widgets.ShoppingChildItemView;

class IngredientChildClickListener implements ExpandableListView.OnChildClickListener {

    final ShoppingListIngredientsFragment fragment;
    IngredientChildClickListener(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
            View v, int groupPosition, int childPosition, long id) {
        if (!fragment.actionModeHelper.isActive()) {
            ShoppingChildItemView item = (ShoppingChildItemView) v;
            item.togglePurchased();

            // if all items are purchased, collapse the group
            int n = fragment.adapter.getChildrenCount(groupPosition);
            // The scan stops at the first unpurchased child, so the group collapses only when
            // every child is purchased; with three children all purchased it collapses.
            boolean allChecked = true;
            for (int i = 0; i < n; i++) {
                ShoppingIngredient ih = (ShoppingIngredient) fragment.adapter.getChild(groupPosition, i);
                if (!ih.getIsPurchased()) {
                    allChecked = false;
                    break;
                }
            }
            if (allChecked) {
                fragment.listView.collapseGroup(groupPosition);
            }

            // Redraws the list so IngredientListAdapter recomputes the group header, which turns
            // gray with a check icon once every item is purchased.
            fragment.adapter.notifyDataSetChanged();
        } else {
            ((Checkable) v).toggle();
            boolean isChecked = ((Checkable) v).isChecked();
            // The count moves by one in the direction of the new check, so checking two rows and
            // then unchecking one leaves it at 1.
            fragment.selectedCount += (isChecked ? 1 : -1);
            fragment.actionModeHelper.updateSelection(v.getContext(), fragment.selectedCount);
            ParcelableSparseBooleanArray checked = fragment.getOrCreateGroupChecks(groupPosition);
            checked.getCheckedPositions().put(childPosition, isChecked);
        }

        // Returning true marks the click as handled in both modes.
        return true;
    }
}
