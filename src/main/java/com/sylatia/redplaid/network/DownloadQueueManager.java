package com.sylatia.redplaid.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every public method synchronizes on this instance, so a caller blocked in waitForQueue also
 * holds off every other caller.
 */
public enum DownloadQueueManager {
    INSTANCE;

    FileDownloadQueue queue;
    boolean ready;
    // Setup an object we can use to lock on while we wait for the file queue to initialize.
    final Object lock = new Object();

    public synchronized void startQueue(Context ctx) {
        // Asynchronously initialize the file queue, so we don't block for too long.
        new QueueInitTask(this, ctx).execute();
    }

    /**
     * Blocks until QueueInitTask sets ready, so startQueue must have run first or this never
     * returns. Interrupts are ignored and the wait continues.
     */
    private synchronized FileDownloadQueue waitForQueue() {
        synchronized (lock) {
            // Wait until the file queue is initialized.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {}
            }

            return queue;
        }
    }

    public synchronized void enqueue(Context ctx, DownloadJob job) {
        waitForQueue().add(job);
        scheduleServiceStart(ctx);
    }

    public synchronized DownloadJob takeNext() {
        return (DownloadJob) waitForQueue().peek();
    }

    public synchronized void removeFinishedJob() {
        if (waitForQueue().size() > 0) {
            waitForQueue().remove();
        }
    }

    /**
     * Posting to the main looper makes the service start on the main thread, even when
     * QueueInitTask calls this from its background thread.
     */
    final void scheduleServiceStart(Context ctx) {
        Handler mainLooperHandler = new Handler(Looper.getMainLooper());
        mainLooperHandler.post(new ServiceStarterRunnable(this, ctx));
    }
}
