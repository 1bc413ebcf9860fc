/*
 * Callback through which BillingHelper.launchPurchaseFlow reports a finished purchase flow.
 */
package com.sylatia.redplaid.billing;

/** Notified when a purchase flow has finished; purchase is null unless the result is a success. */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
