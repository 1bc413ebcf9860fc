package com.sylatia.redplaid.widgets;

import android.view.View;
import android.view.ViewGroup;

public interface SectionedDataSource {
    // returns a view for a section header
    View getSectionView(int section, View convertView, ViewGroup parent);

    // returns a FadingView for a section header view
    FadingView asFadingView(View sectionView);

    // returns a FadingView for the first child view in a section
    FadingView asFadingChildView(View childView);

    // returns the view type of a section header
    int getSectionViewType(int section);

    // returns how many children are associated with a section
    int getChildCount(int section);

    /**
     * Position is a flat list position counting header rows, not a child index.
     */
    boolean isSectionHeader(int position);

    /**
     * Maps a flat list position, including headers, to its section number.
     */
    int getSectionIndex(int position);
}
