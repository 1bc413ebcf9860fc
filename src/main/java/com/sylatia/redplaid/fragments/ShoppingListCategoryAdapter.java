/*
 * Spinner adapter for shopping list categories that shows each category's name both in the closed
 * spinner and in its drop-down.
 */
package com.sylatia.redplaid.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.greendao.ShoppingListCategory;

final class ShoppingListCategoryAdapter extends ArrayAdapter<ShoppingListCategory> {

    public ShoppingListCategoryAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter fills the standard text view from the item's toString, so the text is
        // replaced with getName; the drop-down view below does the same.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }


}
