/*
 * Shows the about page: a bundled HTML asset in a web view, plus three tappable rows, two of which
 * are shown only when the billing-type preference check returns true.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.Prefs;

public class AboutUsActivity extends DrawerActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		getSupportActionBar().setTitle(R.string.drawer_about_us);
		WebView help = (WebView) findViewById(R.id.about_us);
		help.setWebViewClient(new AboutUsWebViewClient(this));
		help.loadUrl("file:///android_asset/about_us.html");

		// When this is false, the flash cards and shopping list rows are hidden below, though
		// their click listeners are still attached.
		boolean allDownload = Prefs.isBillingTypeZero(this);
		LinearLayout allRecipes = (LinearLayout) findViewById(R.id.about_allrecipes);

		allRecipes.setOnClickListener(new AboutUsClickListener(this));

		LinearLayout flashCards = (LinearLayout) findViewById(R.id.about_parents_flash_cards);

		if (!allDownload) {
			flashCards.setVisibility(LinearLayout.GONE);
		}

		flashCards.setOnClickListener(new FlashCardsClickListener(this));

		LinearLayout shoppingList = (LinearLayout) findViewById(R.id.about_shopping_list);

		if (!allDownload) {
			shoppingList.setVisibility(LinearLayout.GONE);
		}
		shoppingList.setOnClickListener(new ShoppingClickListener(this));
	}

}
