// Stand-in for the ad SDK's AdMarvelView. Plain: no ad network is reachable, so the view shows a
// plain placeholder and answers every ad request, on the main looper, as an ad view does when no
// ad fills it: the listener is told that no ad was found.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class AdMarvelView extends TextView {

    /** The error code given with NO_AD_FOUND. */
    private static final int NO_AD_FOUND_CODE = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private bx listener;
    private boolean enableClickRedirect;
    private boolean disableAnimation;
    private boolean enableAutoScaling;
    private boolean paused;

    /** The last request's parameters, repeated by a(). */
    private Map<String, String> targetParams;
    private String partnerId;
    private String siteId;

    public AdMarvelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }

    public void setListener(bx listener) {
        this.listener = listener;
    }

    public void setEnableClickRedirect(boolean enable) {
        this.enableClickRedirect = enable;
    }

    public void setDisableAnimation(boolean disable) {
        this.disableAnimation = disable;
    }

    public void setEnableAutoScaling(boolean enable) {
        this.enableAutoScaling = enable;
    }

    /** Requests a new ad (requestNewAd) for the given targeting, partner and site. */
    public void a(Map<String, String> targetParams, String partnerId, String siteId, Activity activity) {
        this.targetParams = targetParams;
        this.partnerId = partnerId;
        this.siteId = siteId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverNoAd();
            }
        });
    }

    /** Requests a new ad with the last request's parameters; safe to call from any thread. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paused && partnerId != null) {
                    deliverNoAd();
                }
            }
        });
    }

    /** Resumes the ad view once its activity resumes. */
    public static void b(Activity activity, Map<String, String> publisherIds, AdMarvelView view) {
        view.paused = false;
    }

    /** Pauses the ad view while its activity is paused. */
    public static void a(Activity activity, Map<String, String> publisherIds, AdMarvelView view) {
        view.paused = true;
    }

    private void deliverNoAd() {
        if (listener == null) {
            return;
        }
        listener.a(this, NO_AD_FOUND_CODE, ao.NO_AD_FOUND);
    }
}
