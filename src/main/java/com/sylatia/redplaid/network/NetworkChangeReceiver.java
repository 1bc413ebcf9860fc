/*
 * Listens for connectivity broadcasts on behalf of DownloadTaskService. Whenever the active
 * network is connected or still connecting, it sends that service a start intent flagged with
 * "fromReceiver", so queued downloads can resume once a network is back. Broadcasts that report no
 * active network are ignored.
 */
package com.sylatia.redplaid.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    final DownloadTaskService service;

    NetworkChangeReceiver(DownloadTaskService downloadTaskService) {
        service = downloadTaskService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                Intent startService = new Intent(context, DownloadTaskService.class);
                startService.putExtra("fromReceiver", true);
                service.startService(startService);
            }
        }
    }
}
