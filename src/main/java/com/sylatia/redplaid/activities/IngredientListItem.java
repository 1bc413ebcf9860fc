/*
 * One row of the ingredient list. Exactly one of ingredient and header is set, and the adapter
 * treats a null ingredient as a header row.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.greendao.RecipeIngredient;

class IngredientListItem {
    final IngredientListAdapter adapter;

    final RecipeIngredient ingredient;
    final String header;

    public IngredientListItem(IngredientListAdapter adapter, RecipeIngredient ingredientDb) {
        this.adapter = adapter;

        ingredient = ingredientDb;
        header = null;
    }

    public IngredientListItem(IngredientListAdapter adapter, String header) {
        this.adapter = adapter;

        this.header = header;
        ingredient = null;
    }
}
