/*
 * Previews one purchasable chapter. A loader fetches the chapter by the id in the intent extras;
 * the chapter's detail image URL is then shown in a zoomable web view, and the buy menu item gets
 * the chapter's display price. Purchases go through a PurchaseFragment obtained in onCreate, and
 * activity results are passed back to it. The buy item is updated both when the menu is created
 * and when the chapter arrives, since either may come first.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.billing.PurchaseFragment;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.loaders.ChapterLoader;
import com.sylatia.redplaid.utils.AnalyticsTracker;

public class ChapterPreviewActivity extends BaseActivity implements LoaderCallbacks {
	
	private Chapter chapter;

	private MenuItem buyItem;
	
	private PurchaseFragment billingHelper;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chapter_preview);
	
		setTitle("");

		// The intent extras serve directly as the loader args, and onCreateLoader reads the
		// chapter id from them.
		getSupportLoaderManager().initLoader(0, getIntent().getExtras(), this);
		
	    billingHelper = PurchaseFragment.getOrCreate(getSupportFragmentManager(), false);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String qpname = "More";
		String qpdivision = "Home";
		String qpchannel = "RecipeChapter";
		AnalyticsTracker.trackPageWithDetails(this, qpname, qpdivision, qpchannel, null, null, null, null, null, null,
				null, "Detail", null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	  @Override
	  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	      // Every result goes to the billing helper, whatever the request code.
	      billingHelper.handleActivityResult(requestCode, resultCode, data);
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getSupportMenuInflater().inflate(R.menu.chapter_preview_menu, menu);
	
		buyItem = menu.findItem(R.id.menu_buy);
	
		updateBuyButton();

		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;

        // Buy does nothing until the chapter has loaded; after a purchase starts, the item still
        // falls through to the superclass handler.
        if (item.getItemId() == R.id.menu_buy && chapter != null) {
            billingHelper.purchase(this, 1, Prefs.getInstallId(this), chapter);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return handled;
        }
        handled = super.onOptionsItemSelected(item);

        return handled;
    }
	
	private void updateBuyButton() {
		// Needs both the menu item and the chapter; until then the item keeps the state the menu
		// resource gives it.
		if (buyItem != null && chapter != null) {
				buyItem.setTitle(getString(R.string.billing_buy, chapter.getDisplayPrice()));
			buyItem.setEnabled(true);
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new ChapterLoader(this, args.getLong("com.sylatia.redplaid.chapterId"));
	}


	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showChapter(loader, (Chapter) data);
	}

	public void showChapter(final Loader loader, final Chapter chapter) {

		this.chapter = chapter;
		setTitle(chapter.getTitle());
		
		WebView webview = (WebView) findViewById(R.id.preview_webview);
		final View progressBar = (View) findViewById(R.id.progress_bar);
		// Wide viewport with overview mode first fits the whole image to the screen width, and
		// zoom lets the user enlarge it.
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.setWebViewClient(new ChapterPreviewWebViewClient(this, webview, progressBar));
		webview.loadUrl(chapter.getDetailImageUrl());
		updateBuyButton();
	}

	/**
	 * Left empty; the chapter field keeps the last loaded chapter.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
	}
}
