/*
 * Applies an Amazon item-data response to the database on a background thread by running
 * ItemDataCallable in a transaction. PurchasingObserverImpl starts it only for responses whose
 * status is not FAILED.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.ItemDataResponse;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class ItemDataResponseTask extends AsyncTask<Void, Void, Void> {
    final PurchasingObserverImpl observer;
    final ItemDataResponse response;

    ItemDataResponseTask(PurchasingObserverImpl observer, ItemDataResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        return (Void) session.callInTxNoException(new ItemDataCallable(this, session));
    }

}
