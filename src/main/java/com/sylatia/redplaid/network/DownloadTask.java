/*
 * Runs one download step for DownloadTaskService: it takes the next queued job off the main
 * thread, then on the main thread either starts that job with the application's config or stops
 * the service when none came back.
 */
package com.sylatia.redplaid.network;

import android.os.AsyncTask;

import com.sylatia.redplaid.RedPlaidApplication;

class DownloadTask extends AsyncTask<Void, Void, DownloadJob> {

    final DownloadTaskService service;

    DownloadTask(DownloadTaskService service) {
        this.service = service;
    }

    @Override
    protected DownloadJob doInBackground(Void... params) {
        return DownloadQueueManager.INSTANCE.takeNext();
    }

    @Override
    protected void onPostExecute(DownloadJob job) {
        if (job != null) {
            RedPlaidApplication app = (RedPlaidApplication) service.getApplication();
            job.loadAppConfig(app);
            job.fetch(service);
        } else {
            service.stopSelf();
        }
    }
}
