/*
 * Base for recipe list cells. It remembers the recipe a cell was last bound to, opens the detail
 * screen for it, and exposes a checked flag as the standard checked drawable state. Subclasses
 * call bind to record the title, id and image URL, and openDetail sends those three values as
 * Intent extras, so it is only meaningful after at least one bind. setUpClickListener routes taps
 * to openDetail.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.sylatia.redplaid.activities.RecipeDetailActivity;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.image.ImageLoader;

public abstract class RecipeItemView extends RelativeLayout implements Checkable {
    protected String imageUrl;
    protected String recipeTitle;
    protected long recipeDbId;
    private boolean checked;
    private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public RecipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Recipe recipe, ImageLoader loader) {
        this.recipeTitle = recipe.getTitle();
        this.recipeDbId = recipe.getId();
        this.imageUrl = recipe.getLargeImageUrl();
    }

    public void openDetail() {
        Intent detailIntent = new Intent(getContext(), RecipeDetailActivity.class);
        // The keys are full package-prefixed strings, and the same three strings are needed to
        // read the values back from the Intent.
        detailIntent.putExtra("com.sylatia.redplaid.recipeTitle", recipeTitle);
        detailIntent.putExtra("com.sylatia.redplaid.recipeDbId", recipeDbId);
        detailIntent.putExtra("com.sylatia.redplaid.imageUrl", imageUrl);
        getContext().startActivity(detailIntent);
    }

    public void setUpClickListener() {
        setOnClickListener(new RecipeItemClickListener(this));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    public void toggle() {
        this.checked = !checked;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to append state_checked.
        // refreshDrawableState in setChecked and toggle makes the framework call this method
        // again.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
