/*
 * Stand-in for ActionBarSherlock over the platform action bar: ActionBar, a thin wrapper around
 * android.app.ActionBar with the members the screens call.
 */
package com.actionbarsherlock.app;

import android.content.Context;
import android.view.View;
import android.widget.SpinnerAdapter;

public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;
    public static final int NAVIGATION_MODE_LIST = android.app.ActionBar.NAVIGATION_MODE_LIST;

    public interface OnNavigationListener {
        boolean onNavigationItemSelected(int itemPosition, long itemId);
    }

    private final android.app.ActionBar bar;

    /**
     * ActionBarSherlock's ActionBar is an abstract class; this one is concrete and forwards each
     * call straight to the platform bar it wraps.
     */
    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public int getDisplayOptions() {
        return bar.getDisplayOptions();
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public CharSequence getTitle() {
        return bar.getTitle();
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public int getNavigationMode() {
        return bar.getNavigationMode();
    }

    public void setNavigationMode(int mode) {
        bar.setNavigationMode(mode);
    }

    public Context getThemedContext() {
        return bar.getThemedContext();
    }

    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    public void setListNavigationCallbacks(SpinnerAdapter adapter, final OnNavigationListener callback) {
        bar.setListNavigationCallbacks(adapter, callback == null ? null
                : new android.app.ActionBar.OnNavigationListener() {
                    @Override
                    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                        return callback.onNavigationItemSelected(itemPosition, itemId);
                    }
                });
    }

    public int getSelectedNavigationIndex() {
        return bar.getSelectedNavigationIndex();
    }

    public void setSelectedNavigationItem(int position) {
        bar.setSelectedNavigationItem(position);
    }
}
