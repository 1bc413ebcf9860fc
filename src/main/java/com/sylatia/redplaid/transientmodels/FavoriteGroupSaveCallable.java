/*
 * Runs inside a database transaction to store one parcelled favorite group. It inserts the group
 * row, then one link row per recipe id, and adds each link to that recipe's in-memory list of
 * favorites.
 */
package com.sylatia.redplaid.transientmodels;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Queries;

import java.util.List;
import java.util.concurrent.Callable;

class FavoriteGroupSaveCallable implements Callable<Void> {
	
	final FavoriteGroupSaveTask task;
	final DaoSession session;
	
	FavoriteGroupSaveCallable(FavoriteGroupSaveTask task, DaoSession session) {
		this.task = task;
		this.session = session;
	}

	@Override
	public Void call() {
		// The group row keeps the id carried in the parcel rather than getting a new one.
		FavoriteGroup model = new FavoriteGroup(task.group.id, task.group.name);
		session.insert(model);
		
		// Insert items (1 recipe or multiple recipes)
		for (long recipeId : task.group.recipeIds) {
			List<FavoriteRecipe> recipes = Queries.findRecipeById(session, recipeId).getFavoriteRecipes();

			FavoriteRecipe favRecipe = new FavoriteRecipe();
			favRecipe.setRecipeId(recipeId);
			// Each link points at the id read back from the inserted group entity.
			favRecipe.setFavoriteGroupId(model.getId());
			session.insert(favRecipe);

			// Keeps the recipe's cached list of favorite rows in step with the row just inserted.
			recipes.add(favRecipe);
		}
		
		model.getFavoriteRecipes();
		return null;
	}

}
