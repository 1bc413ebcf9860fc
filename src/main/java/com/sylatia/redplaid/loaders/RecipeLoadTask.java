/*
 * Reads one recipe by id for RecipeLoader and calls the getters of its lazy relations, for the
 * recipe itself and for each direct sub-recipe, so these relations are loaded before delivery.
 * RecipeLoader runs it inside a single transaction on the loader thread. The UI can then read the
 * relations without querying the database itself.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.RecipeInstruction;
import com.sylatia.redplaid.greendao.SubRecipeLink;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Callable;

class RecipeLoadTask implements Callable<Recipe> {
    final RecipeLoader loader;

    RecipeLoadTask(RecipeLoader loader) {
        this.loader = loader;
    }

    @Override
    public Recipe call() {
        return loadRecipeDetails();
    }

    public Recipe loadRecipeDetails() {
        // Get the recipe
        QueryBuilder query = loader.recipeDao.queryBuilder();
        // The recipe id is read from the loader on each call, so every reload queries the current
        // row.
        query.where(RecipeDao.Properties.Id.eq(loader.recipeId));
        // A recipe deleted since the load began gives null, which is delivered as is.
        Recipe recipe = (Recipe) query.unique();
        if (recipe == null) {
            return null;
        }

        // The return value is discarded. Only the getter's loading of the chapter relation
        // matters.
        recipe.getChapter();
        // Load ingredient lazy collections
        List<RecipeIngredient> ingredients = recipe.getIngredients();
        for (RecipeIngredient r : ingredients) {
            r.getUnitType();
            // Each ingredient's unit type and related list are loaded so they can be read after
            // delivery.
            r.getRelatedList();
        }

        // Load instruction lazy collections
        List<RecipeInstruction> instructions = recipe.getInstructions();
        for (RecipeInstruction r : instructions) {
            r.getRelatedList();
        }

        // These getters are called only to load each relation, and their results are ignored.
        recipe.getTimes();
        recipe.getTips();
        recipe.getFavoriteRecipes();
        recipe.getNutrients();

        // Load the lazy collections of each sub-recipe
        List<SubRecipeLink> ingredientSections = recipe.getSubRecipeLinks();
        // Only one level is resolved: a sub-recipe's own sub-recipe links are never touched.
        for (SubRecipeLink section : ingredientSections) {
            Recipe subRecipe = section.getSubRecipe();

            ingredients = subRecipe.getIngredients();
            for (RecipeIngredient r : ingredients) {
                r.getUnitType();
                r.getRelatedList();
            }

            instructions = subRecipe.getInstructions();
            for (RecipeInstruction r : instructions) {
                r.getRelatedList();
            }

            subRecipe.getInstructions();
        }

        return recipe;
    }
}
