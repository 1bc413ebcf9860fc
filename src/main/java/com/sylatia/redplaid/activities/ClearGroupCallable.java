package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.greendao.FavoriteRecipe;

import java.util.List;
import java.util.concurrent.Callable;

class ClearGroupCallable implements Callable<Void> {
    final ClearGroupTask task;

    ClearGroupCallable(ClearGroupTask task) {
        this.task = task;
    }

    @Override
    public Void call() {
        return clearGroupRecipes();
    }

    public Void clearGroupRecipes() {
        // Recipes are fetched before the group is deleted. For an empty group, only the group
        // itself is deleted.
        List<FavoriteRecipe> recipesToRemove = task.group.getFavoriteRecipes();
        task.group.delete();
        for(FavoriteRecipe r : recipesToRemove) {
            // Each recipe's shopping items are cleared, then its favorite entry is deleted.
            r.getRecipe().clearFavoriteRecipes();
            r.delete();
        }
        return null;
    }
}
