package com.sylatia.redplaid;

import android.view.View;

import com.e.a.a_2;
import com.e.a.c;

class UndoAnimatorListener
extends c {
  final UndoBar undoBar;

  UndoAnimatorListener(UndoBar undoBar) {
    this.undoBar = undoBar;
  }

  /**
   * Runs when the hide animation ends; clearing state here means a later saveState stores nothing
   * to restore.
   */
  @Override
  public void a(a_2 animation) {
    undoBar.view.setVisibility(View.GONE);
    undoBar.message = null;
    undoBar.token = null;
  }
}
