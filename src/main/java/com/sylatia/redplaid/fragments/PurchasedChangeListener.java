package com.sylatia.redplaid.fragments;

import android.widget.CompoundButton;

import com.sylatia.redplaid.greendao.ShoppingIngredient;

/**
 * Copies the purchased box state onto the bound ingredient in memory. SaveIngredientsTask saves
 * it to the database when the list fragment pauses.
 */
class PurchasedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final IngredientListAdapter adapter;
    final ShoppingIngredient ingredient;

    PurchasedChangeListener(IngredientListAdapter adapter, ShoppingIngredient ingredient) {
        this.adapter = adapter;
        this.ingredient = ingredient;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        ingredient.setIsPurchased(isChecked);
    }
}
