/*
 * Bridges a CategoryLoader to the fragment's aisle spinner: onCreateLoader builds the loader with
 * the fragment's activity, and each finished load refills the fragment's adapter. It reads and
 * writes the fragment's aisleAdapter, aisleSpinner and selectedAislePos directly, so those must
 * exist before the first load delivers.
 */
package com.sylatia.redplaid.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sylatia.redplaid.greendao.ShoppingListCategory;
import com.sylatia.redplaid.loaders.CategoryLoader;

import java.util.Collections;
import java.util.List;

/**
 * Loads the shopping categories shown in the aisle spinner.
 */
class AisleLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<ShoppingListCategory>> {

    final AddShoppingIngredientFragment fragment;

    AisleLoaderCallbacks(AddShoppingIngredientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader<List<ShoppingListCategory>> loader,
            List<ShoppingListCategory> data) {
        // Loaders deliver results on the main thread, so changing the adapter and spinner here is
        // allowed.
        setCategories(loader, data);
    }

    @Override
    public Loader<List<ShoppingListCategory>> onCreateLoader(int arg0, Bundle arg1) {
        // Both arguments are ignored; every call builds a new CategoryLoader for the current
        // activity.
        return new CategoryLoader(fragment.getActivity());
    }

    @Override
    public void onLoaderReset(Loader<List<ShoppingListCategory>> arg0) {
        // no-op
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setCategories(Loader<List<ShoppingListCategory>> loader,
            List<ShoppingListCategory> data) {
        // Sorts the loader's list in place by name, so the spinner lists aisles alphabetically.
        Collections.sort(data, new ShoppingListCategory.NameComparator());
        // Clearing first replaces the previous load's aisles instead of appending to them, so a
        // reload does not list any aisle twice.
        fragment.aisleAdapter.clear();
        // ArrayAdapter.addAll exists only from API 11. Older versions add the items one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fragment.aisleAdapter.addAll(data);
        } else {
            // for compatibility
            for (ShoppingListCategory c : data) {
                fragment.aisleAdapter.add(c);
            }
        }
        // set the default selection to the first item
        if (fragment.selectedAislePos == -1) {
            fragment.aisleSpinner.setSelection(0);
        }
        // Tells the spinner the data changed, so it redraws with the refilled, sorted list.
        fragment.aisleAdapter.notifyDataSetChanged();
    }
}
