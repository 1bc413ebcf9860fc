/*
 * A long press on an ingredient row starts selection mode and then replays the press as an
 * ordinary click, so IngredientChildClickListener checks that row as the first selection.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

class IngredientItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShoppingListIngredientsFragment fragment;
    IngredientItemLongClickListener(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
            View view, int position, long id) {
        // ignore if already in selection mode or if it's not a child
        if (view.getTag() != null && !fragment.actionModeHelper.isActive()) {
            fragment.startSelectionMode();
            fragment.listView.performItemClick(view, position, id);
        }
        // Returns true even when the press is ignored, so a long press never also counts as a
        // normal click.
        return true;
    }
}
