package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.ShoppingList;

/**
 * A true result notifies the host. False means the name is already taken and nothing was saved.
 */
class SaveListTask extends AsyncTask<Void, Void, Boolean> {

    final AddEditListOkListener listener;
    final Activity activity;

    SaveListTask(AddEditListOkListener listener) {
        this.listener = listener;
        this.activity = listener.fragment.getActivity();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The name is read from the dialog's field on the worker thread.
        String name = listener.nameInput.getText().toString();
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

        if (listener.fragment.editing) {
            // select the correct shopping list and update it
            ShoppingList updatedList = Queries.findShoppingListById(session, listener.fragment.listDbId);
            updatedList.setName(name);
            updatedList.update();
        } else {

            // check if the list name is already in use
            ShoppingList shoppingList = Queries.findShoppingListByName(session, name);
            // List names must be unique. A duplicate shows a toast on the UI thread and aborts
            // without saving. The activity is the one the dialog had when OK was pressed: the
            // dismissed dialog has left it by now.
            if (shoppingList != null) {
                activity.runOnUiThread(new ListExistsToastRunnable(this, name));
                return false;
            } else {
                // A null id lets the database assign the key on insert.
                ShoppingList newList = new ShoppingList(null, name);
                session.insert(newList);
            }
        }
        return true;
    }


    @Override
    protected void onPostExecute(Boolean success) {
        notifyListSaved(success);
    }

    protected void notifyListSaved(Boolean success) {
        // If the save succeeded, notify the listener
        if (success) {
            // The name is read from the field again here, after the background work has finished.
            listener.fragment.listener.onNewListRequested(listener.nameInput.getText().toString());
        }
    }
}
