/*
 * Finishes an animated hide of the undo bar: once the fade ends, the bar leaves the layout and its
 * message and token are cleared, as the immediate hide does.
 */
package com.sylatia.redplaid;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class UndoAnimatorListener
extends AnimatorListenerAdapter {
  final UndoBar undoBar;

  UndoAnimatorListener(UndoBar undoBar) {
    this.undoBar = undoBar;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    undoBar.view.setVisibility(View.GONE);
    undoBar.message = null;
    undoBar.token = null;
  }
}
