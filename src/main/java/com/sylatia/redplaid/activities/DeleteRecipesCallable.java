/*
 * Transaction body run by DeleteRecipesTask. It walks the task's favorites list, takes each entry
 * out of its group's and its recipe's in-memory lists, then deletes it from storage.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.greendao.FavoriteRecipe;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteRecipesCallable implements Callable<Void> {
    final DeleteRecipesTask task;

    DeleteRecipesCallable(DeleteRecipesTask task) {
        this.task = task;
    }

    @Override
    public Void call() {
        return removeRecipes();
    }

    public Void removeRecipes() {
        // The task keeps a raw List, so it is cast unchecked here, and any element that is not a
        // FavoriteRecipe throws ClassCastException at this point.
        for (FavoriteRecipe r : (List<FavoriteRecipe>) task.recipes) {
            //Remove from the group's and the recipe's lists, then delete.
            r.getFavoriteGroup().getFavoriteRecipes().remove(r);
            r.getRecipe().getFavoriteRecipes().remove(r);
            r.delete();
        }
        return null;
    }
}
