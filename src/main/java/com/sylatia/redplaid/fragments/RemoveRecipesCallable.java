/*
 * Transaction body for RemoveRecipesTask: it queries the shopping ingredients that belong to the
 * task's recipes within the fragment's list, then takes each out of its list and deletes its row.
 * It uses the session the task passes in, so all the deletes run inside that session's
 * transaction.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingList;

import java.util.List;
import java.util.concurrent.Callable;

class RemoveRecipesCallable implements Callable<Void> {

    final RemoveRecipesTask task;
    final DaoSession session;

    RemoveRecipesCallable(RemoveRecipesTask task, DaoSession session) {
        this.task = task;
        this.session = session;
    }

    @Override
    public Void call() {

        // Finds the shopping ingredients tied to the given recipes in the fragment's list.
        List<ShoppingIngredient> ingredientsInList = Queries.listShoppingIngredientsForRecipes(session,
                task.recipes, task.fragment.listDbId);

        // Remove the matching ingredients from their shopping list
        for (ShoppingIngredient sih : ingredientsInList) {
            ShoppingList sl = sih.getShoppingList();
            // Removing from the owning list keeps its collection in step. delete() then removes each
            // ingredient's row.
            sl.getIngredients().remove(sih);
            sih.delete();
        }
        // Callable<Void> still needs a return value; all the work is side effects.
        return null;
    }
}
