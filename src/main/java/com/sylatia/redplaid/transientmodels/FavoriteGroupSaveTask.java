/*
 * Background task that saves one parcelled favorite group. doInBackground takes the shared DAO
 * session and runs FavoriteGroupSaveCallable through callInTxNoException, so all its inserts
 * commit or roll back together.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class FavoriteGroupSaveTask extends AsyncTask<Void, Void, Void> {
	
	final ParcelableFavoriteGroup group;
	
	FavoriteGroupSaveTask(ParcelableFavoriteGroup group) {
		this.group = group;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
		session.callInTxNoException(new FavoriteGroupSaveCallable(this, session));

		return null;
	}

}
