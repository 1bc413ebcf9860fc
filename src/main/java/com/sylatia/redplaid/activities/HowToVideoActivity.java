/*
 * Plays a How-To video from the URL in the intent extra, with standard media controls and
 * listeners for prepared, error and completion events. The playback position in milliseconds
 * survives recreation, playback pauses when the activity pauses, and it stops when the activity is
 * destroyed.
 */
package com.sylatia.redplaid.activities;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.sylatia.redplaid.R;

public class HowToVideoActivity extends BaseActivity {
    private VideoView videoView;
    private MediaController mediaController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_view);

        // A fresh start plays from 0; after recreation, playback resumes at the saved position.
        int startPos = (savedInstanceState != null) ? savedInstanceState.getInt("startPos") : 0;

        ProgressBar progressBar = (ProgressBar)findViewById(R.id.video_progress);
        Uri uri = Uri.parse(getIntent().getStringExtra("com.sylatia.redplaid.url"));
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new HowToVideoPreparedListener(this, progressBar));
        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
        videoView.setOnErrorListener(new HowToVideoErrorListener(this, errorBuilder));
        videoView.setOnCompletionListener(new HowToVideoCompletionListener(this));

        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // The seek is applied before `start`, so a restored position takes effect when playback
        // begins.
        videoView.seekTo(startPos);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle toSave) {
        super.onSaveInstanceState(toSave);
        // Saves the position that `onCreate` reads back as `startPos`.
        toSave.putInt("startPos", videoView.getCurrentPosition());
    }
}
