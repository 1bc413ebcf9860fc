package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.greendao.ShoppingIngredient;

import java.util.List;
import java.util.concurrent.Callable;

class ClearIngredientsCallable implements Callable<Void> {

    final ClearShoppingListTask parent;

    ClearIngredientsCallable(ClearShoppingListTask parent) {
        this.parent = parent;
    }

    @Override
    public Void call() {
        // The ingredients are taken before the list is deleted, and the loop deletes each one. An
        // empty list deletes only the list.
        List<ShoppingIngredient> ingredients = parent.list.getIngredients();
        parent.list.delete();
        for (ShoppingIngredient ingredient : ingredients) {
            ingredient.delete();
        }
        return null;
    }

}
