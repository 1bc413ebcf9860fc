/*
 * Lifecycle guard around billing calls: startSetup, queryInventory and launchPurchaseFlow each
 * first reject a disposed helper, and the latter two also reject one whose setup flag is unset.
 * The setup and purchase listeners are called back synchronously, on the caller's thread, before
 * startSetup or launchPurchaseFlow returns.
 */
package com.sylatia.redplaid.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Helper for Google Play in-app billing. This build has no Play billing service to bind, so setup
 * never succeeds: it reports billing unavailable. Inventory queries and purchase flows therefore
 * throw IllegalStateException, as before setup, and no purchase flow's result ever comes back.
 */
public class BillingHelper {
    /** True once setup succeeded; never, in this build (see above). */
    private boolean setupDone;
    /**
     * Set by dispose and never cleared, so every later guarded call throws.
     */
    private boolean disposed;

    /** The context and the store's base64 public key go unused in this build (see above). */
    public BillingHelper(Context context, String base64PublicKey) {
    }

    /** Reports the outcome of the setup to the listener: billing unavailable. */
    public void startSetup(final SetupListener listener) {
        checkNotDisposed();
        // A second setup is refused only after a successful one; setupDone is only ever assigned
        // false, so startSetup can be called again and reports the same result each time.
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        // The listener is dereferenced with no check, so it must not be null.
        listener.onSetupFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    /** The helper cannot be used afterwards. */
    public void dispose() {
        // Clearing setupDone as well means a disposed helper fails both guards.
        setupDone = false;
        disposed = true;
    }

    /** Queries product details and purchases; needs a finished setup. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws BillingException {
        checkNotDisposed();
        // The guards throw unchecked IllegalStateException; the declared BillingException is
        // thrown only after both pass.
        checkSetupDone("queryInventory");
        throw new BillingException("Billing service not connected.");
    }

    /** Starts the purchase flow of a product; needs a finished setup. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // Reached only past both guards; the purchase passed on is null, as PurchaseListener
        // expects for a result that is not a success.
        listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                "Billing service not connected."), null);
    }

    /**
     * Handles the activity result of a purchase flow started by this helper: true if it was that
     * flow's result. No flow starts in this build (see above), so it is always false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // All three arguments are ignored.
        return false;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            // The operation name goes into the message, e.g. "cannot run queryInventory.".
            throw new IllegalStateException("Billing helper is not set up; cannot run " + operation + ".");
        }
    }
}
