// Stand-in for the Amazon in-app purchasing 1.x Offset: where a purchase updates request starts.
// The stand-in store has one page of receipts, so BEGINNING is the only offset.
package com.amazon.inapp.purchasing;

public final class Offset {
    public static final Offset BEGINNING = new Offset();

    /**
     * No fromString here, unlike the SDK's Offset.
     */
    private Offset() {
    }
}
