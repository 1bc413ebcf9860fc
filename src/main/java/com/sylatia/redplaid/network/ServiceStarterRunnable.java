/*
 * Posted to the main looper by DownloadQueueManager.scheduleServiceStart. It starts
 * DownloadTaskService, whose onStartCommand calls syncIfConnected to work through the queue.
 */
package com.sylatia.redplaid.network;

import android.content.Context;
import android.content.Intent;

class ServiceStarterRunnable implements Runnable {
    final DownloadQueueManager manager;
    final Context context;

    ServiceStarterRunnable(DownloadQueueManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override public void run() {
        // Start the download service.
        context.startService(new Intent(context, DownloadTaskService.class));
    }
}
