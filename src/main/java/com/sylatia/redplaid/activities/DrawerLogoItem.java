/*
 * Drawer row that shows a logo image; it has no title and no click action.
 */
package com.sylatia.redplaid.activities;

public class DrawerLogoItem extends DrawerItem {
    final DrawerActivity drawerActivity;

    int iconRes;

    public DrawerLogoItem(DrawerActivity drawerActivity, int iconRes) {
        super(drawerActivity);

        this.drawerActivity = drawerActivity;
        this.iconRes = iconRes;
    }
}
