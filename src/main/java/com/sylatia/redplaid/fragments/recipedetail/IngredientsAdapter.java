/*
 * Feeds a list with IngredientRow items in two layouts. Recipe rows become headings with the
 * recipe title and its joined detail lines. Ingredient rows show a quantity and a linkified
 * description at the user's recipe text size. The view type comes from whether the row holds an
 * ingredient. Because two types are declared, getView only receives a convertView that was
 * inflated for the same case.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;

import java.util.List;

/**
 * Shows up the recipe ingredients and recipe related recipes title.
 */
class IngredientsAdapter extends ArrayAdapter<IngredientRow> {

	public IngredientsAdapter(Context context) {
		super(context, 0);
	}

	/**
	 * Every row reports itself as disabled, so the list does not select or highlight rows. Links
	 * inside descriptions still respond through their movement method.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * A row without an ingredient counts as a recipe row. These values must match the cases in
	 * getView and the count in getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		IngredientRow row = getItem(position);
		if (row.ingredient == null) {
			return 0; // recipe
		} else {
			return 1; // ingredient
		}
	}

	/**
	 * Types 0 and 1 let the list recycle heading views and ingredient views separately.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		IngredientRow row = getItem(position);

		switch (getItemViewType(position)) {
			case 0: {
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.recipe_detail_list_heading, parent,
							false);
				}

				View top = view.findViewById(R.id.top_separator);
				View bottom = view.findViewById(R.id.bottom_separator);
				TextView heading = (TextView) view.findViewById(R.id.heading);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView times = (TextView) view.findViewById(R.id.times);
				title.setVisibility(View.VISIBLE);

				// Position 0 is the recipe's own title: no top separator or heading, but a bottom
				// separator. Any later recipe row is labelled as a related recipe and gets a top
				// separator instead.
				if (position == 0) {
					top.setVisibility(View.GONE);
					heading.setVisibility(View.GONE);
					bottom.setVisibility(View.VISIBLE);
				} else {
					top.setVisibility(View.VISIBLE);
					heading.setVisibility(View.VISIBLE);
					heading.setText(getContext().getString(R.string.recipe_detail_related_recipe));
					bottom.setVisibility(View.GONE);
				}

				title.setText(row.recipe.getTitle());

				// Detail lines are joined with three non-breaking spaces, e.g. "A", "B" becomes
				// "A&nbsp;&nbsp;&nbsp;B". With no lines the times view is hidden.
				StringBuilder time = null;
				List<String> lines = row.recipe.getDetailLines(getContext());
				for (String line : lines) {
					if (time == null) {
						time = new StringBuilder();
						time.append(line);
					} else {
						time.append(String.format("&nbsp;&nbsp;&nbsp;%s", line));
					}
				}
				if (time == null) {
					times.setVisibility(View.GONE);
				} else {
					times.setVisibility(View.VISIBLE);
					times.setText(Html.fromHtml(time.toString()));
				}
			}
				break;

			case 1: // ingredient
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.ingredients_list_item, parent, false);
				}

				TextView quantity = (TextView) view.findViewById(R.id.quantity);
				TextView name = (TextView) view.findViewById(R.id.name);
				// Both text sizes are reapplied on every bind, so a recycled view picks up the
				// current preference.
				quantity.setText(row.ingredient.formatQuantity(getContext(), false));
				quantity.setTextSize(Prefs.getRecipeTextSize(getContext()));
				name.setText(row.formatText(row.ingredient.formatDescription(getContext(), false)));
				name.setTextSize(Prefs.getRecipeTextSize(getContext()));
				// Lets taps on the link spans built by formatText reach those spans.
				name.setMovementMethod(LinkMovementMethod.getInstance());
				break;
		}

		return view;
	}
}
