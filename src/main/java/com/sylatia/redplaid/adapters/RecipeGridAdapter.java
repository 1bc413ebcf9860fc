/*
 * Adapter that lays out a flat list of Recipe items either one per row, when columnCount is 1, or
 * packed columnCount to a row, where each list position stands for a row of cells. getCount
 * converts the item count into rows, and getView maps a row position back to item indexes, hiding
 * cells past the end. isEnabled returns false for every position, so the list does not treat rows
 * as clickable.
 */
package com.sylatia.redplaid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.RecipeGridItemView;
import com.sylatia.redplaid.widgets.RecipeListItem;

public class RecipeGridAdapter extends ArrayAdapter {

    private ImageLoader imageLoader;
    private int columnCount;

    public RecipeGridAdapter(Context context, ImageLoader imageLoader, int columnCount){
        super(context, 0);
        this.imageLoader = imageLoader;
        this.columnCount = columnCount;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount(){
        // Example with 7 recipes and 3 columns: 7 / 3 = 2.33 rounds up to 3 rows, the last holding
        // one recipe.
        if(columnCount == 1){
            return super.getCount();
        }else{
            return (int)Math.ceil((double)super.getCount()/(double)columnCount);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewGroup row;
        if(columnCount == 1){
            RecipeListItem item;
            if(convertView == null){
                item = new RecipeListItem(getContext(), null);
                row = item;
            }else{
                item = (RecipeListItem)convertView;
                row = item;
            }
            // Times are switched on at every bind, recycled rows included.
            item.setUseTimes(true);
            item.bind((Recipe)getItem(position), imageLoader);
            item.setUpClickListener();
        }else{
            row = (LinearLayout)convertView;
            if(row == null){
                row = new LinearLayout(getContext());
                ((LinearLayout)row).setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                ((LinearLayout)row).setOrientation(LinearLayout.HORIZONTAL);

                // A new row gets one grid view per column; setUpClickListener runs only here, so
                // recycled rows keep what was set up when they were built.
                int numItems = super.getCount();
                for(int i = 0; i < columnCount; i++){
                    RecipeGridItemView recipeView = new RecipeGridItemView(getContext(), null);
                    // Row 2 with 3 columns maps to items 6, 7 and 8; with 7 recipes, items 7 and 8
                    // do not exist and those cells are made INVISIBLE, which keeps their space in
                    // the row.
                    int index = (position * columnCount) + i;
                    if(index < numItems ) {
                        recipeView.bind((Recipe)getItem(index), imageLoader);
                        recipeView.setVisibility(View.VISIBLE);
                    }else{
                        recipeView.setVisibility(View.INVISIBLE);
                    }
                    recipeView.setUpClickListener();
                    ((LinearLayout)row).addView(recipeView);
                }

            } else {
                int numItems = super.getCount();
                // A recycled row is walked by its own child count, so it must have been built with
                // the current columnCount for every index to be covered.
                for(int i = 0; i < ((LinearLayout)row).getChildCount(); i++){
                    RecipeGridItemView recipeView = (RecipeGridItemView)((LinearLayout)row).getChildAt(i);
                    int index = (position * columnCount) + i;
                    if(index < numItems ) {
                        recipeView.bind((Recipe)getItem(index), imageLoader);
                        recipeView.setVisibility(View.VISIBLE);
                    }else{
                        recipeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }


        return row;
    }
}
