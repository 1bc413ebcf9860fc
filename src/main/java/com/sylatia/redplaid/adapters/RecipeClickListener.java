/*
 * Click handler attached to the featured recipe panel of the feature row: it opens
 * RecipeDetailActivity with the recipe's title, database id and large image URL as extras.
 */
package com.sylatia.redplaid.adapters;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.RecipeDetailActivity;
import com.sylatia.redplaid.greendao.Recipe;

class RecipeClickListener implements View.OnClickListener {
    final SectionedRecipeAdapter adapter;
    final Recipe recipe;

    RecipeClickListener(SectionedRecipeAdapter adapter, Recipe recipe) {
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View view) {
        // Unlike the other listeners here, it starts the activity from the adapter's stored
        // context instead of the clicked view's context.
        Intent recipeIntent = new Intent(adapter.context, RecipeDetailActivity.class);
        recipeIntent.putExtra("com.sylatia.redplaid.recipeTitle", recipe.getTitle());
        recipeIntent.putExtra("com.sylatia.redplaid.recipeDbId", recipe.getId());
        recipeIntent.putExtra("com.sylatia.redplaid.imageUrl", recipe.getLargeImageUrl());
        adapter.context.startActivity(recipeIntent);
    }
}
