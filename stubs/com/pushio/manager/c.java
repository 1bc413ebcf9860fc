// Stand-in for the push service SDK's push manager (com.pushio.manager.c under its ProGuard name).
// Plain: it registers nothing with any remote service. It keeps this process's registration state
// and the engagements it is given, and logs them.
package com.pushio.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class c {
    private static final String TAG = "PushManager";

    /** Engagement metric: the app was launched from a push notification. */
    public static final int a = 1;

    /** Intent extra key under which a push carries its engagement id. */
    public static final String g = "ei";

    /** Result extras key for the status a push receiver reports back. */
    public static final String h = "PUSH_STATUS";

    /** Push status: the receiver handled the notification. */
    public static final int k = 1;

    /** True once a registration was ensured in this process. */
    private static boolean registered;

    /** True once categories were registered, which registers the broadcast in this process. */
    private static boolean broadcastRegistered;

    private final Context context;

    /** The engagement id taken from the last intent given to a(Intent), or null. */
    private String engagementId;

    public c(Context context, Object listener, Object engagementListener) {
        this.context = context;
    }

    /** Ensures this install is registered; here the registration is local only. */
    public void b() {
        synchronized (c.class) {
            if (!registered) {
                registered = true;
                Log.i(TAG, "Push registration kept locally for " + context.getPackageName());
            }
        }
    }

    /** True if the push broadcast is registered in this process. */
    public boolean c() {
        synchronized (c.class) {
            return broadcastRegistered;
        }
    }

    /** Registers the given categories (null for none) and, with it, the push broadcast. */
    public void a(List<String> categories, boolean useLocation) {
        synchronized (c.class) {
            broadcastRegistered = true;
        }
        Log.i(TAG, "Push categories registered locally: " + categories);
    }

    /** Takes the engagement id from the intent's extra g, if it has one. */
    public void a(Intent intent) {
        engagementId = intent.getStringExtra(g);
    }

    /** Records an engagement with the metric given; nothing is sent. */
    public void a(int metric) {
        Log.i(TAG, "Push engagement " + metric + " for id " + engagementId);
    }
}
