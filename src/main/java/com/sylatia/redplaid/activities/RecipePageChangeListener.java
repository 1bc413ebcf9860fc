package com.sylatia.redplaid.activities;

class RecipePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final RecipeDetailActivity activity;

    RecipePageChangeListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the action bar's selected navigation item equal to i before checking for new
        // recipes. The other two callbacks do nothing.
        activity.getSupportActionBar().setSelectedNavigationItem(i);
        activity.checkDoNewRecipes(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
