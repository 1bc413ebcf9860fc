/*
 * Posted with a delay by the undo bar so that it fades out on its own.
 */
package com.sylatia.redplaid;

class UndoHideTask
implements Runnable {
  final UndoBar undoBar;

  UndoHideTask(UndoBar undoBar) {
    this.undoBar = undoBar;
  }

  public void run() {
    undoBar.hide(false);
  }
}
