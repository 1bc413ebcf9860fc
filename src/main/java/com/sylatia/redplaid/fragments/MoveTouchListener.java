/*
 * Touch listener that returns true only for ACTION_MOVE, so drags stop there while down, up and
 * other actions reach the view.
 */
package com.sylatia.redplaid.fragments;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
    final HowToFragment fragment;

    MoveTouchListener(HowToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // consume ACTION_MOVE events only
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
