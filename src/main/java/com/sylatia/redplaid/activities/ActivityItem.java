/*
 * Drawer row that opens the activity class it holds when tapped; rows in the drawer's "More"
 * section pass -1 as iconRes and show no icon.
 */
package com.sylatia.redplaid.activities;

class ActivityItem extends DrawerItem {
    final DrawerActivity drawerActivity;

    Class activityClass;
    int iconRes;
    int titleRes;

    public ActivityItem(DrawerActivity drawerActivity, Class activityClass, int iconRes, int titleRes) {
        super(drawerActivity);

        this.drawerActivity = drawerActivity;
        this.activityClass = activityClass;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
