/*
 * The recipe grid cell reused as a full-width list row, with the grid's time labels hidden unless
 * asked for.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.image.ImageLoader;

/**
 * A recipe as a whole list row: the grid cell's thumbnail, title and sponsor line, laid out as a
 * direct child of a list. The time labels show only after setUseTimes(true).
 */
public class RecipeListItem extends RecipeGridItemView {
    private boolean useTimes;

    public RecipeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list layout params are set in the constructor, before the view is attached to a
        // list.
        setListLayoutParams();
    }

    public void setUseTimes(boolean useTimes) {
        // Takes effect at the next bind; a row already bound keeps its labels as they are.
        this.useTimes = useTimes;
    }

    @Override
    public void bind(Recipe recipe, ImageLoader loader) {
        super.bind(recipe, loader);
        // The labels are hidden after super.bind, so this overrides whatever the base bind set.
        // When useTimes is true nothing here touches them.
        if (!useTimes) {
            findViewById(R.id.prep_layout).setVisibility(View.GONE);
            findViewById(R.id.total_layout).setVisibility(View.GONE);
        }
    }
}
