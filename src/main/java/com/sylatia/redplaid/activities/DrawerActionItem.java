/*
 * Drawer row that starts an external intent rather than a screen of this app.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;

abstract class DrawerActionItem extends DrawerItem {
    final DrawerActivity drawerActivity;

    int titleRes;

    public DrawerActionItem(DrawerActivity drawerActivity, int titleRes) {
        super(drawerActivity);

        this.drawerActivity = drawerActivity;
        this.titleRes = titleRes;
    }

    /**
     * The click listener starts this intent and shows a toast if no app can handle it.
     */
    public abstract Intent createIntent();
}
