/*
 * Runs the inventory refresh off the UI thread inside a database transaction, then marks the
 * application ready on the UI thread. The ready flag is set whether or not the query succeeded,
 * because InventoryCallable catches its own billing errors.
 */
package com.sylatia.redplaid.billing;

import android.os.AsyncTask;

import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class InventoryTask extends AsyncTask<Void, Void, Void> {
    final PurchaseFragment fragment;

    InventoryTask(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        return (Void) session.callInTxNoException(new InventoryCallable(this, session));
    }

    @Override
    protected void onPostExecute(Void v) {
        // application is set in onAttach, so it is null only if the fragment was never attached.
        if (fragment.application != null) {
            ((RedPlaidApplication) fragment.application).setReady(true);
        }
    }
}
