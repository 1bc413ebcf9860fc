/*
 * Builds a ShoppingIngredient from the add-ingredient fragment's current widget values and inserts
 * it into the shopping list whose id is the fragment's listDbId. It reads the name field, the
 * pickers, the unit list and the selected aisle position straight from the fragment inside
 * doInBackground, so those fields must still hold the dialog's values when the task runs.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.greendao.UnitType;

class AddIngredientTask extends AsyncTask<Void, Void, Void> {

    final AddIngredientOkListener listener;

    AddIngredientTask(AddIngredientOkListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {

        ShoppingIngredient newIng = new ShoppingIngredient();

        // name of ingredient
        newIng.setName(listener.fragment.itemNameField.getText().toString());

        // desired quantity
        newIng.setMinAmount(listener.fragment.wholePicker.getValue()
                + AddShoppingIngredientFragment.quantityFractions[listener.fragment.fractionPicker.getValue()]);
        // The minimum amount set above is the whole picker value plus the quantityFractions entry
        // at the fraction picker's index. namePicker position 0 means no unit and leaves the unit
        // type unset. Higher positions are shifted by one, so picker value 3 selects
        // unitList.get(2).
        if (listener.fragment.namePicker.getValue() > 0) {
            newIng.setUnitType((UnitType) listener.fragment.unitList.get(listener.fragment.namePicker.getValue() - 1));
        }

        // grocery aisle
        newIng.setShoppingListCategory(
                listener.fragment.aisleAdapter.getItem(listener.fragment.selectedAislePos));

        // A new ingredient always starts unpurchased, with zero max amount and package sizes and
        // an empty package name.
        newIng.setIsPurchased(false);
        newIng.setMaxAmount(0f);
        newIng.setMaxPackageSize(0f);
        newIng.setMinPackageSize(0f);
        newIng.setPackageName("");

        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

        ShoppingList sl = Queries.findShoppingListById(session, listener.fragment.listDbId);

        // The ingredient is added to the list's ingredient collection and linked to the list
        // before the insert, so the in-memory relation includes it and the row is written with its
        // list link.
        sl.getIngredients().add(newIng);
        newIng.setShoppingList(sl);

        session.insert(newIng);

        return null;
    }
}
