/*
 * Flattens a recipe into list rows for a multiple-choice ListView. Rows are either section
 * headers, shown in bold red and disabled, or ingredients, shown as checkable rows. setRecipe
 * rebuilds the rows: first the recipe title, then its own ingredients, then a title and the
 * ingredients for each sub-recipe. The row type depends only on whether the IngredientListItem
 * holds an ingredient. getIngredient returns null on header rows, which lets callers skip checked
 * headers. For example, a recipe with ingredients A, "recipe B" and C, plus one sub-recipe with D
 * and E, gives six rows (title, A, C, sub-title, D, E) and a count of 4. The caller must call
 * notifyDataSetChanged after setRecipe.
 */
package com.sylatia.redplaid.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.greendao.SubRecipeLink;

import java.util.ArrayList;
import java.util.List;

final class IngredientListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Rows in display order; each item is a header or an ingredient.
     */
    private List<IngredientListItem> items = new ArrayList<IngredientListItem>();
    /**
     * Counts ingredient rows only; kept separately because headers also sit in items.
     */
    private int ingredientCount;

    public IngredientListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows (type 0) cannot be tapped or checked.
        return getItemViewType(position) != 0;
    }

    /**
     * Populates the ingredients adapter.
     *
     * @param recipe Recipe whose ingredients will populate the adapter
     */
    public void setRecipe(Recipe recipe) {
        // Reset first, so calling this again replaces the rows instead of adding to them.
        ingredientCount = 0;
        items.clear();

        // Add head for main recipe
        items.add(new IngredientListItem(this, recipe.getTitle()));

        // Add first section's ingredients
        List<RecipeIngredient> sectionIngredients = recipe.getIngredients();
        for (RecipeIngredient sectionIngredient : sectionIngredients) {
            // Skip ingredients whose name starts with "recipe"
            if (!sectionIngredient.getName().startsWith("recipe")) {
                ingredientCount++;
                items.add(new IngredientListItem(this, sectionIngredient));
            }
        }

        // Add ingredients for each section
        List<SubRecipeLink> sections = recipe.getSubRecipeLinks();
        // Each sub-recipe gets its own header row followed by all its ingredients.
        for (SubRecipeLink section : sections) {
            Recipe sectionRecipe = section.getSubRecipe();
            items.add(new IngredientListItem(this, sectionRecipe.getTitle()));
            sectionIngredients = sectionRecipe.getIngredients();
            // Sub-recipe ingredients are not filtered by the "recipe" prefix.
            for (RecipeIngredient sectionIngredient : sectionIngredients) {
                ingredientCount++;
                items.add(new IngredientListItem(this, sectionIngredient));
            }
        }
    }

    /**
     * @return Number of ingredients (not separators) in the adapter
     */
    public int getIngredientCount() {
        return ingredientCount;
    }

    /**
     * Convenience method for getting the ingredient at the given row position.
     *
     * @param position ListView position of ingredient to get
     * @return Ingredient at the given position, or null if there is none
     */
    public RecipeIngredient getIngredient(int position) {
        // Returns null for header rows; position must be within 0 to getCount() - 1.
        IngredientListItem item = (IngredientListItem) getItem(position);
        return item.ingredient;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        IngredientListItem item = items.get(position);
        // Type 1 means an ingredient row and type 0 a header, which getView and isEnabled rely on.
        return item.ingredient != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IngredientListItem item = (IngredientListItem) getItem(position);
        View view = null;

        switch (getItemViewType(position)) {
            // Section title
            case 0:
                if (convertView != null && convertView instanceof TextView) {
                    view = convertView;
                } else {
                    // Plain one-line layout for headers.
                    view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
                }

                ((TextView) view).setTextColor(context.getResources().getColor(R.color.red));
                ((TextView) view).setTypeface(null, Typeface.BOLD);
                ((TextView) view).setText(item.header);

                break;
            // Ingredient
            case 1:
                if (convertView != null && convertView instanceof CheckedTextView) {
                    view = convertView;
                } else {
                    // The multiple-choice layout shows the check mark that the ListView's checked
                    // positions drive.
                    view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                }

                ((CheckedTextView) view).setText(String.format("%s %s", item.ingredient.formatQuantity(context, true), item.ingredient.formatDescription(context, true)));
                break;
        }

        return view;
    }
}
