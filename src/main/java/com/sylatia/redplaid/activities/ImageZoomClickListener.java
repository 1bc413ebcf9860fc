/*
 * Starts the zoom-out when the enlarged image is tapped. Any zoom animation already running on the
 * activity is cancelled, then x, y and both scale properties of the zoomed view animate together
 * back to the stored rectangle and scale. The new set becomes the activity's zoomAnimator so a
 * later tap can cancel it. ZoomOutEndListener restores the faded view and hides the zoomed one
 * when the set ends or is cancelled.
 */
package com.sylatia.redplaid.activities;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Animate the image view from its zoomed in location to the position
 * it was in when it was originally pressed. Once the animation is finished,
 * remove the view.
 */
class ImageZoomClickListener implements View.OnClickListener {
    final RecipeDetailActivity activity;
    final ImageView zoomView;
    /**
     * Position the zoomed view returns to; only its left and top are read.
     */
    final Rect rect;
    /**
     * Scale the view shrinks back to, applied to both axes.
     */
    final float scale;
    final ImageView fadeView;

    ImageZoomClickListener(RecipeDetailActivity activity, ImageView zoomView, Rect rect, float scale, ImageView imageView) {
        this.activity = activity;
        this.zoomView = zoomView;
        this.rect = rect;
        this.scale = scale;
        this.fadeView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Only one zoom animation runs at a time, so the old one is cancelled before the new one
        // starts.
        if (activity.zoomAnimator != null) {
            activity.zoomAnimator.cancel();
        }
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.play(com.nineoldandroids.animation.ObjectAnimator.ofFloat(zoomView, "x", new float[]{rect.left}))
                .with(com.nineoldandroids.animation.ObjectAnimator.ofFloat(zoomView, "y", new float[]{rect.top}))
                .with(com.nineoldandroids.animation.ObjectAnimator.ofFloat(zoomView, "scaleX", new float[]{scale}))
                .with(com.nineoldandroids.animation.ObjectAnimator.ofFloat(zoomView, "scaleY", new float[]{scale}));
        set.setDuration(activity.zoomDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomOutEndListener(this));
        set.start();
        activity.zoomAnimator = set;
    }
}
