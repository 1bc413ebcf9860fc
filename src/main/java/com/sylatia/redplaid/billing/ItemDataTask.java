/*
 * Collects the source URLs of unsponsored chapters as SKUs on a background thread, then asks the
 * Amazon purchasing manager for their item data on the UI thread. The answer arrives later in
 * PurchasingObserverImpl.onItemDataResponse, which stores the prices.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ItemDataTask extends AsyncTask<Void, Void, Set<String>> {
    final PurchaseFragment fragment;

    ItemDataTask(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Set<String> doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        List<Chapter> unpurchasedChapters = Queries.listUnsponsoredChapters(session);
        // A set, as initiateItemDataRequest takes one, so duplicate source URLs are sent only
        // once.
        Set<String> skus = new HashSet<String>(unpurchasedChapters.size());
        for (Chapter chapter : unpurchasedChapters) {
            skus.add(chapter.getSourceUrl());
        }
        return skus;
    }

    @Override
    protected void onPostExecute(Set<String> skus) {
        // With no chapters there is nothing to ask for, so no request is sent.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        PurchasingManager.initiateItemDataRequest(skus);
    }
}
