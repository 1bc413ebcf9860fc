/*
 * Stand-in for ActionBarSherlock over the platform action bar: MenuInflater, inflating menu XML
 * into the wrapped platform menu.
 */
package com.actionbarsherlock.view;

public class MenuInflater {
    private final android.view.MenuInflater inflater;

    public MenuInflater(android.view.MenuInflater inflater) {
        this.inflater = inflater;
    }

    public void inflate(int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu.menu);
    }
}
