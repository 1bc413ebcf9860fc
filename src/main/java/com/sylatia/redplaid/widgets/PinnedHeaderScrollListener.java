/*
 * PinnedHeaderListView's constructor installs this as the list's scroll listener. Each onScroll
 * runs updateHeaders, which reads the positions from the list itself, so the arguments are
 * ignored.
 */
package com.sylatia.redplaid.widgets;

import android.widget.AbsListView;

/**
 * Moves the pinned header and fades the header rows on every scroll step; state changes do
 * nothing.
 */
class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
    final PinnedHeaderListView listView;

    PinnedHeaderScrollListener(PinnedHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.updateHeaders();
    }
}
