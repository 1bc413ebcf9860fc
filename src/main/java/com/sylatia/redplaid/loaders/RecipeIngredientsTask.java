package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.SubRecipeLink;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads a recipe and resolves each ingredient's unit type and ingredient, for the recipe and one
 * level of sub-recipes.
 */
class RecipeIngredientsTask implements Callable<Recipe> {
    final RecipeDetailLoader loader;

    RecipeIngredientsTask(RecipeDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Recipe call() {
        return loadIngredients();
    }

    public Recipe loadIngredients() {
        // Getting the recipe
        QueryBuilder query = loader.recipeDao.queryBuilder();
        query.where(RecipeDao.Properties.Id.eq(loader.recipeId));
        // recipeId must match an existing recipe, because the result is dereferenced immediately.
        Recipe recipe = (Recipe) query.unique();

        // Forcing relevant lazy relationships
        List<RecipeIngredient> ingredients = recipe.getIngredients();
        for (RecipeIngredient ingredient : ingredients) {
            ingredient.getUnitType();
            ingredient.getIngredient();
        }
        // Sub-recipes get only their ingredients resolved, not instructions or further sub-recipes.
        List<SubRecipeLink> subLinks = recipe.getSubRecipeLinks();
        for (SubRecipeLink link : subLinks) {
            Recipe subRecipe = link.getSubRecipe();
            ingredients = subRecipe.getIngredients();
            for (RecipeIngredient ingredient : ingredients) {
                ingredient.getUnitType();
                ingredient.getIngredient();
            }
        }

        return recipe;
    }
}
