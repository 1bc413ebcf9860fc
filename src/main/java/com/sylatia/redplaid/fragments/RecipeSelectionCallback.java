package com.sylatia.redplaid.fragments;

import android.widget.AbsListView;
import android.widget.Checkable;

import com.sylatia.redplaid.utils.ActionModeListener;

class RecipeSelectionCallback implements ActionModeListener {

    final ShoppingListRecipesFragment fragment;

    RecipeSelectionCallback(ShoppingListRecipesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit() {
        // no-op
    }


    @Override
    public void onDelete() {
        // The delete action calls the fragment's removeSelectedRecipes.
        fragment.removeSelectedRecipes();
    }

    /* (non-Javadoc)
     * @see com.sylatia.redplaid.utils.ActionModeListener#onDone()
     */
    @Override
    public void onDone() {
        fragment.selectedCount = 0;
        // Choices are cleared, then visible rows are unchecked, because views keep their own
        // checked state. Choice mode then goes back to none, so taps open recipes again.
        fragment.listController.clearChoices();
        for (int i = 0; i < fragment.listController.getChildCount(); i++) {
            ((Checkable) fragment.listController.getChildAt(i)).setChecked(false);
        }
        fragment.listController.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
    }
}
