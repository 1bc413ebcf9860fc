package com.sylatia.redplaid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Special handler for managing the undo message bar.
 */
public class UndoBar {

  private Handler handler = new Handler();
  private Runnable hideRunnable = new UndoHideTask(this);

  View view;
  private ViewPropertyAnimator animator;
  private TextView messageView;
  UndoCallback callback;
  CharSequence message;
  Parcelable token;

  public UndoBar(View v, UndoCallback callback) {
    view = v;
    animator = ViewPropertyAnimator.animate(view);
    this.callback = callback;
    messageView = (TextView) view.findViewById(R.id.undobar_message);
    view.findViewById(R.id.undobar_button).setOnClickListener(new UndoClickListener(this));
    // Starts hidden with no message or token, so restoreState can tell whether there is anything
    // to reshow.
    hide(true);
  }

  /**
   * Shows the message bar with the given message; the token is handed to the
   * callback when undo is clicked.
   */
  public void show(boolean immediate, CharSequence message, Parcelable token) {
    this.token = token;
    this.message = message;
    messageView.setText(message);
    // Dropping the pending hide first restarts the delay on each show, so an earlier timer cannot
    // cut this message short.
    handler.removeCallbacks(hideRunnable);
    handler.postDelayed(hideRunnable, view.getResources().getInteger(R.integer.undobar_hide_delay));
    view.setVisibility(View.VISIBLE);
    if (immediate) {
      ViewHelper.setAlpha(view, 1f);
    } else {
      animator.cancel();
      animator.alpha(1f)
          .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime))
          .setListener(null);

    }
  }

  /**
   * Hides the message bar.
   */
  public void hide(boolean immediate) {
    // Cancels any pending delayed hide so it cannot fire after an explicit hide.
    handler.removeCallbacks(hideRunnable);
    if (immediate) {
      view.setVisibility(View.GONE);
      ViewHelper.setAlpha(view, 0f);
      // Only this branch clears state here; after the timed hide, UndoAnimatorListener clears it
      // when the animation ends.
      message = null;
      token = null;
    } else {
      animator.cancel();
      animator.alpha(0f)
          .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime))
          .setListener(new UndoAnimatorListener(this));
    }
  }

  public void saveState(Bundle outState) {
    outState.putCharSequence("undo_message", message);
    outState.putParcelable("undo_token", token);
  }

  /**
   * Obtains the undo bar's saved state to be restored. This should be called
   * after the owning Activity is re-created.
   */
  public void restoreState(Bundle in) {
    if (in != null) {
      message = in.getCharSequence("undo_message");
      token = in.getParcelable("undo_token");
      // Reshows only if something was saved, using the immediate branch rather than the timed
      // animator.
      if ((token != null) || !TextUtils.isEmpty(message)) {
        show(true, message, token);
      }
    }
  }

}
