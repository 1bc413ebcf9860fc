package com.sylatia.redplaid;

import android.os.Parcelable;

/**
 * Receives the token given to UndoBar.show when undo is tapped; the token may be null.
 */
public interface UndoCallback {
  /**
   * Notification that an undo was requested for a particular action.
   */
  void onUndo(Parcelable token);
}
