// Stand-in for the ad SDK's utilities; only the error reason is used, handed to the listener when
// an ad request gets no ad.
package com.admarvel.android.ads;

public class AdMarvelUtils {

    public enum ErrorReason {
        /** No ad network is reachable to fill the request. */
        NO_AD_FOUND
    }
}
