/*
 * Callback that BillingHelper.startSetup invokes synchronously with the setup outcome.
 */
package com.sylatia.redplaid.billing;

/** Notified when the billing helper's setup has finished, successfully or not. */
public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
