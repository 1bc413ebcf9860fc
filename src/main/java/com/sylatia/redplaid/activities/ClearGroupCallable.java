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
        // Recipes are fetched before the group is updated. For an empty group, only the group
        // itself is updated.
        List<FavoriteRecipe> recipesToRemove = task.group.getRecipes();
        task.group.update();
        for(FavoriteRecipe r : recipesToRemove) {
            // Each recipe's shopping items are cleared, then its favorite entry is saved.
            r.getRecipe().clearShoppingItems();
            r.update();
        }
        return null;
    }
}
