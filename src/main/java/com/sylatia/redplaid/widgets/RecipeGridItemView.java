/*
 * Grid cell that shows one recipe. The constructor inflates the layout into the cell, sizes it and
 * caches the child views. bind then fills those views from a Recipe, first calling the base bind
 * so openDetail later has the title, id and image URL. Each time row and the sponsor line is shown
 * or hidden on every bind, so a recycled cell never keeps the previous recipe's state.
 * setListLayoutParams replaces the default weighted LinearLayout params when the cell sits
 * directly in an AbsListView.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Owner;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class RecipeGridItemView extends RecipeItemView {
    private TextView titleView;
    private TextView sponsorNameView;

    private View prepLayout;
    private View totalLayout;
    private TextView prepTimeView;
    private TextView totalTimeView;

    private ImageView thumbnail;

    public RecipeGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.recipe_list_grid_item, this, true);
        Resources resources = getResources();
        int gridItemHeight = resources.getDimensionPixelSize(R.dimen.recipe_list_grid_item_height);
        // Width 0 with weight 1 makes cells in one LinearLayout row split its width equally, so
        // three cells each get a third, while the height comes from the fixed grid dimension.
        setLayoutParams(new LinearLayout.LayoutParams(0, gridItemHeight, 1f));
        setBackgroundResource(R.drawable.selectable_background_redplaid);
        setPadding(0, resources.getDimensionPixelSize(R.dimen.recipe_list_grid_item_top_pad), 0, 0);

        thumbnail = (ImageView) findViewById(R.id.recipe_thumb);
        titleView = (TextView) findViewById(R.id.recipe_title);

        prepTimeView = (TextView) findViewById(R.id.prep_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);

        prepLayout = findViewById(R.id.prep_layout);
        totalLayout = findViewById(R.id.total_layout);

        sponsorNameView = (TextView) findViewById(R.id.sponsor_name);
    }

    public void setListLayoutParams() {
        Resources resources = getResources();
        int gridItemHeight = resources.getDimensionPixelSize(R.dimen.recipe_list_grid_item_height);
        // AbsListView expects its children to carry AbsListView.LayoutParams, so call this before
        // the view goes into a list; the width then fills the list instead of sharing a row.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemHeight));
    }

    @Override
    public void bind(Recipe recipe, ImageLoader loader) {
        super.bind(recipe, loader);
        loader.loadImage(recipe.getLargeImageUrl(), thumbnail, R.drawable.placeholder_medium);
        titleView.setText(recipe.getTitle());

        // time estimates
        Context context = getContext();
        String prepTimeLabel = recipe.getPrimaryTimeLabel(context);
        // An empty or null label hides the whole row with GONE, which also frees its space, rather
        // than leaving a blank row.
        if (!TextUtils.isEmpty(prepTimeLabel)) {
            this.prepTimeView.setText(" " + prepTimeLabel);
            prepLayout.setVisibility(View.VISIBLE);
        } else {
            prepLayout.setVisibility(View.GONE);
        }

        String cookTimeLabel = recipe.getSecondaryTimeLabel(context);
        if (!TextUtils.isEmpty(cookTimeLabel)) {
            this.totalTimeView.setText(" " + cookTimeLabel);
            totalLayout.setVisibility(View.VISIBLE);
        } else {
            totalLayout.setVisibility(View.GONE);
        }

        // sponsored by
        Owner owner = recipe.getOwner();
        if (owner.getIsSponsor()) {
            sponsorNameView.setVisibility(View.VISIBLE);
            sponsorNameView.setText(getResources().getString(R.string.sponsored_by, owner.getName()));
        } else {
            // INVISIBLE rather than GONE keeps the sponsor line's space, so cells with and without
            // a sponsor keep the same inner layout.
            sponsorNameView.setVisibility(View.INVISIBLE);
        }
    }
}
