package com.sylatia.redplaid.fragments;

import android.widget.Toast;

import com.sylatia.redplaid.R;

/**
 * Shows the group-exists message. It is posted to the UI thread from the save task.
 */
class GroupExistsToast implements Runnable {
    final String groupName;
    final SaveGroupNameTask task;

    GroupExistsToast(SaveGroupNameTask task, String groupName) {
        this.task = task;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.activity.getApplicationContext(), this.task.activity.getString(R.string.favorite_group_exists, this.groupName), Toast.LENGTH_LONG).show();
    }
}
