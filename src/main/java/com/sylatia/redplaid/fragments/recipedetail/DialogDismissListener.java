/*
 * Click handler for the timer-expired dialog: stops the owner's vibration and sound, then
 * dismisses it.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final TimerExpiredDialogFragment owner;

    DialogDismissListener(TimerExpiredDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.vibrator != null) {
            owner.vibrator.cancel();
        }
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.stop();
            owner.mediaPlayer.release();
            // Nulling the released player stops later code from using it again.
            owner.mediaPlayer = null;
        }
        owner.dismiss();
    }
}
