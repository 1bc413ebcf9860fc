/*
 * Body of the ingredient delete transaction that RemoveIngredientsTask runs. It loads the
 * fragment's shopping list and, for each ingredient passed to the task, drops it from the list's
 * ingredient collection and deletes its row.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingList;

import java.util.List;
import java.util.concurrent.Callable;

class RemoveIngredientsCallable implements Callable<Void> {
    final RemoveIngredientsTask task;
    final DaoSession session;

    RemoveIngredientsCallable(RemoveIngredientsTask task, DaoSession session) {
        this.task = task;
        this.session = session;
    }

    @Override
    public Void call() {
        // The list is looked up by the fragment's listId on the same session that runs the
        // transaction.
        ShoppingList selectedList = Queries.findShoppingListById(session, task.fragment.listId);
        List<ShoppingIngredient> items = selectedList.getIngredients();
        for (ShoppingIngredient ing : task.ingredients) {
            // Removing the ingredient from the collection keeps the in-memory relation in step.
            // delete() then removes each ingredient's row.
            items.remove(ing);
            ing.delete();
        }
        return null;
    }
}
