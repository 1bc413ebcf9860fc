/*
 * List entry wrapping one Recipe, ordered by recipe title with String's case-sensitive comparison;
 * comparing with anything other than a RecipeItem throws ClassCastException.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Recipe;

public class RecipeItem extends ListEntry implements Comparable {

	private Recipe recipe;
	
	public RecipeItem(Recipe recipe) {
		super();
		this.recipe = recipe;
	}

	public Recipe getRecipe() {
		return recipe;
	}
	
	@Override
	public int compareTo(Object o) {
		return compareByName((RecipeItem) o);
	}
	
	public int compareByName(RecipeItem another) {
		return recipe.getTitle().compareTo(another.getRecipe().getTitle());
	}
}
