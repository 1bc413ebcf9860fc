/*
 * Runs in a transaction to add recipes to an existing favorite list. For each recipe id it inserts
 * a link row and adds it to both the recipe's and the list's in-memory collections. It then
 * re-sorts the list's collection with the group's comparator.
 */
package com.sylatia.redplaid.transientmodels;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Queries;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class FavoriteRecipeListSaveCallable implements Callable<Void> {
	
	final FavoriteRecipeListSaveTask task;
	final DaoSession session;
	
	FavoriteRecipeListSaveCallable(FavoriteRecipeListSaveTask task, DaoSession session) {
		this.task = task;
		this.session = session;
	}

	@Override
	public Void call() {

		// Add recipes to list
		List<FavoriteRecipe> models = Queries.findFavoriteGroupById(session, task.list.listId).getFavoriteRecipes();
		for (long id : task.list.recipeIds) {
			List<FavoriteRecipe> recipes = Queries.findRecipeById(session, id).getFavoriteRecipes();
			
			// A null key lets the database assign the row id. This code does not check for an
			// existing link, so a repeated id inserts another row.
			FavoriteRecipe model = new FavoriteRecipe(null, id, task.list.listId);
			session.insert(model);
			recipes.add(model);
			models.add(model);
		}
		
		Collections.sort(models, new FavoriteGroup.RecipeComparable());

		return null;
	}

}
