/*
 * Chapter-request callback for BaseActivity. On the first success while a first-time flag is
 * pending, it asks any attached PurchaseFragment to recheck purchases, then clears the flag.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.billing.PurchaseFragment;
import com.sylatia.redplaid.network.requests.ChaptersCallback;

class BaseActivityNetworkListener implements ChaptersCallback {
    final BaseActivity activity;

    BaseActivityNetworkListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only runs while the first-time flag is set, so later successes do nothing.
        if (Prefs.isFirstAllPackPending(activity)) {
            PurchaseFragment fragment = PurchaseFragment.find(activity.getSupportFragmentManager());

            if (fragment != null) {
                fragment.checkPurchases();
            }

            // Cleared even when no PurchaseFragment was found, so the check is not retried.
            Prefs.markFirstAllPackOccurred(activity);
        }
    }

    @Override
    public void onError() {
        // no op
    }
}
