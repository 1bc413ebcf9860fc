/*
 * Logs an edit analytics event when the centre D-pad key reaches the view. Returning false leaves
 * the key event to the view's own handling.
 */
package com.sylatia.redplaid.activities;

import android.view.KeyEvent;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class AddToShoppingKeyListener implements View.OnKeyListener {

	final AddToShoppingActivity activity;
	
	AddToShoppingKeyListener(AddToShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			AnalyticsTracker.trackPage(activity, "Recipe", "ShoppingList", "Edit");
		}
		return false;
	}

}
