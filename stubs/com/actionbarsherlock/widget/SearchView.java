/*
 * Stand-in for ActionBarSherlock over the platform action bar: SearchView, the platform
 * android.widget.SearchView under the Sherlock name.
 */
package com.actionbarsherlock.widget;

import android.content.Context;

/**
 * ActionBarSherlock's SearchView is its own widget built on LinearLayout; this one is the platform
 * SearchView itself.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
