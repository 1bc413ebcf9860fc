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

    /** The callbacks the view makes on the main looper. */
    public interface AdMarvelViewListener {

        /** An ad was received and is shown. */
        void onReceiveAd(AdMarvelView view);

        /** No ad could be had for a request; errorCode and reason say why. */
        void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason reason);

        /** The ad was clicked; url is where it leads. */
        void onClickAd(AdMarvelView view, String url);

        /** Another ad view event; the stand-in, which never shows an ad, does not make it. */
        void b(AdMarvelView view);
    }

    /** The error code given with NO_AD_FOUND. */
    private static final int NO_AD_FOUND_CODE = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdMarvelViewListener listener;
    private boolean enableClickRedirect;
    private boolean disableAnimation;
    private boolean enableAutoScaling;
    private boolean paused;

    /** The last request's parameters, repeated by requestNewAd(). */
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

    public void setListener(AdMarvelViewListener listener) {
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

    /** Requests a new ad for the given targeting, partner and site. */
    public void requestNewAd(Map<String, String> targetParams, String partnerId, String siteId, Activity activity) {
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
    public void requestNewAd() {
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
    public static void resume(Activity activity, Map<String, String> publisherIds, AdMarvelView view) {
        view.paused = false;
    }

    /** Pauses the ad view while its activity is paused. */
    public static void pause(Activity activity, Map<String, String> publisherIds, AdMarvelView view) {
        view.paused = true;
    }

    private void deliverNoAd() {
        if (listener == null) {
            return;
        }
        listener.onFailedToReceiveAd(this, NO_AD_FOUND_CODE, AdMarvelUtils.ErrorReason.NO_AD_FOUND);
    }
}
