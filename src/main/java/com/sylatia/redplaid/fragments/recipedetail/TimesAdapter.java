/*
 * Shows each string as one row and renders it as HTML. The row layout's root must be a TextView,
 * because the inflated view is cast directly.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.R;

class TimesAdapter extends ArrayAdapter<String> {

	public TimesAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView text;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.recipe_time_list_item, parent, false);
		}
		text = (TextView) view;
		// Parsing as HTML lets entities such as &nbsp; inside the strings render as spaces.
		text.setText(Html.fromHtml(getItem(position)));
		return view;
	}
}
