/*
 * Clears the list's pinnedSection whenever its adapter reports a change or invalidation. The next
 * updateHeaders call then rebinds the pinned header even when the top section number is unchanged.
 * Nothing is redrawn here.
 */
package com.sylatia.redplaid.widgets;

import android.database.DataSetObserver;

/**
 * Has the list bind its pinned header again whenever the adapter's data changes.
 */
class PinnedHeaderDataObserver extends DataSetObserver {
    final PinnedHeaderListView listView;

    PinnedHeaderDataObserver(PinnedHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // The sections may be others now, so the pinned header is bound again.
        listView.pinnedSection = -1;
    }

    @Override
    public void onInvalidated() {
        // Invalidation clears the pinned section the same way a change does.
        listView.pinnedSection = -1;
    }
}
