/*
 * Stand-in for the SlidingMenu library: the SlidingFragmentActivity base, on the ActionBarSherlock
 * stand-in's SherlockFragmentActivity. Its window content is a SlidingMenu: setContentView lands in
 * the content pane and setBehindContentView sets the behind view. Only the content slides; the
 * action bar stays.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {
    private static final String KEY_MENU_SHOWING = "com.slidingmenu.lib.menuShowing";

    private SlidingMenu slidingMenu;
    private boolean slidingMenuAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // No check that setBehindContentView was called, unlike the library, which throws
        // IllegalStateException in onPostCreate when the behind or content view is missing.
        attachSlidingMenu();
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_SHOWING)) {
            slidingMenu.setMenuShowing(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_MENU_SHOWING, slidingMenu.isMenuShowing());
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        slidingMenu.setContent(view, params);
        attachSlidingMenu();
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * The app passes false only, and this stand-in always slides the content alone, below the
     * action bar, so there is nothing to change.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    private void attachSlidingMenu() {
        if (!slidingMenuAttached) {
            slidingMenuAttached = true;
            super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
