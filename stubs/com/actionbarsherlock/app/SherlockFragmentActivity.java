/*
 * Stand-in for ActionBarSherlock over the platform action bar: SherlockFragmentActivity, a
 * support-library FragmentActivity that hands the platform action bar, menus and action modes to
 * the Sherlock-typed members the screens use.
 */
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends FragmentActivity {

    /** The platform action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Each call makes a new wrapper over the same platform bar, whereas ActionBarSherlock
        // hands back one ActionBar instance for the activity.
        return bar == null ? null : new ActionBar(bar);
    }

    public MenuInflater getSupportMenuInflater() {
        return new MenuInflater(getMenuInflater());
    }

    public ActionMode startActionMode(final ActionMode.Callback callback) {
        CallbackWrapper wrapper = new CallbackWrapper(callback);
        android.view.ActionMode mode = startActionMode(wrapper);
        return mode == null ? null : wrapper.wrap(mode);
    }

    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        return onCreateOptionsMenu(new Menu(menu));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItem(item));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** Passes the platform action mode callbacks on to a Sherlock callback, with one mode wrapper. */
    private static final class CallbackWrapper implements android.view.ActionMode.Callback {
        private final ActionMode.Callback callback;
        private ActionMode wrapped;

        CallbackWrapper(ActionMode.Callback callback) {
            this.callback = callback;
        }

        ActionMode wrap(android.view.ActionMode mode) {
            if (wrapped == null) {
                wrapped = new ActionMode(mode);
            }
            return wrapped;
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            return callback.onCreateActionMode(wrap(mode), new Menu(menu));
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            return callback.onPrepareActionMode(wrap(mode), new Menu(menu));
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
            return callback.onActionItemClicked(wrap(mode), new MenuItem(item));
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            callback.onDestroyActionMode(wrap(mode));
        }
    }
}
