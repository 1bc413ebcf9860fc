/*
 * Chapter-request callback for DrawerActivity. It acts only on the first success while a flag is
 * pending: it asks an attached PurchaseFragment to recheck purchases, then clears the flag.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.billing.PurchaseFragment;
import com.sylatia.redplaid.network.requests.ChaptersCallback;

class DrawerNetworkListener implements ChaptersCallback {
    final DrawerActivity drawerActivity;

    DrawerNetworkListener(DrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onSuccess() {
        // Later successes skip this block once the flag is cleared.
        if (Prefs.isFirstAllPackPending(drawerActivity)) {
            PurchaseFragment fragment = PurchaseFragment.find(drawerActivity.getSupportFragmentManager());

            if (fragment != null) {
                fragment.checkPurchases();
            }

            // Cleared whether or not a fragment was found, so the check runs at most once.
            Prefs.markFirstAllPackOccurred(drawerActivity);
        }
    }

    @Override
    public void onError() {
        // no op
    }
}
