/*
 * Shows an error dialog when the video player fails. Its only button, wired through
 * ErrorDialogClickListener, finishes the activity.
 */
package com.sylatia.redplaid.activities;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.sylatia.redplaid.R;

class HowToVideoErrorListener implements MediaPlayer.OnErrorListener {
    final HowToVideoActivity activity;
    final AlertDialog.Builder dialogBuilder;

    HowToVideoErrorListener(HowToVideoActivity activity, AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        dialogBuilder.setMessage(activity.getApplicationContext().getResources().getString(R.string.how_to_video_error));
        dialogBuilder.setPositiveButton("OK", new ErrorDialogClickListener(this));
        // Making it non-cancelable means the dialog can only be left through OK, which finishes
        // the activity.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
