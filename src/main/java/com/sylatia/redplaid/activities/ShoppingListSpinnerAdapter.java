/*
 * Feeds the shopping-list spinner with the stored lists plus one extra last row for creating a new
 * list. getCount reports one more than the stored items, and both view methods treat position
 * getCount() - 1 as that extra row. The closed spinner shows it as blank text, while the dropdown
 * shows the new-list label in blue with the item count hidden. Stored lists show their name and,
 * in the dropdown, a formatted ingredient count.
 */
package com.sylatia.redplaid.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.utils.FormatUtils;

/**
 * Holds the shopping lists that appear in the spinner.
 */
class ShoppingListSpinnerAdapter extends ArrayAdapter<ShoppingList> {

    public ShoppingListSpinnerAdapter(Context context) {
        // ArrayAdapter never uses the 0 layout resource, because both view methods are overridden
        // and inflate their own layouts.
        super(context, 0);
        setDropDownViewResource(R.layout.text_item_spinner_dropdown);
    }

    /**
     * isEmpty reflects only the stored lists, so with none it is true while getCount returns 1.
     * The item-selected listener relies on this to ignore the extra row.
     */
    @Override
    public boolean isEmpty() {
        // Can't call super because it would use the overridden count,
        // which always includes the extra row.
        return super.getCount() == 0;
    }

    @Override
    public int getCount() {
        // Append one more element for "New Shopping List"
        final int count = super.getCount();
        // Three stored lists give a count of 4, with position 3 as the new-list row.
        return count + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its text is set.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.action_bar_nav_spinner_view, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text);
        if (position == (getCount() - 1)) {
            tv.setText("");
        } else {
            // getItem is only called below the last position, since the extra row has no backing
            // item.
            tv.setText(getItem(position).getName());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_item_spinner_dropdown, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text);
        TextView tvRight = (TextView) convertView.findViewById(R.id.text_right);
        if (position == (getCount() - 1)) {
            // The right-hand count is hidden on the new-list row and made visible again for list
            // rows, because a recycled dropdown view may carry either state.
            tvRight.setVisibility(View.GONE);
            tv.setTextColor(getContext().getResources().getColor(R.color.blue));
            tv.setText(R.string.shopping_new_list_text);
        } else {
            ShoppingList list = getItem(position);
            tvRight.setVisibility(View.VISIBLE);
            // Each dropdown row reads the list's ingredients to show their count.
            tvRight.setText(FormatUtils.formatItemCount(getContext(), list.getIngredients().size()));
            tv.setTextColor(getContext().getResources().getColor(R.color.gray));
            tv.setText(list.getName());
        }
        return convertView;
    }

}
