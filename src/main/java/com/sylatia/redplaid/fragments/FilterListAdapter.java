/*
 * Holds the filter choices for a multiple-choice list, putting any user filters first and the
 * default filters after them. Between the two groups sits one header row that has no entry in the
 * backing array, so list positions after it are one larger than array indexes. getCount, getItem,
 * getFilterAt and getView all convert between the two. setFilters rebuilds the whole list and
 * decides whether the header exists.
 */
package com.sylatia.redplaid.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.Filter;

import java.util.List;

/**
 * The raw ArrayAdapter stores Filter objects. Callers should use getFilterAt or the overridden
 * getItem rather than the superclass getters.
 */
class FilterListAdapter extends ArrayAdapter {
    @Override
    public Object getItem(int position) {
        // Goes through the position mapping so that the header row yields null and later rows are
        // shifted back by one.
        return getFilterAt(position);
    }

    /**
     * True only when setFilters received at least one user filter. The header row exists only
     * then.
     */
    boolean hasHeader = false;
    /**
     * Index of the header row, which equals the number of user filters. For example, with 3 user
     * filters the header sits at 3 and defaults start at list position 4, which is array index 3.
     */
    private int headerPosition;
    public FilterListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_multiple_choice);
        // Until setFilters runs, the list holds only the defaults and has no header.
        for (Filter filter: Filter.getDefaultFilters(context)) {
            add(filter);
        }
    }

    public void setFilters(Context context, List<Filter> userFilters) {
        // Clearing first means repeated calls replace the rows instead of appending to them.
        clear();
        hasHeader = false;
        if (userFilters != null && !userFilters.isEmpty()) {
            hasHeader = true;
            headerPosition = userFilters.size();
            for (Filter filter: userFilters) {
                add(filter);
            }
        }
        for (Filter filter: Filter.getDefaultFilters(context)) {
            add(filter);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Keeps the header row from being clicked or checked.
        return getItemViewType(position) != 0;
    }

    @Override
    public int getViewTypeCount() {
        return hasHeader ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader && position == headerPosition ? 0 : 1;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public Filter getFilterAt(int position) {
        if (hasHeader) {
            if (position < headerPosition) {
                return (Filter) super.getItem(position);
            } else if (position > headerPosition) {
                return (Filter) super.getItem(position-1);
            } else {
                return null;
            }
        } else {
            return (Filter) super.getItem(position);
        }
    }

    @Override
    public int getCount() {
        // Adds one to the backing count for the header row, which is not stored in the array.
        int count = super.getCount();
        if (hasHeader) {
            count++;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The header is inflated fresh every time. Filter rows start from the superclass row, and
        // their text is then replaced with the filter's title.
        switch (getItemViewType(position)) {
            case 0:
                view = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_header, parent, false);
                break;
            case 1:
                TextView textView = (TextView)super.getView(position, null, parent);
                textView.setText(getFilterAt(position).getTitle());
                view = textView;
                break;
        }
        return view;
    }
}
