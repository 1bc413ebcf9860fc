/*
 * Runs the chapter refresh for a list of store SKUs on a worker thread, then sets the
 * application's ready flag on the UI thread once the refresh has returned.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

import com.sylatia.redplaid.RedPlaidApplication;

import java.util.List;

/**
 * Reconciles the chapters with the product ids the store holds receipts for: owned ones are
 * fulfilled, the others unmarked. Then the app counts as ready, as after an inventory query.
 */
class PurchaseUpdatesTask extends AsyncTask<Void, Void, Void> {
    final PurchasingObserverImpl observer;
    final List<String> skus;

    PurchaseUpdatesTask(PurchasingObserverImpl observer, List<String> skus) {
        this.observer = observer;
        this.skus = skus;
    }

    @Override
    protected Void doInBackground(Void... params) {
        observer.fragment.refreshChapters(skus);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        // Without an application reference the refresh still happens but the ready flag is left as
        // it was; the cast requires the object to be a RedPlaidApplication.
        if (observer.fragment.application != null) {
            ((RedPlaidApplication) observer.fragment.application).setReady(true);
        }
    }
}
