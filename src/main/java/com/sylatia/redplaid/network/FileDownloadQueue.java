package com.sylatia.redplaid.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;

class FileDownloadQueue extends com.f.queue.ObjectQueue {
    public FileDownloadQueue(com.f.queue.Queue queue) {
        super(queue, null);
    }

    /**
     * The queue is stored under the app's files directory so queued jobs outlast the process, and
     * QueueInitTask restarts the service for any leftovers. An IOException becomes a
     * RuntimeException on QueueInitTask's background thread.
     */
    public static FileDownloadQueue createQueue(Context context) {
        // Create the GSON converter
        GsonConverter converter = new GsonConverter(new com.google.gson.GsonBuilder().create(), DownloadJob.class);

        // The directory we'll use to store the queue.
        File path = new File(context.getFilesDir(), "downloadQueue");
        com.f.queue.FileQueue fileQueue;
        try {
            // Construct the backing storage
            fileQueue = new com.f.queue.FileQueue(path, converter);
        } catch (IOException ioe) {
            throw new RuntimeException("Unable to create file queue.", ioe);
        }

        // Wrap the backing storage in this queue type.
        return new FileDownloadQueue(fileQueue);
    }
}
