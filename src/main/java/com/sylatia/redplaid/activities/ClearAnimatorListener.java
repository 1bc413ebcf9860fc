package com.sylatia.redplaid.activities;

/**
 * Clear the animator once the animation has finished
 * or has been cancelled.
 */
class ClearAnimatorListener extends com.e.a.c {

    final RecipeDetailActivity activity;

    ClearAnimatorListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Both overrides set zoomAnimator to null, so a later zoom click finds no stored animator to
     * stop.
     */
    @Override
    public void a(com.e.a.a_2 animation) {
        activity.zoomAnimator = null;
    }

    @Override
    public void b(com.e.a.a_2 animation) {
        activity.zoomAnimator = null;
    }
}
