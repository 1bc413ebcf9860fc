/*
 * Taps on recipe rows either open the recipe's detail or, while the action mode is active, adjust
 * the selected count that the action mode shows.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;

import com.sylatia.redplaid.widgets.RecipeItemView;

class RecipeItemClickListener implements AdapterView.OnItemClickListener {

    final ShoppingListRecipesFragment fragment;

    RecipeItemClickListener(ShoppingListRecipesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        if (fragment.actionModeCallback.isActive()) {
            // A row reporting checked lowers the count by one and an unchecked row raises it, and
            // the action mode is then given the new total.
            fragment.selectedCount += ((Checkable) v).isChecked() ? -1 : 1;
            fragment.actionModeCallback.updateSelection(v.getContext(), fragment.selectedCount);
        } else {
            RecipeItemView item = (RecipeItemView) v;
            item.openDetail();
        }
    }

}
