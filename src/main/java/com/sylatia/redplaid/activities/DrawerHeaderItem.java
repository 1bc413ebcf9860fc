/*
 * Non-clickable drawer row showing a section title, such as the "More" heading.
 */
package com.sylatia.redplaid.activities;

public class DrawerHeaderItem extends DrawerItem {
    final DrawerActivity drawerActivity;

    int titleRes;

    public DrawerHeaderItem(DrawerActivity drawerActivity, int titleRes) {
        super(drawerActivity);
        this.drawerActivity = drawerActivity;
        this.titleRes = titleRes;
    }
}
