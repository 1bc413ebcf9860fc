/*
 * Background task built from a store PurchaseResponse: doInBackground fulfils the receipt's SKU
 * through the observer's fragment on a worker thread, and onPostExecute opens the chapter on the
 * UI thread once that call has returned.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.PurchaseResponse;

/** Fulfils the chapter of a successful store purchase, then opens it. */
class PurchaseResponseTask extends AsyncTask<Void, Void, Void> {
    final PurchasingObserverImpl observer;
    final PurchaseResponse response;

    PurchaseResponseTask(PurchasingObserverImpl observer, PurchaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... params) {
        observer.fragment.fulfillChapter(response.getReceipt().getSku(), true);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        observer.fragment.openPurchasedChapter();
    }
}
