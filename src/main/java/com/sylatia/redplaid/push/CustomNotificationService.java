package com.sylatia.redplaid.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sylatia.redplaid.DeepLinks;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.MainActivity;
import com.pushio.manager.PushIOManager;

public class CustomNotificationService extends IntentService {
    private static String alertKey = "alert";
    private static String urlKey = "u";

    /**
     * Wake Lock that will be primed and released to ensure that device should stay awake while we
     * complete handling the received notification intent.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * The class object is the lock, so the lazy wake-lock creation and each release are serialized
     * across threads.
     */
    private static final Object LOCK = CustomNotificationService.class;

    public CustomNotificationService() {
        super("CustomNotificationService");
    }

    /**
     * Every call acquires the shared wake lock once, and onHandleIntent releases it once in its
     * finally block, so starts and releases must stay paired.
     */
    static void startWithWakeLock(Context context, Intent intent) {

        synchronized (LOCK) {

            // Lazy creation of wake-lock if it does not exists.
            if (null == wakeLock) {

                PowerManager powerManager =
                        (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock =
                        powerManager
                                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CustomNotificationService.class.getSimpleName());
            }
        }

        wakeLock.acquire();
        // Retargets the received push intent at this service, keeping all its extras for
        // onHandleIntent.
        intent.setClassName(context, CustomNotificationService.class.getName());

        // Start the service. And be sure to release wake-lock.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The outer finally releases the wake lock whether or not the notification is built; the
        // inner catch only logs.
        try {
            try {
                Intent i;
                // Only a url extra starting with the deep-link scheme is resolved to a specific
                // screen; anything else opens MainActivity.
                if (intent.hasExtra(urlKey)
                        && intent
                        .getStringExtra(urlKey)
                        .toLowerCase()
                        .startsWith(DeepLinks.scheme)) {
                    i = DeepLinks.resolveIntent(intent.getStringExtra(urlKey));
                } else {
                    i = new Intent(this, MainActivity.class);
                }
                // Carries the engagement id extra from the push over to the launched activity.
                i.putExtra(PushIOManager.KEY_ENGAGEMENT_ID, intent.getStringExtra(PushIOManager.KEY_ENGAGEMENT_ID));
                // FLAG_ONE_SHOT lets the pending intent fire once; request code 0 is shared by
                // every notification posted here, so FLAG_UPDATE_CURRENT puts this push's extras
                // in place of those of the earlier push it replaces.
                PendingIntent pi = PendingIntent.getActivity(this, 0, i,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                String alert = intent.getStringExtra(alertKey);
                Notification notification = new NotificationCompat.Builder(getApplicationContext())
                        .setTicker(alert)
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(alert)
                        .setContentIntent(pi)
                        .setSmallIcon(R.drawable.ic_stat_example)
                        .setAutoCancel(true)
                        .getNotification();

                // Every push is posted under the fixed id 12, so a new one replaces the one still
                // shown.
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Show the notification.
                notificationManager.notify(12, notification);
            } catch (Exception e) {
                // Errors are swallowed here, so a bad push shows nothing but still releases the
                // wake lock.
                Log.e("redplaid", "failed to create notification", e);
            }
        } finally {

            // Release the power lock, so phone can get back to sleep.
            // The lock is reference counted by default, so multiple
            // messages are ok.
            synchronized (LOCK) {
                wakeLock.release();
            }
        }
    }
}
