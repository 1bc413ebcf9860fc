/*
 * Loader callbacks for the add-to-shopping screen's recipe. The loader is built from the
 * "recipeDbId" argument. When the recipe arrives it is stored on the activity and fills the
 * ingredient adapter. A pending select-all request is applied once, and the page view is reported
 * to analytics with the recipe id and owner name.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.loaders.RecipeDetailLoader;
import com.sylatia.redplaid.utils.AnalyticsTracker;

class RecipeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Recipe> {
    final AddToShoppingActivity activity;

    RecipeLoaderCallbacks(AddToShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<Recipe> loader, Recipe data) {
        onRecipeLoaded(loader, data);
    }

    @Override
    public Loader<Recipe> onCreateLoader(int id, Bundle args) {
        // Bundle.getLong returns 0 when "recipeDbId" is missing, so callers must pass it.
        return new RecipeDetailLoader(activity, args.getLong("recipeDbId"));
    }

    @Override
    public void onLoaderReset(Loader<Recipe> loader) {
        // no op
    }

    public void onRecipeLoaded(Loader<Recipe> loader, Recipe recipe) {
        // Stored before use, because the analytics call below reads activity.recipe.
        activity.recipe = recipe;
        activity.ingredientAdapter.setRecipe(recipe);
        // setRecipe does not notify the list itself, so the refresh is done here.
        activity.ingredientAdapter.notifyDataSetChanged();

        if (activity.selectAllNeeded) {
            // Selection must wait until the rows exist; the flag is cleared so reloads keep the
            // user's choices.
            activity.selectAllItems(true);
            activity.selectAllNeeded = false;
        }

        String title = "Recipe";
        String subTitle = "Shopping";
        String link = "Section";

        // Requires the recipe to have an owner, since getOwner().getName() is read without a null
        // check.
        AnalyticsTracker.trackPageWithDetails(activity,
                title,
                subTitle,
                link,
                null,
                null,
                activity.recipe.getRecipeId(),
                null,
                activity.recipe.getOwner().getName(),
                null,
                null,
                null,
                null
        );
    }
}
