package com.sylatia.redplaid.activities;

class RecipePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final RecipeDetailActivity activity;

    RecipePageChangeListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the action bar's selected navigation item equal to position before checking for new
        // recipes. The other two callbacks do nothing.
        activity.getSupportActionBar().setSelectedNavigationItem(position);
        activity.checkDoNewRecipes(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
