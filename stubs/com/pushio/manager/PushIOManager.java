// Stand-in for the push service SDK's push manager. Plain: it registers nothing with any remote
// service. It keeps this process's registration state and the engagements it is given, and logs
// them.
package com.pushio.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class PushIOManager {
    private static final String TAG = "PushManager";

    /** Engagement metric: the app was launched from a push notification. */
    public static final int ENGAGEMENT_METRIC_LAUNCH = 1;

    /** Intent extra key under which a push carries its engagement id. */
    public static final String KEY_ENGAGEMENT_ID = "ei";

    /** Result extras key for the status a push receiver reports back. */
    public static final String PUSH_STATUS = "PUSH_STATUS";

    /** Push status: the receiver handled the notification. */
    public static final int PUSH_HANDLED_NOTIFICATION = 1;

    /** True once a registration was ensured in this process. */
    private static boolean registered;

    /** True once categories were registered, which registers the broadcast in this process. */
    private static boolean broadcastRegistered;

    private final Context context;

    /** The engagement id taken from the last intent given to readEngagementId, or null. */
    private String engagementId;

    public PushIOManager(Context context, Object listener, Object engagementListener) {
        // Both listeners are ignored and never called back in this stub, unlike the SDK, which
        // reports registration results to its listener.
        this.context = context;
    }

    /** Ensures this install is registered; here the registration is local only. */
    public void ensureRegistration() {
        synchronized (PushIOManager.class) {
            if (!registered) {
                registered = true;
                Log.i(TAG, "Push registration kept locally for " + context.getPackageName());
            }
        }
    }

    /** True if the push broadcast is registered in this process. */
    public boolean isBroadcastRegistered() {
        synchronized (PushIOManager.class) {
            return broadcastRegistered;
        }
    }

    /** Registers the given categories (null for none) and, with it, the push broadcast. */
    public void registerCategories(List<String> categories, boolean useLocation) {
        synchronized (PushIOManager.class) {
            broadcastRegistered = true;
        }
        Log.i(TAG, "Push categories registered locally: " + categories);
    }

    /** Takes the engagement id from the intent's extra KEY_ENGAGEMENT_ID, if it has one. */
    public void readEngagementId(Intent intent) {
        engagementId = intent.getStringExtra(KEY_ENGAGEMENT_ID);
    }

    /** Records an engagement with the metric given; nothing is sent. */
    public void trackEngagement(int metric) {
        Log.i(TAG, "Push engagement " + metric + " for id " + engagementId);
    }
}
