/*
 * Runs the bundled how-to import off the main thread, then records plist version 1 so the
 * application's start-up check skips the import next time.
 */
package com.sylatia.redplaid;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DatabaseManager;

class HowToImportTask extends AsyncTask<Void, Void, Void> {
  final RedPlaidApplication app;

  HowToImportTask(RedPlaidApplication app) {
    this.app = app;
  }

  @Override protected Void doInBackground(Void... v) {
    RedPlaidApplication.importHowTos(app.getApplicationContext(),
            DatabaseManager.INSTANCE.getDaoSession());
    return null;
  }

  @Override protected void onPostExecute(Void v) {
    // Runs on the main thread after doInBackground returns.
    Prefs.setHowToPlistVersion(app.getApplicationContext(), 1);
  }
}
