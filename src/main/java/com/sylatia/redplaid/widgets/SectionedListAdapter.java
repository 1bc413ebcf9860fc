/*
 * Flattens sectioned data into the single position range a BaseAdapter needs: each section takes
 * one header position followed by its children. Subclasses supply counts, views, ids and types per
 * section and child. The final methods here map a flat position to a section and child index by
 * walking the sections from the start on every call, so each lookup costs time proportional to the
 * section count. Header and child view types share one numbering, with child types placed after
 * the header types.
 */
package com.sylatia.redplaid.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter class for lists of elements that are broken into sections
 */
public abstract class SectionedListAdapter
        extends BaseAdapter
        implements SectionedDataSource {

    private static int sectionCount = 0;
    private static int headerTypeCount = 0;

    /**
     * Two sections with 2 and 3 children give (2+1)+(3+1) = 7 positions: header 0, children 1-2,
     * header 3, children 4-6.
     */
    public final int getCount() {
        int total = 0;

        for (int section = 0; section < getSectionCount(); section++) {
            total += getChildCount(section);
            total++; //section header takes one position
        }

        return total;
    }

    public final Object getItem(int position) {
        // For a header position the child index comes out as -1, so getChild and getChildId
        // receive -1 there.
        int section = getSectionIndex(position);
        int childIndex = getPositionInSection(position);
        return getChild(section, childIndex);
    }

    public final long getItemId(int position) {
        int section = getSectionIndex(position);
        int childIndex = getPositionInSection(position);
        return getChildId(section, childIndex);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = getSectionIndex(position);
        return isSectionHeader(position) ?
                getSectionView(sectionIndex, convertView, parent) :
                getChildView(sectionIndex, getPositionInSection(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        final int sectionIndex = getSectionIndex(position);
        // With 2 header types, child type 1 becomes 3. Header types must stay in
        // 0..getSectionTypeCount()-1 and child types in 0..getChildTypeCount()-1 so every value
        // stays below getViewTypeCount, as BaseAdapter requires.
        return isSectionHeader(position) ?
                getSectionViewType(sectionIndex) :
                getChildViewType(sectionIndex, getPositionInSection(position)) + getSectionTypeCount();
    }

    @Override
    public final int getViewTypeCount() {
        return getSectionTypeCount() + getChildTypeCount();
    }

    // determines which section the child at the given position lies in
    public final int getSectionIndex(int position) {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int numChildren = getChildCount(section);
            int next = total + numChildren + 1;
            // In the 2-and-3 example, position 4 misses section 0's range [0,3) and falls in
            // section 1's range [3,7). A position past the end falls through to section 0.
            if (position >= total && position < next) { // 1 extra slot every section reserved for header
                return section;
            } else {
                total = next;
            }
        }
        return 0;
    }

    // gets the position of given child within its corresponding section
    private int getPositionInSection(int position) {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int numChildren = getChildCount(section);
            int next = total + numChildren + 1;
            if (position >= total && position < next) { // 1 extra slot every section reserved for header
                // Subtracting one skips the header: position 4 in a section starting at 3 gives
                // child 0, and the header position 3 itself gives -1.
                return position - total - 1;
            } else {
                total = next;
            }
        }
        return 0;
    }

    public final boolean isSectionHeader(int position) {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // A position is a header only when it equals a section's start; once the running start
            // passes it, the position lies among an earlier section's children.
            if (position == total) {
                return true;
            } else if (position < total) {
                return false;
            } else {
                total += getChildCount(section);
                total++;
            }
        }
        return false;
    }

    public abstract Object getChild(int section, int position);

    public abstract long getChildId(int section, int position);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    public abstract int getSectionCount();

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract int getSectionTypeCount();

    public abstract int getSectionViewType(int section);

    public abstract int getChildTypeCount();

    public abstract int getChildViewType(int section, int position);

}
