package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.loaders.ShoppingListsLoader;

import java.util.List;

class ShoppingListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<ShoppingList>> {
    final AddToShoppingActivity activity;

    ShoppingListLoaderCallbacks(AddToShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader<List<ShoppingList>> loader, List<ShoppingList> data) {
        onShoppingListsLoaded(loader, data);
    }

    @Override
    public Loader<List<ShoppingList>> onCreateLoader(int id, Bundle args) {
        return new ShoppingListsLoader(activity);
    }

    @Override
    public void onLoaderReset(Loader<List<ShoppingList>> loader) {
        // no op
    }

    public void onShoppingListsLoaded(Loader<List<ShoppingList>> loader, List<ShoppingList> shoppingLists) {
        // An adapter already on the spinner is reused and refilled, so reloads keep the same
        // instance. The spinner's adapter must be an AddToShoppingSpinnerAdapter, or the cast
        // fails.
        activity.shoppingListAdapter = (AddToShoppingSpinnerAdapter) activity.listSpinner.getAdapter();

        if (activity.shoppingListAdapter == null) {
            activity.shoppingListAdapter = new AddToShoppingSpinnerAdapter(activity);
            activity.listSpinner.setAdapter(activity.shoppingListAdapter);
        }

        String currentList = Prefs.getShoppingList(activity.getApplicationContext());
        activity.shoppingListAdapter.clear();

        // Lists are matched by name. If several share the remembered name, the last one wins. With
        // no match, savedGroupPosition keeps its earlier value.
        for (int i = 0; i < shoppingLists.size(); i++) {
            ShoppingList list = shoppingLists.get(i);

            // Default to last selected list
            if (list.getName().equals(currentList)) {
                activity.savedGroupPosition = i;
            }

            activity.shoppingListAdapter.add(list);
        }

        activity.shoppingListAdapter.notifyDataSetChanged();

        // Select the pending list now that the lists are loaded
        if (activity.listNameChanged) {
            // Cleared before selecting so the pending selection is applied only once.
            activity.listNameChanged = false;
            activity.selectGroup(activity.indexOfList(activity.listName));

        }

        // Runs last, after the lists and the selection are in place.
        activity.restoreSpinnerSelection();
    }
}
