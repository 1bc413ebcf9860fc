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
        // The ingredients are taken before the list update, and the loop writes each one. An empty
        // list updates only the list.
        List<ShoppingIngredient> ingredients = parent.list.getIngredients();
        parent.list.update();
        for (ShoppingIngredient ingredient : ingredients) {
            ingredient.update();
        }
        return null;
    }

}
