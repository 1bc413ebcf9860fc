/*
 * Feeds the navigation drawer list from the DrawerItem list given to setItems, mapping each item
 * to one of three view types: header items, logo items shown as footers, and plain rows, which are
 * ActivityItem or action entries. getView inflates a layout for the type and binds it. While
 * binding, it marks the row whose activityClass has the same name as the class of
 * activity.activity and keeps that row's selector for getSelectedView. Until setItems is called,
 * the adapter reports no rows.
 */
package com.sylatia.redplaid.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatia.redplaid.R;

import java.util.List;

class DrawerAdapter extends BaseAdapter {

    final DrawerActivity activity;
    private List<DrawerItem> items;
    private LayoutInflater inflater;
    /**
     * Selector of the most recently bound row that matches the current screen; null until such a
     * row is bound.
     */
    private View selectedView;

    /**
     * The three type values must stay within 0 to getViewTypeCount() minus one, because ListView
     * uses them to index its recycled-view pools.
     */
    private int HEADER_TYPE = 0;
    private int ROW_TYPE = 1;
    private int FOOTER_TYPE = 2;

    public DrawerAdapter(DrawerActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    public void setItems(List<DrawerItem> items) {
        this.items = items;
    }

    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and logo items get their own types; every other item, and any position while
        // items is null, counts as a plain row.
        if (items != null) {
            if (items.get(position) instanceof DrawerHeaderItem) {
                return HEADER_TYPE;
            } else if (items.get(position) instanceof DrawerLogoItem) {
                return FOOTER_TYPE;
            }
        }

        return ROW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only plain rows are clickable, so headers and the logo footer ignore taps.
        return items != null && getItemViewType(position) == ROW_TYPE;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        // ListView hands back a recycled view only of the same type, because it keeps one pool per
        // type, so the layout chosen here always matches the binding below.
        if (view == null) {
            if (getItemViewType(index) == HEADER_TYPE) {
                view = inflater.inflate(R.layout.drawer_header_row, parent, false);
            } else if (getItemViewType(index) == FOOTER_TYPE) {
                view = inflater.inflate(R.layout.drawer_footer_row, parent, false);
            } else {
                view = inflater.inflate(R.layout.drawer_row, parent, false);
            }
        }

        if (items == null) {
            return view;
        }

        if (getItemViewType(index) == HEADER_TYPE) {
            // Header row
            DrawerHeaderItem headerItem = (DrawerHeaderItem) items.get(index);

            TextView title = (TextView) view.findViewById(R.id.drawer_header_text);
            title.setText(headerItem.titleRes);
        } else if (getItemViewType(index) == FOOTER_TYPE) {
            // Footer row
            DrawerLogoItem logoItem = (DrawerLogoItem) items.get(index);

            ImageView logo = (ImageView) view.findViewById(R.id.drawer_footer_image);
            logo.setImageResource(logoItem.iconRes);
        } else if (items.get(index) instanceof ActivityItem) {
            ActivityItem item = (ActivityItem) items.get(index);

            TextView title = (TextView) view.findViewById(R.id.activity_title);
            // A resource id of -1 means no title, and the title view is then removed from the
            // layout.
            if (item.titleRes != -1) {
                title.setText(item.titleRes);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            ImageView image = (ImageView) view.findViewById(R.id.drawer_row_image);
            if (item.iconRes != -1) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(item.iconRes);
            } else {
                image.setVisibility(View.GONE);
            }

            View selector = view.findViewById(R.id.drawer_row_selector);
            // Classes are compared by name. A match shows the selector and records it; other rows
            // hide it with INVISIBLE so the row keeps its space.
            if (activity.activity.getClass().getName().equals(item.activityClass.getName())) {
                selectedView = selector;
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selector.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any item that is not a header, a logo or an ActivityItem must be a DrawerActionItem,
            // or this cast throws ClassCastException.
            DrawerActionItem item = (DrawerActionItem) items.get(index);

            TextView title = (TextView) view.findViewById(R.id.activity_title);
            title.setText(item.titleRes);

            view.findViewById(R.id.drawer_row_image).setVisibility(View.GONE);
            view.findViewById(R.id.drawer_row_selector).setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
