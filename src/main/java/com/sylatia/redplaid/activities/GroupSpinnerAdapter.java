/*
 * Spinner adapter over favorite groups that adds one extra row after them for adding a group.
 * getCount reports one more than the stored items, and both view methods treat the last position
 * as that row. Every earlier position is cast to FavoriteGroup. The closed view inflates the
 * layout passed in and, with showCounts on, styles names bold next to a recipe count. The dropdown
 * always uses the dropdown layout and always shows counts.
 */
package com.sylatia.redplaid.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.utils.FormatUtils;

class GroupSpinnerAdapter extends ArrayAdapter {
    /**
     * When false, the closed view shows group names only and leaves the extra last row blank.
     */
    private boolean showCounts;
    /**
     * Layout inflated for the closed view; dropdown rows always use the fixed dropdown layout.
     */
    private int layoutResource;

    public GroupSpinnerAdapter(Context context, int layoutResource, boolean showCounts) {
        // Passes 0 as the item resource because both view methods inflate their own rows.
        super(context, 0);
        this.layoutResource = layoutResource;
        this.showCounts = showCounts;
        setDropDownViewResource(R.layout.text_item_spinner_dropdown);
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged on the stored groups only, so an adapter holding just the extra row
        // still reports empty.
        return super.getCount() == 0;
    }

    /**
     * Example: with 3 groups this returns 4, and position 3 is the extra row.
     */
    @Override
    public int getCount() {
        //Add one entry for "Add group..."
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResource, parent, false);
        }
        TextView textLeft = (TextView) convertView.findViewById(R.id.text);
        TextView textRight = (TextView) convertView.findViewById(R.id.text_right);
        if (position == getCount() - 1) {
            if (showCounts) {
                textLeft.setTypeface(null, Typeface.NORMAL);
                textLeft.setTextColor(getContext().getResources().getColor(R.color.blue));
                textLeft.setText(R.string.favorite_add_group_list_text);
                textRight.setVisibility(View.GONE);
            } else {
                // Without counts, the extra row is shown with empty text.
                textLeft.setText("");
            }
        } else {
            FavoriteGroup group = (FavoriteGroup) getItem(position);
            if (showCounts) {
                textLeft.setTypeface(null, Typeface.BOLD);
                textLeft.setTextColor(getContext().getResources().getColorStateList(R.color.grey_to_white_checkable));
                textRight.setVisibility(View.VISIBLE);
                // The count is the current size of the group's favorite list, read each time the
                // row is bound.
                textRight.setText(FormatUtils.formatRecipeCount(getContext(), group.getFavoriteRecipes().size()));
            }
            textLeft.setText(group.getGroupName());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.text_item_spinner_dropdown, parent, false);
        }
        TextView textLeft = (TextView) convertView.findViewById(R.id.text);
        TextView textRight = (TextView) convertView.findViewById(R.id.text_right);
        // Same last-position rule as getView: with 3 groups, position 3 is the add row.
        if (position == getCount() - 1) {
            textRight.setVisibility(View.GONE);
            textLeft.setTextColor(getContext().getResources().getColor(R.color.blue));
            textLeft.setText(R.string.favorite_add_group_list_text);
        } else {
            FavoriteGroup group = (FavoriteGroup) getItem(position);
            // The count view is made visible again because a recycled row may have been the add
            // row, which hid it.
            textRight.setVisibility(View.VISIBLE);
            textRight.setText(FormatUtils.formatRecipeCount(getContext(), group.getFavoriteRecipes().size()));
            textLeft.setTextColor(getContext().getResources().getColor(R.color.gray));
            textLeft.setText(group.getGroupName());
        }
        return convertView;
    }
}
