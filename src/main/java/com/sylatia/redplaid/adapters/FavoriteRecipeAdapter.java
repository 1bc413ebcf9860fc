/*
 * Adapter over FavoriteRecipe items that shows each favorite's underlying recipe as a
 * RecipeGridItemView or a RecipeListItem, chosen once at construction by fancyStyle. getView
 * reuses a recycled view when given one and rebinds it to the item at that position.
 */
package com.sylatia.redplaid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.RecipeGridItemView;
import com.sylatia.redplaid.widgets.RecipeItemView;
import com.sylatia.redplaid.widgets.RecipeListItem;

public class FavoriteRecipeAdapter extends ArrayAdapter {
    private boolean fancyStyle;
    protected ImageLoader imageLoader;

    public FavoriteRecipeAdapter(Context context, ImageLoader imageLoader, boolean fancyStyle){
        super(context, 0);
        this.imageLoader = imageLoader;
        this.fancyStyle = fancyStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        RecipeItemView itemView;
        if(fancyStyle){
            // Only newly created grid views get list layout params; a recycled view keeps the ones
            // it was built with.
            if(convertView == null){
                itemView  = new RecipeGridItemView(getContext(), null);
                ((RecipeGridItemView)itemView).setListLayoutParams();
            } else {
                itemView = (RecipeItemView)convertView;
            }

        }else{
            if(convertView == null){
                itemView = new RecipeListItem(getContext(), null);
            }else {
                itemView = (RecipeItemView)convertView;
            }

        }

        // Every item must be a FavoriteRecipe; the view is bound to its getRecipe() value, not to
        // the favorite itself.
        itemView.bind(((FavoriteRecipe)getItem(position)).getRecipe(), imageLoader);
        return itemView;
    }
}
