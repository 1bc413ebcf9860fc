/*
 * Click listener that forwards each click to the item view given at construction by calling its
 * openDetail.
 */
package com.sylatia.redplaid.widgets;

import android.view.View;

class RecipeItemClickListener implements View.OnClickListener {
    final RecipeItemView itemView;

    RecipeItemClickListener(RecipeItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.openDetail();
    }
}
