package com.sylatia.redplaid.network;

/**
 * Retry runnable used with delayed posts to restart a download queue.
 */
class RetryRunnable implements Runnable {
    final DownloadTaskService service;

    RetryRunnable(DownloadTaskService service) {
        this.service = service;
    }

    /**
     * Connectivity is checked again, so a retry made while offline waits for the receiver instead.
     */
    @Override public void run() {
        service.syncIfConnected();
    }
}
