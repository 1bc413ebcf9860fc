/*
 * Shows a long toast saying a shopping list with the given name already exists. SaveListTask posts
 * it to the UI thread because toasts have to be shown from there, not from doInBackground.
 */
package com.sylatia.redplaid.fragments;

import android.widget.Toast;

import com.sylatia.redplaid.R;

class ListExistsToastRunnable implements Runnable {

    final SaveListTask task;
    final String name;

    ListExistsToastRunnable(SaveListTask task, String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity.getApplicationContext(),
                task.activity.getString(R.string.shopping_list_exists, name),
                Toast.LENGTH_LONG).show();
    }
}
