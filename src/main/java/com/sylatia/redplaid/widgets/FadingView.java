/*
 * A view whose opacity is set through setCompatAlpha, on any API level, as headers move.
 */
package com.sylatia.redplaid.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * A plain view (a background, a divider) whose opacity is faded as rows and headers move.
 * setCompatAlpha works on every API level: View.setAlpha exists only from API 11, so older
 * devices get a zero-length AlphaAnimation that holds the value.
 */
public class FadingView extends View {

    public FadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * alpha runs from 0 (transparent) to 1 (opaque).
     */
    @TargetApi(11)
    public void setCompatAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(alpha);
        } else {
            // Start and end values are the same, so the animation only holds one opacity.
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            // A zero length applies the value at once.
            animation.setDuration(0);
            // Without fillAfter the view would return to full opacity once the animation ends;
            // each call starts a new animation that replaces the last one.
            animation.setFillAfter(true);
            startAnimation(animation);
        }
    }
}
