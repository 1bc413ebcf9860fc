/*
 * Handles a row tap. It always marks the tapped row selected in the list fragment, then reports
 * the same position to the host as the chosen content.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

class RelatedContentItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedContentListFragment fragment;

    RelatedContentItemClickListener(RelatedContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.selectPosition(position);
        this.fragment.listener.onContentSelected(position);
    }
}
