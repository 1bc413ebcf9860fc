package com.sylatia.redplaid.activities;

import android.view.View;

/**
 * Both overrides run the same steps, so zoomView ends up hidden and the field cleared whichever is
 * called.
 */
class ZoomOutEndListener extends com.e.a.c {

    final ImageZoomClickListener owner;

    ZoomOutEndListener(ImageZoomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.e.a.a_2 animation) {
        com.e.c.a_2.a(owner.fadeView, 1f);
        owner.zoomView.setVisibility(View.GONE);
        owner.activity.zoomAnimator = null;
    }

    @Override
    public void b(com.e.a.a_2 animation) {
        com.e.c.a_2.a(owner.fadeView, 1f);
        owner.zoomView.setVisibility(View.GONE);
        owner.activity.zoomAnimator = null;
    }
}
