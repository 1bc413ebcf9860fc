/*
 * Stand-in for ActionBarSherlock over the platform action bar: MenuItem, a thin wrapper around
 * android.view.MenuItem.
 */
package com.actionbarsherlock.view;

/**
 * A class forwarding each call to the platform item, unlike ActionBarSherlock, whose MenuItem is
 * an interface.
 */
public class MenuItem {
    public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;

    private final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }

    public MenuItem setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    public void setShowAsAction(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    public MenuItem setTitle(int title) {
        item.setTitle(title);
        return this;
    }

    public MenuItem setTitle(CharSequence title) {
        item.setTitle(title);
        return this;
    }

    public MenuItem setEnabled(boolean enabled) {
        item.setEnabled(enabled);
        return this;
    }

    public MenuItem setVisible(boolean visible) {
        item.setVisible(visible);
        return this;
    }
}
