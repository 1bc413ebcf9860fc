/*
 * Supplies the recipe detail pager with two fragments: ingredients at position 0 and steps at any
 * other position.
 */
package com.sylatia.redplaid.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylatia.redplaid.fragments.recipedetail.RecipeIngredientsFragment;
import com.sylatia.redplaid.fragments.recipedetail.RecipeStepsFragment;

class RecipePagerAdapter extends FragmentPagerAdapter {

    public RecipePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the steps fragment, so getCount must stay at 2 for the
        // pages to match the tabs.
        if (position == 0) {
            return RecipeIngredientsFragment.newInstance();
        }
        return RecipeStepsFragment.newInstance();
    }

    // Just two tabs, ingredients and steps
    @Override
    public int getCount() {
        return 2;
    }

}
