/*
 * A long press on a recipe starts the action mode, then replays the press as a click on the list
 * so RecipeItemClickListener counts that row as the first selection. Presses made while the action
 * mode is active are consumed and ignored.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

class RecipeItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShoppingListRecipesFragment fragment;

    RecipeItemLongClickListener(ShoppingListRecipesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
            long id) {
        if (fragment.actionModeCallback.isActive()) {
          // ignore if already in selection mode
          return true;
        }
        fragment.startActionMode();
        fragment.listController.performItemClick(v, position, id);
        return true;
    }

}
