package com.sylatia.redplaid.activities;

/**
 * Clear the animator once the animation has finished
 * or has been cancelled.
 */
class ClearAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final RecipeDetailActivity activity;

    ClearAnimatorListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Both overrides set zoomAnimator to null, so a later zoom click finds no stored animator to
     * stop.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.zoomAnimator = null;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        activity.zoomAnimator = null;
    }
}
