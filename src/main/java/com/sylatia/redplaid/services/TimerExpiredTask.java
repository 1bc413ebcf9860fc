package com.sylatia.redplaid.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.RecipeDetailActivity;

import java.io.File;

/**
 * Runs from AlarmReceiver, not the service: it shows the expired notification and opens
 * RecipeDetailActivity once the thumbnail decode completes.
 */
class TimerExpiredTask extends AsyncTask<Void, Void, Bitmap> {
    final TimerService.AlarmReceiver receiver;
    final File thumbnailFile;
    final Context context;
    final Intent intent;

    TimerExpiredTask(TimerService.AlarmReceiver alarmReceiver, File thumbnailFile, Context context,
                     Intent intent) {
        receiver = alarmReceiver;
        this.thumbnailFile = thumbnailFile;
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap thumbnail) {
        showExpiredNotification(thumbnail);
    }

    protected Bitmap decodeThumbnail(Void... params) {
        return BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
    }

    /**
     * The shared builder starts ongoing and not auto-cancelled, so both settings are overridden
     * below.
     */
    protected void showExpiredNotification(Bitmap thumbnail) {
                /*
                 * Set up the timer expired notification.
				 *
				 * This is heavily based on the configuration of the ongoing
				 * notification, but will be posted as a separate notification.
				 */
        NotificationCompat.Builder builder = TimerService.buildNotification(context, thumbnail,
                intent.getExtras());
        String expiredText = context.getString(R.string.timer_expired);
        // Unlike the ongoing one, this notification can be swiped away, clears on tap, and uses
        // default sound, vibration and lights.
        builder.setContentText(expiredText).setOngoing(false).setAutoCancel(true).setTicker(
                expiredText).setDefaults(Notification.DEFAULT_ALL);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

		/* Ensure the background-timer notification is canceled */
        notificationManager.cancel(TimerService.NOTIFICATION_ID_ONGOING);

		/* Post the timer expired notification */
        notificationManager.notify(TimerService.NOTIFICATION_ID_EXPIRED, builder.getNotification());

        /* Open an activity to show the user their timer has gone off */
        Intent timerExpiredIntent = new Intent(context, RecipeDetailActivity.class);
        // EXTRA_TIMER_EXPIRED tells RecipeDetailActivity it was opened because the countdown
        // ended.
        timerExpiredIntent.putExtras(intent.getExtras());
        timerExpiredIntent.putExtra(TimerService.EXTRA_TIMER_EXPIRED, true);
        // NEW_TASK is required because the activity is started from a receiver's context, not an
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and later the launch is also marked as not user-initiated.
            timerExpiredIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        } else {
            timerExpiredIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(timerExpiredIntent);
    }
}
