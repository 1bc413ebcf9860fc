package com.sylatia.redplaid.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

/**
 * Downloads run one job at a time: running is set when a DownloadTask starts, and the error, reset
 * and recipe-queue paths clear it before calling syncIfConnected again.
 */
public class DownloadTaskService extends Service implements DownloadCallback {
    private static final String TAG = DownloadTaskService.class.getSimpleName();

    /**
     * Retry delay in milliseconds. It starts at 3000 and ResetDownloadTask puts it back to 3000
     * after each success.
     */
    int retryDelay = 3000;
    boolean running;

    private NetworkChangeReceiver connectivityReceiver;


    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted this sticky service. In that case, or when the
        // intent is flagged fromReceiver, the old receiver is dropped, and syncIfConnected
        // registers a new one if the device is still offline.
        if (connectivityReceiver != null &&
                (intent == null || intent.getBooleanExtra("fromReceiver", false))) {
            this.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        syncIfConnected();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A receiver still registered here means the service was waiting for a network, so it is
        // unregistered along with the service.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override public void onRecipesLoaded(List recipes) {
        // Spawn an async task to queue recipe download jobs
        Context ctx = getApplicationContext();
        new RecipeDownloadTask(this, recipes, ctx).execute();
    }

    @Override public void onSuccess() {
        // Remove the finished job from the download queue
        new ResetDownloadTask(this).execute();
    }

    /**
     * Clearing running lets the retry start a new DownloadTask. The first retry waits 3000 ms and
     * later ones wait 6000, 12000 and so on. Doubling only happens while the delay is below
     * 1800000, so 1536000 doubles to 3072000 and the delay stays there.
     */
    @Override public void onError() {
        running = false;
        // Retry in n milliseconds
        new Handler().postDelayed(new RetryRunnable(this), retryDelay);
        // Double the retry delay until it reaches 30 minutes
        retryDelay = (retryDelay < 1800000) ? retryDelay * 2 : retryDelay;
    }

    @Override public Context getContext() {
        return getApplicationContext();
    }

    final void syncIfConnected() {
        // If there's a network connection, sync, otherwise wait for one
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // The receiver field being non-null is what holds back the sync below until a network
            // appears. A null ConnectivityManager is treated as connected. One receiver waits at a
            // time.
            if ((info == null || !info.isConnectedOrConnecting()) && connectivityReceiver == null) {
                connectivityReceiver = new NetworkChangeReceiver(this);
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, filter);
            }
        }

        // A download starts only when the service is not waiting for a network and no job is in
        // flight.
        if (connectivityReceiver == null && !running) {
            running = true;
            // If there's a network connection, sync
            new DownloadTask(this).execute();
        }
    }
}
