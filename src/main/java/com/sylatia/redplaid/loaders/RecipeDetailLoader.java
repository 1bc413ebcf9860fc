/*
 * Loads a recipe with its ingredients resolved by running RecipeIngredientsTask inside a database
 * transaction. It extends AsyncTaskLoader directly, not DaoLoader, so no table is watched. It
 * loads again only when started with nothing cached or with a change flagged by another caller.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

public class RecipeDetailLoader extends AsyncTaskLoader {
    /**
     * The task reads recipeId and recipeDao straight from these package-visible fields.
     */
    long recipeId;
    RecipeDao recipeDao;
    private Recipe recipe;

    public RecipeDetailLoader(Context context, long recipeId) {
        super(context);
        this.recipeId = recipeId;
        recipeDao = DatabaseManager.INSTANCE.getDaoSession().getRecipeDao();
    }

    @Override
    public Object loadInBackground() {
        return loadRecipe();
    }

    public Recipe loadRecipe() {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        return daoSession.callInTxNoException(new RecipeIngredientsTask(this));
    }

    @Override
    public void deliverResult(Object data) {
        deliverRecipe((Recipe) data);
    }

    public void deliverRecipe(Recipe recipe) {
        this.recipe = recipe;
        // The result is cached even while the loader is stopped, but passed on only when started,
        // so onStartLoading can hand it over later.
        if (isStarted()) super.deliverResult(recipe);
    }

    @Override
    protected void onStartLoading() {
        if (recipe != null) {
            deliverRecipe(recipe);
        }
        if (takeContentChanged() || recipe == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next start load again.
        recipe = null;
    }
}
