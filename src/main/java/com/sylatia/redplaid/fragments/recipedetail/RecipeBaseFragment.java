/*
 * Holds the recipe shared by the detail fragments. setRecipe redraws right away only once the
 * fragment's view exists.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.support.v4.app.Fragment;

import com.sylatia.redplaid.greendao.Recipe;

public abstract class RecipeBaseFragment extends Fragment {
    protected Recipe recipe;

    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
        if (getView() != null) {
            updateViews();
        }
    }

    protected abstract void updateViews();
}
