/*
 * Base for drawer entries; each holds the DrawerActivity passed at construction.
 */
package com.sylatia.redplaid.activities;

abstract class DrawerItem {

    final DrawerActivity activity;

    DrawerItem(DrawerActivity activity) {
        this.activity = activity;
    }

}
