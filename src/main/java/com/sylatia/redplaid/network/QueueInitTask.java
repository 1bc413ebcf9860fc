package com.sylatia.redplaid.network;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Task to initialize the backing file queue. Done in the background so we don't do file-io on the
 * UI thread.
 */
class QueueInitTask extends AsyncTask<Void, Void, Void> {
    final DownloadQueueManager manager;
    final Context context;

    QueueInitTask(DownloadQueueManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override protected Void doInBackground(Void... params) {
        return initQueue(params);
    }

    protected Void initQueue(Void... params) {
        // queue is assigned and ready is set under the same lock that waitForQueue waits on, so
        // every waiter woken by notifyAll sees the queue in place.
        synchronized (manager.lock) {
            // Initialize the backing storage for the queue.
            manager.queue = FileDownloadQueue.createQueue(context);

            // Start the queue if we have pending jobs from the last run.
            if (manager.queue.size() > 0) {
                manager.scheduleServiceStart(context);
            }

            // Set ready to true, and release the queue for blocking access, if any.
            manager.ready = true;
            manager.lock.notifyAll();
        }
        return null;
    }
}
