/*
 * Shopping list row showing one ingredient with its quantity, its recipe when it has one, and a
 * check box for whether the item was bought. It keeps two independent flags. purchased is mirrored
 * into the check box and into gray or black text. checked only feeds the state_checked drawable
 * state for list selection. The constructor inflates the layout and sets list params, background
 * and padding; bind fills the texts, and setPurchased must be called separately to set the
 * purchased look.
 */
package com.sylatia.redplaid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.ShoppingIngredient;

public class ShoppingChildItemView extends LinearLayout implements Checkable {
    private TextView ingredientView;
    private TextView quantityView;
    private TextView recipeView;
    private CheckBox purchaseCheckBox;

    private boolean purchased;
    private boolean checked;
    private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public ShoppingChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.shopping_list_child_item, this, true);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.selectable_background_redplaid);
        setOrientation(LinearLayout.HORIZONTAL);
        // applyDimension converts 10dp to pixels using the screen density, so a density of 2.0
        // gives 20px of padding on every side; the cast drops any fraction.
        int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources
                ().getDisplayMetrics());
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        purchaseCheckBox = (CheckBox) findViewById(R.id.check_box);
        ingredientView = (TextView) findViewById(R.id.ingredient);
        recipeView = (TextView) findViewById(R.id.recipe);
        quantityView = (TextView) findViewById(R.id.quantity);
    }

    public void bind(ShoppingIngredient shoppingIngredient) {
        ingredientView.setText(shoppingIngredient.getDisplayName(getContext()));
        quantityView.setText(shoppingIngredient.toDisplayString(getContext()));
        Recipe recipe = shoppingIngredient.getRecipe();
        // A null recipe hides the recipe line with GONE, so a recycled row does not keep a
        // previous recipe title.
        if (recipe != null) {
            recipeView.setText(recipe.getTitle());
            recipeView.setVisibility(VISIBLE);
        } else {
            recipeView.setVisibility(GONE);
        }
    }

    private void tintGray() {
        int gray = getResources().getColor(R.color.gray);
        quantityView.setTextColor(gray);
        ingredientView.setTextColor(gray);
        recipeView.setTextColor(gray);
    }

    private void tintBlack() {
        int black = getResources().getColor(android.R.color.black);
        quantityView.setTextColor(black);
        ingredientView.setTextColor(black);
        recipeView.setTextColor(black);
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        // CheckBox.setChecked notifies the listener set through setOnPurchasedChangeListener when
        // the state changes, so calling setPurchased can trigger that callback.
        purchaseCheckBox.setChecked(purchased);
        if (purchased) {
            tintGray();
        } else {
            tintBlack();
        }
    }

    public void togglePurchased() {
        setPurchased(!purchased);
    }

    public void setOnPurchasedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        purchaseCheckBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room for state_checked, which is merged in only while checked is
        // true.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
