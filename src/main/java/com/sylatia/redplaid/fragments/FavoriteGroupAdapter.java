/*
 * Lists favorite groups for the multiple-choice group dialog and adds one trailing row that offers
 * to add a new group. getCount, getItemViewType and getView all treat the last position as that
 * extra row, so getItem is only called for positions backed by a stored group.
 */
package com.sylatia.redplaid.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.utils.FormatUtils;

class FavoriteGroupAdapter extends ArrayAdapter<FavoriteGroup> {

    public FavoriteGroupAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_multiple_choice);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three groups getCount returns 4 and position 3 is the add row; with no groups the
        // add row is position 0.
        if (position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    // one extra row at the end for adding a new group
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = null;
        // convertView is never reused, so each call inflates a fresh row of the matching kind.
        if (getItemViewType(position) == 1) {
            TextView v = (TextView) LayoutInflater.from(getContext()).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
            newView = v;
            v.setText(R.string.favorite_add_group_list_text);
            v.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            newView = LayoutInflater.from(getContext()).inflate(
                    R.layout.selectable_list_title_check, parent, false);
            TextView title = (TextView) newView.findViewById(R.id.title);
            CheckedTextView tv = (CheckedTextView) newView.findViewById(R.id.check_box);
            FavoriteGroup group = getItem(position);
            title.setText(group.getGroupName());
            // The second text holds the number of favorite recipes in the group, formatted by
            // FormatUtils; GroupItemClickListener later parses this number back out of the text.
            tv.setText(FormatUtils.formatRecipeCount(newView.getContext(), group.getFavoriteRecipes().size()));
        }
        return newView;
    }

}
