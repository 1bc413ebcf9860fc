/*
 * Adapter for the shopping-list spinner. It shows one row per ShoppingList plus one extra last row
 * for starting a new list. That extra row is not backed by an item, so every path that reads an
 * item first checks whether the position is the last one. The closed spinner shows the list name,
 * or nothing for the extra row. The open drop-down shows the name, an ingredient count, and a blue
 * "new list" label on the last row.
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
 * A spinner to select which shopping list to use.
 */
final class AddToShoppingSpinnerAdapter extends ArrayAdapter<ShoppingList> {

    /**
     * @param context Context used for access application resources
     */
    public AddToShoppingSpinnerAdapter(Context context) {
        super(context, R.layout.spinner_item);
    }


    @Override
    public int getViewTypeCount() {
        // Two kinds of row, list and new-list, so recycled views are only handed back to rows of
        // the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three lists getCount() is 4, so only position 3 is the new-list row (type 1);
        // positions 0 to 2 are type 0.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public int getCount() {
        // Adds the new-list slot; calling getItem on this last position would be out of range.
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.spinner_item, parent, false);

            // Clears any minimum height so the closed spinner is sized by its text.
            view.setMinimumHeight(0);
        }

        TextView textView = (TextView) view;

        switch (getItemViewType(position)) {
            // Normal item view
            case 0:
                textView.setText(getItem(position).getName());
                break;
            // Add new list item
            case 1:
                // The new-list row has no name to show in the closed spinner.
                textView.setText("");
                break;
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.text_item_spinner_dropdown, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.text);
        TextView textRightView = (TextView) view.findViewById(R.id.text_right);

        // Add new list item
        if (position == getCount() - 1) {
            // Each branch sets visibility, color and text, because a recycled view may come from
            // the other kind of row.
            textRightView.setVisibility(View.GONE);
            textView.setTextColor(getContext().getResources().getColor(R.color.blue));
            textView.setText(R.string.shopping_new_list_text);
        }
        // Normal list item
        else {
            ShoppingList list = getItem(position);
            textRightView.setVisibility(View.VISIBLE);
            // The count column shows how many ingredients the list already holds.
            textRightView.setText(FormatUtils.formatItemCount(getContext(), list.getIngredients().size()));
            textView.setTextColor(getContext().getResources().getColor(R.color.gray));
            textView.setText(list.getName());
        }

        return view;
    }
}
