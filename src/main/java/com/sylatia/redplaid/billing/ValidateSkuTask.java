/*
 * Fulfills a verified purchase on a background thread, since fulfillChapter writes to the database
 * and queues a download, then opens the chapter on the UI thread once that is done.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

class ValidateSkuTask extends AsyncTask<Void, Void, Void> {
    final PurchaseListenerImpl listener;
    final String sku;

    ValidateSkuTask(PurchaseListenerImpl listener, String sku) {
        this.listener = listener;
        this.sku = sku;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.fragment.fulfillChapter(sku, true);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        listener.fragment.openPurchasedChapter();
    }
}
