/*
 * Finishes HowToVideoActivity when its media player reaches the end of playback, returning the
 * user to the screen below it.
 */
package com.sylatia.redplaid.activities;

import android.media.MediaPlayer;

class HowToVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final HowToVideoActivity activity;

    HowToVideoCompletionListener(HowToVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.finish();
    }
}
