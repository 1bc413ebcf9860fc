package com.sylatia.redplaid.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.RecipeDetailActivity;
import com.sylatia.redplaid.utils.FormatUtils;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The service responsible for tracking timers in the background.
 *
 * This is a simple countdown timer with the following limitations:
 * - Only one timer tracked at a time
 * - If a timer is started it will immediately replace the old
 *
 * When you start the timer, send an Intent with the action {@link #ACTION_START}
 * and pass in parameters as extras.
 *
 * There is also a {@link #ACTION_PAUSE} action.
 *
 */
public class TimerService extends Service {

    static final String ACTION_START = "com.sylatia.redplaid.ACTION_START";
    static final String ACTION_PAUSE = "com.sylatia.redplaid.ACTION_PAUSE";
    static final String EXTRA_TOTAL_MILLIS = "com.sylatia.redplaid.totalMillis";
    static final String EXTRA_START_TIME = "com.sylatia.redplaid.startTime";
    static final String EXTRA_MINUTES = "com.sylatia.redplaid.minutes";
    static final String EXTRA_HOURS = "com.sylatia.redplaid.hours";
    static final String EXTRA_RECIPE_TITLE = "com.sylatia.redplaid.recipeTitle";
    static final String EXTRA_FROM_TIMER_NOTIFICATION = "com.sylatia.redplaid.fromTimerNotification";
    static final String EXTRA_TIMER_EXPIRED = "com.sylatia.redplaid.timerExpired";
    static final int NOTIFICATION_ID_ONGOING = 10;
    static final int NOTIFICATION_ID_EXPIRED = 11;

    /**
     * With less than this remaining, ticks run every 200 ms and showHours is passed as true.
     */
    static final long alertThresholdMillis = TimeUnit.MINUTES.toMillis(5);

    NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    TimerCallback listener;
    private final IBinder binder = new TimerBinder(this);

    Handler handler;
    Runnable tickRunnable;

    /**
     * These are static so the static getters work without binding, and pausedRemaining outlives
     * the stopSelf that follows a pause.
     */
    private static boolean running;
    private static boolean paused;
    private static int minutes = 0;
    private static int hours = 0;

    /**
     * Time that the timer should go off, in the {@link SystemClock#elapsedRealtime()} time base.
     */
    long endTime;

    /**
     * Represents the time remaining when the timer is paused
     */
    private static long pausedRemaining;

    /**
     * Record the time that we're last displaying, so we can avoid calling
     * {@link NotificationManager#notify(int, Notification)} with an identical update.
     */
    private long lastShownSecond = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        tickRunnable = new TimerTickRunnable(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cleared again only in onDestroy.
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            paused = false;
            pausedRemaining = 0;

            long startTime = 0;
            // Without EXTRA_TOTAL_MILLIS the timer runs for 1 ms.
            long totalTime = 1;
            // Missing hour or minute extras keep the previous values.
            minutes = intent.getIntExtra(EXTRA_MINUTES, minutes);
            hours = intent.getIntExtra(EXTRA_HOURS, hours);
            if (flags == Service.START_FLAG_RETRY || flags == Service.START_FLAG_REDELIVERY) {
                totalTime = intent.getLongExtra(EXTRA_TOTAL_MILLIS, 1);
                startTime = intent.getLongExtra(EXTRA_START_TIME, 0);
            } else {
                totalTime = intent.getLongExtra(EXTRA_TOTAL_MILLIS, 1);
            }

            // if the service restarted, need to compute the block of time that should be left
            if (flags == Service.START_FLAG_RETRY || flags == Service.START_FLAG_REDELIVERY) {
                Date now = new Date();
                // On a restart the wall-clock time since EXTRA_START_TIME is subtracted: 600000 ms
                // total started 240000 ms ago leaves 360000 ms. A negative result puts endTime in
                // the past, so the alarm fires at once and the first tick finishes the timer.
                totalTime = totalTime - (now.getTime() - startTime);
            }
            // endTime uses elapsedRealtime, which keeps counting through sleep and ignores
            // wall-clock changes.
            endTime = SystemClock.elapsedRealtime() + totalTime;

            // Intent that will be sent to AlarmReceiver when the countdown expires.
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // The alarm carries all start extras so AlarmReceiver can rebuild the notification and
            // open the same recipe.
            alarmIntent.putExtras(intent.getExtras());
            // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier alarm, so only one
            // timer is pending.
            this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // The wakeup alarm fires at endTime even while the device sleeps and no tick runs.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, endTime, this.alarmIntent);

            // Asynchronously load the thumbnail and from there, set up the timer loop.
            File thumbnailFile = thumbnailFile(this);
            // Ticking starts only when this task finishes; until then notificationBuilder is null
            // and updateNotification returns early.
            ThumbnailLoadTask task = new ThumbnailLoadTask(this, thumbnailFile, intent);
            task.execute();
        } else {
            if (ACTION_PAUSE.equals(action)) {
                paused = true;
                // For example, endTime 100000 and now 70000 leave 30000 ms. An instance that runs
                // no timer (endTime 0) leaves 0.
                pausedRemaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
            } else {
                paused = false;
                pausedRemaining = 0;
            }
            // Pause and any other action stop the whole service; only the static pausedRemaining
            // survives, and resuming needs a new ACTION_START.
            cancelTimer();
            handler.removeCallbacks(tickRunnable);
            stopForeground(true);
            stopSelf();
        }
        // If the process is killed, the last start intent comes back with START_FLAG_REDELIVERY,
        // which takes the elapsed-time branch above.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Removes the ongoing notification and the pending alarm, if this instance set one; the expired
     * notification is left alone.
     */
    private void cancelTimer() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID_ONGOING);
        }
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    /**
     * Creates the basic notification. This is roughly the same for the ongoing and timer expired
     * notifications. When the timer expires it clears the ongoing notification and creates the
     * timer expired notification.
     *
     * @param thumbnail The loaded timer thumbnail; not used by the notification.
     * @param extras The extras of the intent that launched this service.
     * @return A builder for further elaboration and that can be posted or used with {@link
     * #startForeground}
     */
    static NotificationCompat.Builder buildNotification(Context context, Bitmap thumbnail,
                                                        Bundle extras) {
        String recipeTitle = extras.getString(EXTRA_RECIPE_TITLE);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(recipeTitle)
                        .setSmallIcon(R.drawable.icon_notification_timer)
                        .setOngoing(true)
                        .setAutoCancel(false);

        // Reopens the recipe with the start extras plus EXTRA_FROM_TIMER_NOTIFICATION, over the
        // activity's declared parent stack.
        Intent resultIntent = new Intent(context, RecipeDetailActivity.class);
        resultIntent.putExtras(extras);
        resultIntent.putExtra(EXTRA_FROM_TIMER_NOTIFICATION, true);

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
        stackBuilder.addParentStack(RecipeDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_CANCEL_CURRENT means each build replaces the previous pending
        // intent for this stack.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        return builder;
    }

    /**
     * Updates the notification with the proper time, if the time has changed since last updates.
     *
     * Nothing is posted if the time is not greater than 0.
     *
     * @param foreground If the service should be pushed into the foreground. Setting this to true
     * will set the notification as ongoing. (The user will not be able to swipe it away.)
     * @param elapsed The time that should be shown on the notification
     */
    final void updateNotification(boolean foreground, long elapsed, boolean showHours) {
        // Whole seconds, rounded down: 61999 ms shows as 61.
        long seconds = elapsed / 1000;
        // Skips repeat posts within the same second and every call made before the thumbnail task
        // sets the builder.
        if (notificationBuilder == null || seconds == lastShownSecond) {
            return;
        }
        lastShownSecond = seconds;
        // At zero seconds lastShownSecond becomes 0 but nothing is posted.
        if (seconds > 0) {
            notificationBuilder.setContentText(getString(R.string.timer_time_format,
                    FormatUtils.formatTime(seconds, showHours)));
            if (foreground) {
                startForeground(NOTIFICATION_ID_ONGOING, notificationBuilder.getNotification());
            } else {
                notificationManager.notify(NOTIFICATION_ID_ONGOING, notificationBuilder.getNotification());
            }
        }
    }

    public void registerListener(TimerCallback listener) {
        this.listener = listener;
        // While ticking, the posted tick delivers the first onTick at once; otherwise the listener
        // gets pausedRemaining once, which is 0 unless paused.
        if (handler != null && !paused && running) {
            handler.post(tickRunnable);
        } else {
            this.listener.onTick(pausedRemaining);
        }
    }

    public void unregisterListener() {
        listener = null;
    }

    /**
     * Location of the cached timer thumbnail image.
     */
    public static File thumbnailFile(Context context) {
        return new File(context.getFilesDir(), "timerThumb");
    }

    /**
     * Whether the timer service is currently alive.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Whether the timer is paused.
     *
     * It is only valid to use this as long as the timer is running.
     */
    public static boolean isPaused() {
        return paused;
    }

    /**
     * The number of hours to start the timer, set from {@link #ACTION_START}.
     *
     * It is only valid to use this as long as the timer is running.
     */
    public static int getHours() {
        return hours;
    }

    /**
     * The number of minutes to start the timer, set from {@link #ACTION_START}.
     *
     * It is only valid to use this as long as the timer is running.
     */
    public static int getMinutes() {
        return minutes;
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent timerExpiredIntent=new Intent();
            // The expiry broadcast goes out before the thumbnail decode, so listening screens hear
            // of it first.
            timerExpiredIntent.setAction("com.sylatia.redplaid.services.timerservice.alarmreceiver.TIMER_EXPIRED");
            context.sendBroadcast(timerExpiredIntent);
            File thumbnailFile = thumbnailFile(context);
            // The expired notification and activity launch follow only after the thumbnail decode
            // finishes.
            TimerExpiredTask task = new TimerExpiredTask(this, thumbnailFile, context, intent);
            task.execute();
        }

    }
}
