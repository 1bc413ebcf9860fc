// Stand-in for the ad SDK's error reason (com.admarvel.android.ads.ao under its ProGuard name),
// handed to the listener when an ad request gets no ad.
package com.admarvel.android.ads;

public enum ao {
    /** No ad network is reachable to fill the request. */
    NO_AD_FOUND
}
