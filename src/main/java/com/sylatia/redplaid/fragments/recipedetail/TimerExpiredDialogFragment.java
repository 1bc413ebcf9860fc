/*
 * Raises and then clears the alarm for an expired recipe timer. onCreateDialog starts a looping
 * vibration and, when the alarm stream is audible, a looping sound from a raw resource, then
 * builds an AlertDialog with an OK button. onDismiss cancels the notification, stops the vibration
 * and releases the player. The three fields carry this state between those two callbacks, so
 * onCreateDialog has to have run before onDismiss.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

import java.io.IOException;

public class TimerExpiredDialogFragment extends DialogFragment {
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    private NotificationManager notificationManager;

    public static TimerExpiredDialogFragment newInstance(Bundle args) {
        TimerExpiredDialogFragment dialogFragment = new TimerExpiredDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Off and on times in milliseconds, starting with a 0 ms wait. Repeat index 0 loops the
        // pattern until vibrator.cancel() in onDismiss.
        long[] pattern = {0, 500, 500, 500, 500};
        vibrator.vibrate(pattern, 0);
        mediaPlayer = new MediaPlayer();
        // A failure while loading or starting the sound is swallowed, so the dialog still appears
        // with vibration only.
        try {
            setRawDataSource(getResources(), mediaPlayer, R.raw.fallbackring);
            startLooping(mediaPlayer);
        } catch (Exception e) {
        }

        // Inflated with the themed context while the builder uses the plain activity. The null
        // root is filled in when the dialog attaches the view.
        LayoutInflater inflater = LayoutInflater.from(FormatUtils.getThemedContext(getActivity()));
        View view = inflater.inflate(R.layout.timer_expired, null);
        TextView timerExpired = (TextView) view.findViewById(R.id.timer_expired);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(view);
        timerExpired.setText(getString(R.string.recipe_detail_timer_done));
        b.setPositiveButton(R.string.ok, new DialogDismissListener(this));
        return b.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the notification with id 11 and stops the alarm whenever the dialog closes,
        // whichever way it is closed.
        notificationManager.cancel(11);
        vibrator.cancel();
        // Nulling after release keeps a second dismiss from releasing the same player again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startLooping(MediaPlayer player) throws IOException {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // At alarm volume 0 the player is never prepared or started, so only the vibration signals
        // the timer.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(true);
            player.prepare();
            player.start();
        }
    }

    private void setRawDataSource(Resources res, MediaPlayer player, int resid) throws IOException {
        AssetFileDescriptor afd = res.openRawResourceFd(resid);
        if (afd != null) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once setDataSource has returned. A null descriptor leaves
            // the player with no source.
            afd.close();
        }
    }
}
