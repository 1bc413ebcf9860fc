/*
 * Shows Recipe items either as grid cells or as list rows, picking the view class by the gridStyle
 * flag fixed at construction. Recycled views are reused as RecipeItemView and rebound with the
 * shared image loader, so both view classes must implement RecipeItemView.
 */
package com.sylatia.redplaid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.RecipeGridItemView;
import com.sylatia.redplaid.widgets.RecipeItemView;
import com.sylatia.redplaid.widgets.RecipeListItem;

public class RecipeListAdapter extends ArrayAdapter{

    protected ImageLoader imageLoader;
    private boolean gridStyle;

    public RecipeListAdapter(Context context, ImageLoader imageLoader, boolean gridStyle) {
        // Resource id 0, because getView builds its own views and never inflates a layout
        // resource.
        super(context, 0);
        this.imageLoader = imageLoader;
        this.gridStyle = gridStyle;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        RecipeItemView itemView = null;

        // As gridStyle is fixed per adapter, a recycled view is always of the class this adapter
        // created.
        if (gridStyle) {
            if (view == null) {
                itemView = new RecipeGridItemView(getContext(), null);
                ((RecipeGridItemView) itemView).setListLayoutParams();
            } else {
                itemView = (RecipeItemView) view;
            }
        } else {
            if (view == null) {
                itemView = new RecipeListItem(getContext(), null);
            } else {
                itemView = (RecipeItemView) view;
            }
        }
        // Binding runs for new and recycled views alike, replacing whatever recipe the view showed
        // before.
        itemView.bind((Recipe) getItem(position), imageLoader);
        return itemView;
    }
}
