/*
 * Finishes the zoom-out started by ImageZoomClickListener. Whether the animation ends or is
 * cancelled, it restores the faded image to full opacity, hides the zoomed view and clears the
 * activity's zoomAnimator, so a later tap finds no old animator to cancel.
 */
package com.sylatia.redplaid.activities;

import android.view.View;

class ZoomOutEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final ImageZoomClickListener owner;

    ZoomOutEndListener(ImageZoomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        com.nineoldandroids.view.ViewHelper.setAlpha(owner.fadeView, 1f);
        owner.zoomView.setVisibility(View.GONE);
        owner.activity.zoomAnimator = null;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        com.nineoldandroids.view.ViewHelper.setAlpha(owner.fadeView, 1f);
        owner.zoomView.setVisibility(View.GONE);
        owner.activity.zoomAnimator = null;
    }
}
