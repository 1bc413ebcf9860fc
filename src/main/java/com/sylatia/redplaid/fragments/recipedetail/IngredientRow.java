/*
 * Holds one row of the ingredients list. Exactly one of ingredient or recipe is set and the other
 * is null, and IngredientsAdapter chooses the row layout by checking which one is null.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.text.SpannableString;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.utils.ContentLinkSpan;

/**
 * Just a wrapper that holds either a RecipeIngredient or a Recipe
 */
class IngredientRow {
	final RecipeIngredient ingredient;
	final Recipe recipe;

	public IngredientRow(RecipeIngredient ingredient) {
		this.ingredient = ingredient;
		recipe = null;
	}

	public IngredientRow(Recipe recipe) {
		this.recipe = recipe;
		ingredient = null;
	}

	/**
	 * Links related content into the given text using the ingredient's related list. This works
	 * only for ingredient rows, because ingredient is null on recipe rows.
	 */
	public SpannableString formatText(String text) {
		return ContentLinkSpan.linkify(text, ingredient.getRelatedList(), true);
	}
}
