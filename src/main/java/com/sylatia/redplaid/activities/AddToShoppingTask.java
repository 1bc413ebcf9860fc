/*
 * Adds the ingredient rows the user checked to the selected shopping list, then reports the result
 * in a toast. The activity's selected list id, checked list positions and ingredient adapter are
 * read on the worker thread. New ShoppingIngredient rows are inserted in a single transaction, and
 * the list's name is saved as the last list used. onPostExecute gets the message back, or null
 * when nothing was added, and shows it on the UI thread.
 */
package com.sylatia.redplaid.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;
import com.sylatia.redplaid.greendao.ShoppingList;

import java.util.ArrayList;
import java.util.List;

class AddToShoppingTask extends AsyncTask<Void, Void, String> {
    final AddToShoppingClickListener owner;

    AddToShoppingTask(AddToShoppingClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on the worker thread; the returned message is passed to onPostExecute.
        return addCheckedIngredients(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, where a Toast may be shown.
        showResultToast(result);
    }

    protected String addCheckedIngredients(Void... params) {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingIngredientDao ingredientDao = daoSession.getShoppingIngredientDao();
        // The list must exist for selectedListId; its name is used in the message and in the saved
        // preference.
        ShoppingList shoppingList = Queries.findShoppingListById(daoSession, owner.activity.selectedListId);
        List<ShoppingIngredient> existingIngredients = shoppingList.getIngredients();
        // Only entries whose value is true are checked; unchecked positions can still appear with
        // false.
        SparseBooleanArray selectedPositions = owner.activity.listView.getCheckedItemPositions();
        List<ShoppingIngredient> ingredientsToAdd = new ArrayList<ShoppingIngredient>();

        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.valueAt(i)) {
                int index = selectedPositions.keyAt(i);
                // List positions are one higher than adapter positions, so checked position 3
                // reads adapter item 2.
                RecipeIngredient ingredient = owner.activity.ingredientAdapter.getIngredient(index - 1);

                // Section header rows have no ingredient, so they are skipped even if checked.
                if (ingredient != null) {
                    ShoppingIngredient newItem = ShoppingIngredient.fromRecipeIngredient(ingredient, owner.activity.selectedListId, owner.activity.recipeDbId);
                    ingredientsToAdd.add(newItem);
                    // Also added to the list object that getIngredients returned, so the in-memory
                    // shopping list includes the new items.
                    existingIngredients.add(newItem);
                }
            }
        }

        if (!ingredientsToAdd.isEmpty()) {
            // Inserts every new row in one transaction, so nothing is inserted when no row is
            // checked.
            ingredientDao.insertInTx(ingredientsToAdd);

            // Build toast message
            int addCount = ingredientsToAdd.size();
            // One item uses the singular string; for example three items use the plural one with
            // count 3 and the list name.
            int res = addCount == 1 ? R.string.add_to_shopping_toast : R.string.add_to_shopping_toast_plural;
            String msg = owner.activity.getString(res, addCount, shoppingList.getName());

            // Saved by name, and the shopping-list loader matches this name to preselect the list
            // next time.
            Prefs.setShoppingList(owner.activity.getApplicationContext(), shoppingList.getName());

            return msg;
        }

        // Null means nothing was added; showResultToast then shows no toast.
        return null;
    }

    protected void showResultToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Context appContext = owner.activity.getApplicationContext();
            Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
