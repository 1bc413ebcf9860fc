/*
 * Binds StepItem entries to three layouts: a related-recipe heading, a numbered instruction with
 * linked text, and a titled block for nutrition facts or a tip. The layout is chosen by which
 * field of the item is set. Every bind reapplies the recipe text size from preferences, so
 * recycled views match the current setting. No row is ever enabled for selection.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;

/**
 * For the steps list. Handle regular steps, steps with a title (like nutrition info), and the related recipes title.
 */
class StepsAdapter extends ArrayAdapter<StepItem> {

	/**
	 * Created once from the constructor's context and reused for every inflation.
	 */
	private final LayoutInflater inflater;

	public StepsAdapter(Context context) {
		super(context, 0);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Must cover the values 0, 1 and 2 returned by getItemViewType, so each recycled view returns
	 * to the case that inflated it.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Recipe is checked first. Anything with neither a recipe nor an instruction, meaning text and
	 * tip items, falls into type 2.
	 */
	@Override
	public int getItemViewType(int position) {
		StepItem item = getItem(position);
		if (item.recipe != null) {
			return 0;
		} else if (item.instruction != null) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StepItem item = getItem(position);
		float textSize = Prefs.getRecipeTextSize(getContext());

		switch (getItemViewType(position)) {
			case 0: {
				if (view == null) {
					view = inflater.inflate(R.layout.recipe_detail_list_heading, parent, false);
				}

				// Here the related-recipe heading hides its bottom separator and times line, and
				// always shows the related-recipe heading text.
				view.findViewById(R.id.bottom_separator).setVisibility(View.GONE);
				TextView heading = (TextView) view.findViewById(R.id.heading);
				TextView title = (TextView) view.findViewById(R.id.title);
				view.findViewById(R.id.times).setVisibility(View.GONE);

				heading.setText(getContext().getString(R.string.recipe_detail_related_recipe));
				title.setText(item.recipe.getTitle());

				title.setTextSize(textSize);
				heading.setTextSize(textSize);
			}
				break;

			case 1: {
				if (view == null) {
					view = inflater.inflate(R.layout.step_list_item, parent, false);
				}

				TextView number = (TextView) view.findViewById(R.id.number);
				TextView text = (TextView) view.findViewById(R.id.text);

				text.setTextSize(textSize);
				number.setTextSize(textSize);
				// For example, number 3 is shown as "3.".
				number.setText(String.format("%d.", item.number));
				text.setText(item.getFormattedText());
				text.setMovementMethod(LinkMovementMethod.getInstance());
			}
				break;

			case 2:
				if (view == null) {
					view = inflater.inflate(R.layout.step_list_headed_item, parent, false);
				}
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView text = (TextView) view.findViewById(R.id.text);

				text.setTextSize(textSize);

				// for nutrition information
				if (!TextUtils.isEmpty(item.text)) {
					title.setText(R.string.recipe_detail_nutrition_facts);
					text.setText(item.text);
				} else if (item.tip != null) {
					String heading = item.tip.getHeading();
					// A tip with an empty heading is titled with its type name instead.
					title.setText(TextUtils.isEmpty(heading) ? item.tip.getTypeName() : heading);
					text.setText(item.tip.getParagraphs());
				}
				text.setTextSize(textSize);
				break;

		}
		return view;
	}
}
