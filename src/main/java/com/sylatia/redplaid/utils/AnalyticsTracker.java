/*
 * Reports page views and ad taps to the com.a.a.a.b instance. Page views build their name and
 * variables from the arguments on each call and fetch the instance from the context passed in. Ad
 * taps use the instance stored by initTracker, so trackAd does nothing until initTracker has run
 * once.
 */
package com.sylatia.redplaid.utils;

import android.app.Activity;
import android.content.Context;

import com.a.a.a.b;

import java.util.Hashtable;

/**
 * Tracks page views and ad taps through the analytics measurement (com.a.a.a).
 *
 * A page is named by up to four levels (section, subsection, page, detail), joined with ":", the
 * first level being its channel. The details after them keep their argument position as prop
 * number (prop5 to prop11), and the last argument holds the success events, e.g. "event26".
 */
public final class AnalyticsTracker {

    /** The measurement started by initTracker, used for tracking without a Context. */
    private static b measurement;

    private AnalyticsTracker() {
    }

    public static void initTracker(Activity activity) {
        measurement = b.sharedInstance(activity);
    }

    /** Tracks a tap on the named ad; ignored before initTracker. */
    public static void trackAd(String adName) {
        // The static field is read once, so the null check and the call see the same instance.
        b tracker = measurement;
        if (tracker == null || adName == null) {
            return;
        }
        tracker.trackLink(adName, new Hashtable<String, String>());
    }

    public static void trackPage(Context context, String section, String subSection, String page) {
        trackPageWithDetails(context, section, subSection, page, null, null, null, null, null, null, null, null, null);
    }

    public static void trackPageWithDetails(Context context, String section, String subSection, String page,
            String detail, String prop5, String prop6, String prop7, String prop8, String prop9,
            String prop10, String prop11, String events) {
        // A fragment's activity is null once it is detached; there is nothing to track then.
        if (context == null) {
            return;
        }
        // Non-null levels are joined in order and nulls are skipped: section "recipes", subSection
        // null and page "detail" give "recipes:detail"; with all four levels null the name is
        // empty.
        StringBuilder pageName = new StringBuilder();
        String[] levels = {section, subSection, page, detail};
        for (String level : levels) {
            if (level != null) {
                if (pageName.length() > 0) {
                    pageName.append(':');
                }
                pageName.append(level);
            }
        }
        // Hashtable rejects null values with a NullPointerException, so every entry goes through
        // put, which leaves absent values out.
        Hashtable<String, String> vars = new Hashtable<String, String>();
        put(vars, "channel", section);
        put(vars, "prop5", prop5);
        put(vars, "prop6", prop6);
        put(vars, "prop7", prop7);
        put(vars, "prop8", prop8);
        put(vars, "prop9", prop9);
        put(vars, "prop10", prop10);
        put(vars, "prop11", prop11);
        put(vars, "events", events);
        // The instance comes from the given context here, not from the stored measurement, so page
        // views don't depend on initTracker.
        b.sharedInstance(context).trackPage(pageName.toString(), vars);
    }

    private static void put(Hashtable<String, String> vars, String key, String value) {
        if (value != null) {
            vars.put(key, value);
        }
    }
}
