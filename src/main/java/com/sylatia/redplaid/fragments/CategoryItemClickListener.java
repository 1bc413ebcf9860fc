/*
 * Handles a tap in the how-to category list. It may mark the tapped row, then passes that
 * category's id to the fragment's listener.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.greendao.HowToCategory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HowToCategoryFragment fragment;

    CategoryItemClickListener(HowToCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is highlighted only when itemChecked is set. The group is reported either way.
        if (this.fragment.itemChecked) {
            this.fragment.selectPosition(position);
        }
        this.fragment.listener.selectGroup(((HowToCategory) this.fragment.listView.getAdapter().getItem(position)).getId());
    }
}
