/*
 * Saves a favourite group name off the UI thread. In edit mode it renames the group with the
 * fragment's stored id. Otherwise it inserts a new group unless one with that name already exists,
 * in which case it posts a toast and returns false. Back on the UI thread, a true result passes
 * the name to the fragment's group listener.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.Queries;

class SaveGroupNameTask extends AsyncTask<Void, Void, Boolean> {
    final SaveGroupNameListener listener;
    final Activity activity;

    SaveGroupNameTask(SaveGroupNameListener listener) {
        this.listener = listener;
        // Captured when the task is built, while the fragment is still attached. doInBackground
        // uses it after the dialog has gone.
        this.activity = listener.dialogFragment.getActivity();
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        String groupName = listener.nameField.getText().toString();
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        if (this.listener.dialogFragment.editing) {
            // Edit mode does no name-exists check and updates the group found by id.
            FavoriteGroup group = Queries.findFavoriteGroupById(daoSession, this.listener.dialogFragment.groupDbId);
            group.setGroupName(groupName);
            group.update();
        } else if (Queries.findFavoriteGroupByName(daoSession, groupName) != null) {
            // The toast must run on the UI thread, through the activity the dialog had when OK was
            // pressed: the dismissed dialog has left it by now.
            if (this.activity != null) {
                this.activity.runOnUiThread(new GroupExistsToast(this, groupName));
            }
            return Boolean.FALSE;
        } else {
            FavoriteGroup newGroup = new FavoriteGroup();
            newGroup.setGroupName(groupName);
            daoSession.insert(newGroup);
        }
        // True covers both a rename and a fresh insert.
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveComplete(result);
    }

    protected void onSaveComplete(Boolean success) {
        if (success.booleanValue()) {
            // The name is read again from the field on the UI thread and passed to the host.
            this.listener.dialogFragment.groupListener.onGroupNamed(this.listener.nameField.getText().toString());
        }
    }
}
