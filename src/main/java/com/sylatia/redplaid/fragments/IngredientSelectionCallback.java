/*
 * Action mode listener for ingredient selection. Delete removes the checked ingredients through
 * the fragment. Done clears the fragment's checked items and selection count and unchecks the
 * visible child rows.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.Checkable;

import com.sylatia.redplaid.utils.ActionModeListener;

class IngredientSelectionCallback implements ActionModeListener {

    final ShoppingListIngredientsFragment fragment;
    IngredientSelectionCallback(ShoppingListIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit() {
        // no-op
    }


    @Override
    public void onDelete() {
        fragment.removeCheckedIngredients();

    }

    /* (non-Javadoc)
     * @see com.sylatia.redplaid.utils.ActionModeListener#onDone()
     */
    @Override
    public void onDone() {
        fragment.checkedItems.clear();
        fragment.selectedCount = 0;
        // Only rows currently on screen are walked, and untagged views, which are group headers,
        // are skipped.
        for (int i = 0; i < fragment.listView.getChildCount(); i++) {
            View child = fragment.listView.getChildAt(i);
            if (child.getTag() != null) {
                ((Checkable) child).setChecked(false);
            }
        }
    }
}
