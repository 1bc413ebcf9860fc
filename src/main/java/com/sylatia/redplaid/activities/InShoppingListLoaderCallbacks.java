/*
 * Connects a loader that checks whether a recipe is in a shopping list to the recipe detail
 * screen, and passes its Boolean result on to update the action bar menu.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sylatia.redplaid.loaders.IsInShoppingListLoader;

class InShoppingListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {

    final RecipeDetailActivity activity;

    InShoppingListLoaderCallbacks(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // The arguments must carry recipeDbId; a missing key yields 0.
        return new IsInShoppingListLoader(activity, args.getLong("recipeDbId"));
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        activity.updateActionBarMenu(data);
    }

    @Override
    public void onLoaderReset(Loader<Boolean> loader) {
    }

}
