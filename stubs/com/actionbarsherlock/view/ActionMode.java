/*
 * Stand-in for ActionBarSherlock over the platform action bar: ActionMode, a thin wrapper around
 * android.view.ActionMode, and its Callback.
 */
package com.actionbarsherlock.view;

public class ActionMode {

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    private final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public void setTitle(int resId) {
        mode.setTitle(resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    public void finish() {
        mode.finish();
    }
}
