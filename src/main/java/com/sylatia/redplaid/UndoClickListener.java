/*
 * Handles the undo button by starting the fading hide, then handing the bar's token to the
 * callback.
 */
package com.sylatia.redplaid;

import android.view.View;

class UndoClickListener
implements View.OnClickListener {
  final UndoBar undoBar;

  UndoClickListener(UndoBar undoBar) {
    this.undoBar = undoBar;
  }

  public void onClick(View undoView) {
    undoBar.hide(false);
    // The token is still set here because the animated hide clears it only when the fade ends.
    undoBar.callback.onUndo(undoBar.token);
  }
}
