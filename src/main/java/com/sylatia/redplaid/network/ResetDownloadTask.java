package com.sylatia.redplaid.network;

import android.os.AsyncTask;

/**
 * An off-UI-thread task that removes a finished job from the queue, then resets the retry delay
 * and continues processing the queue in the {@link DownloadTaskService}.
 */
class ResetDownloadTask extends AsyncTask<Void, Void, Void> {
    final DownloadTaskService service;

    ResetDownloadTask(DownloadTaskService service) {
        this.service = service;
    }

    @Override protected Void doInBackground(Void... params) {
        return resetQueue(params);
    }

    @Override protected void onPostExecute(Void aVoid) {
        onResetFinished(aVoid);
    }

    protected Void resetQueue(Void... params) {
        DownloadQueueManager.INSTANCE.removeFinishedJob();
        return null;
    }

    /**
     * Resetting to 3000 ms means the next failure starts the backoff from the beginning. running
     * is cleared before syncIfConnected so it is allowed to start the next job.
     */
    protected void onResetFinished(Void aVoid) {
        // Job done
        service.retryDelay = 3000;
        service.running = false;
        // Continue with the next job, if any.
        service.syncIfConnected();
    }
}
