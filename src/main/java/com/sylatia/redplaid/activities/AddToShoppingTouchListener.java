/*
 * Logs an edit analytics event when a touch on the view is released. It returns false, so the view
 * still receives and handles the touch as usual.
 */
package com.sylatia.redplaid.activities;

import android.view.MotionEvent;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class AddToShoppingTouchListener implements View.OnTouchListener {

	final AddToShoppingActivity activity;
	
	AddToShoppingTouchListener(AddToShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AnalyticsTracker.trackPage(activity, "Recipe", "ShoppingList", "Edit");
		}
		return false;
	}

}
