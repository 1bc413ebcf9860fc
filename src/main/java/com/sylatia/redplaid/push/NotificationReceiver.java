package com.sylatia.redplaid.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushio.manager.PushIOManager;

/**
 * Receives push intents and passes them unchanged to CustomNotificationService under a wake lock.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        /*
         * Start, hand off to a service so that application life cycle
         * is not tied to BroadcastReceiver and not shutdown prematurely.
         */
        CustomNotificationService.startWithWakeLock(context, intent);

        /*
         * Report the handling result back through the result extras.
         */
        Bundle resultExtras = getResultExtras(true);
        // Stores PUSH_HANDLED_NOTIFICATION under key PUSH_STATUS in the broadcast's result extras, which
        // later receivers of an ordered broadcast can read.
        resultExtras.putInt(PushIOManager.PUSH_STATUS, PushIOManager.PUSH_HANDLED_NOTIFICATION);
        setResultExtras(resultExtras);

    }
}
