/*
 * Handles the add-to-shopping button for AddToShoppingActivity. Once a list is chosen and a recipe
 * is loaded, it starts the background add, logs an analytics event and closes the activity with an
 * OK result.
 */
package com.sylatia.redplaid.activities;

import android.app.Activity;
import android.view.View;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class AddToShoppingClickListener implements View.OnClickListener {

	final AddToShoppingActivity activity;
	
	AddToShoppingClickListener(AddToShoppingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Clicks do nothing until a list id above zero is selected and the recipe is set. The task
		// runs asynchronously, so finish is called without waiting for the add.
		if (activity.selectedListId > 0 && activity.recipe != null) {
			new AddToShoppingTask(this).execute();
             AnalyticsTracker.trackPageWithDetails(activity, "Recipe", "ShoppingList", "Add",
                     null, null, activity.recipe.getTitle(), null,
                     activity.recipe.getCategory().getTitle(),
                     null, null, null, "event28");
             activity.setResult(Activity.RESULT_OK);
             activity.finish();
        }
		
	}

}
