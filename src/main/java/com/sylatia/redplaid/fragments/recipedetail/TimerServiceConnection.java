/*
 * Links the detail dialog to TimerService. On connect it takes the service from the binder, stores
 * it in the fragment and registers the fragment's tick listener. On disconnect it unregisters the
 * listener and clears the reference, so onDestroy then skips unbinding.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sylatia.redplaid.services.TimerBinder;

class TimerServiceConnection implements ServiceConnection {
	final TimerDetailDialogFragment fragment;

	TimerServiceConnection(TimerDetailDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		fragment.service = ((TimerBinder) iBinder).getService();
		fragment.service.registerListener(fragment.timerListener);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		fragment.service.unregisterListener();
		fragment.service = null;
	}
}
