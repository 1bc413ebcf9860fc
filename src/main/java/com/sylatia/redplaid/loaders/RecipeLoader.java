/*
 * Loads one recipe with its relations resolved by running RecipeLoadTask in a single database
 * transaction, and reloads when the recipe table reports a change. recipeDao and recipeId are
 * package-visible because the task reads them. The recipe is cached for delivery on restart and
 * cleared on reset. A null result leaves nothing cached, so the next start queries again.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

public class RecipeLoader extends DaoLoader {
    RecipeDao recipeDao;
    long recipeId;
    private Recipe recipe;

    public RecipeLoader(Context context, long recipeId) {
        super(context);
        this.recipeId = recipeId;
        recipeDao = DatabaseManager.INSTANCE.getDaoSession().getRecipeDao();
        registerDao(recipeDao);
    }

    @Override
    public Object loadInBackground() {
        return loadRecipe();
    }

    public Recipe loadRecipe() {
        // Observers are attached before the query so a change made during the load still flags a
        // reload.
        registerObservers();

        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        return daoSession.callInTxNoException(new RecipeLoadTask(this));
    }

    @Override
    public void deliverResult(Object data) {
        deliverRecipe((Recipe) data);
    }

    public void deliverRecipe(Recipe recipe) {
        this.recipe = recipe;
        super.deliverResult(recipe);
    }

    @Override
    protected void onStartLoading() {
        if (recipe != null) {
            deliverRecipe(recipe);
        }
        // Reload when a change is flagged or nothing is cached, including after a null result.
        if (takeContentChanged() || recipe == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        recipe = null;
    }
}
