/*
 * Background task that adds recipes to a parcelled favorite list. On a worker thread it runs
 * FavoriteRecipeListSaveCallable inside one transaction on the shared DAO session.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

class FavoriteRecipeListSaveTask extends AsyncTask<Void, Void, Void> {
	
	final ParcelableFavoriteRecipeList list;
	
	FavoriteRecipeListSaveTask(ParcelableFavoriteRecipeList list) {
		this.list = list;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
		session.callInTxNoException(new FavoriteRecipeListSaveCallable(this, session));

		return null;
	}

}
