// Stand-in for the ad SDK's ad view listener (com.admarvel.android.ads.bx under its ProGuard name):
// the callbacks AdMarvelView (stand-in) makes on the main looper.
package com.admarvel.android.ads;

public interface bx {

    /** An ad was received and is shown. */
    void a(AdMarvelView view);

    /** No ad could be had for a request; errorCode and reason say why. */
    void a(AdMarvelView view, int errorCode, ao reason);

    /** The ad was clicked; url is where it leads. */
    void a(AdMarvelView view, String url);

    /** Another ad view event; the stand-in, which never shows an ad, does not make it. */
    void b(AdMarvelView view);
}
