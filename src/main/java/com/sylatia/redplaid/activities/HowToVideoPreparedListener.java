/*
 * Hides the progress bar passed in once the media player reports the video prepared. The bar stays
 * visible until then.
 */
package com.sylatia.redplaid.activities;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

class HowToVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final HowToVideoActivity activity;
    final ProgressBar progressBar;

    HowToVideoPreparedListener(HowToVideoActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
    }
}
