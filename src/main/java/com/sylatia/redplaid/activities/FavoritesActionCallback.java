/*
 * Handles the edit, delete and done actions of the favorites multi-select mode. Edit and delete
 * read the list's checked positions from activity.paneController and map them to FavoriteRecipe
 * items through activity.recipeAdapter. Edit passes one recipe to addRecipeToGroup, and delete
 * passes the chosen favorites to deleteRecipes. Done clears all checks and leaves selection mode.
 */
package com.sylatia.redplaid.activities;

import android.util.SparseBooleanArray;
import android.widget.Checkable;
import android.widget.ListView;

import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.ActionModeListener;
import com.sylatia.redplaid.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Action Callbacks for Favorites screens
 */
class FavoritesActionCallback implements ActionModeListener {
    final FavoritesActivity activity;

    FavoritesActionCallback(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit() {
        SparseBooleanArray checked = activity.paneController.getCheckedItemPositions();
        // Edit works on a single item: the position of the first entry whose value is still true.
        int position = checked.keyAt(checked.indexOfValue(true));
        FavoriteRecipe favoriteRecipe = (FavoriteRecipe) activity.recipeAdapter.getItem(position);
        Recipe recipe = favoriteRecipe.getRecipe();
        activity.addRecipeToGroup(recipe);
    }

    @Override
    public void onDelete() {
        SparseBooleanArray checked = activity.paneController.getCheckedItemPositions();
        List toDelete = new ArrayList();
        // A SparseBooleanArray can keep unchecked positions with the value false, so only true
        // entries are collected and tracked.
        for(int i = 0; i < checked.size(); i++){
            if(checked.valueAt(i)) {
                int position = checked.keyAt(i);
                FavoriteRecipe favoriteRecipe = (FavoriteRecipe) activity.recipeAdapter.getItem(position);
                toDelete.add(favoriteRecipe);
                Recipe recipe = favoriteRecipe.getRecipe();
                AnalyticsTracker.trackPageWithDetails(activity, "Favorites", "Group", "Delete", null, null, recipe.getRecipeId(), null, recipe.getOwner().getName(), null, null, null, null);
            }
        }
        // The whole list goes to the activity in one call, so every chosen favorite is removed in
        // a single batch.
        activity.deleteRecipes(toDelete);
    }

    @Override
    public void onDone() {
        // The stored choices are cleared, and each visible row's Checkable view is also unchecked
        // directly.
        activity.paneController.clearChoices();
        for( int i =0; i < activity.paneController.getChildCount(); i++) {
            Checkable child = (Checkable) activity.paneController.getChildAt(i);
            child.setChecked(false);
        }

        // Choice mode returns to none, undoing the multiple-choice mode that
        // FavoritesLongClickListener sets on a long press.
        activity.paneController.setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

}
