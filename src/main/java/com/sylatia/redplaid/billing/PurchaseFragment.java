/*
 * Coordinates chapter purchases through one of two stores, the Google billing helper or the Amazon
 * In-App Purchasing API, chosen from Prefs or, when none is stored, by
 * PurchasingObserverImpl.onSdkAvailable. It is added without a view and found by TAG, and it
 * retains its instance so billing state survives configuration changes. Store results come back
 * through listeners and AsyncTasks that call queryInventory, refreshChapters, fulfillChapter and
 * openPurchasedChapter, which update chapter rows and then open the bought chapter. onAttach must
 * run before onCreate and onStart, since both use the application it stores.
 */
package com.sylatia.redplaid.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.sylatia.redplaid.DeepLinks;
import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.network.DownloadJob;
import com.sylatia.redplaid.network.DownloadQueueManager;
import com.sylatia.redplaid.utils.FormatUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PurchaseFragment extends SherlockFragment {
	/** Fragment tag, also used for logging. */
	static final String TAG = PurchaseFragment.class.getSimpleName();

	/** Product identifier used in place of the one of a finished purchase, if not null. */
	static final String skuOverride = null;
	
	/** Product identifier used in place of the chapter's one for a new purchase request, if not null. */
	private final static String defaultSku = null;

	/** True, if in-app billing setup succeeded : false, otherwise. */
	boolean billingReady;

	/** Helper class for managing in-app billing, or null. */
    BillingHelper billingHelper;

	/** Listener for when a purchase is complete. */
	private PurchaseListener purchaseListener;
	
	/** True, if a purchase request is pending. */
	private boolean purchasePending;
	
	/** Chapter id of a pending purchase request, or null. */
	private String pendingSku;
	
	/** True, if the purchased chapter should be opened once this fragment is attached again. */
	private boolean finishPending;
	
	/** True, if this fragment should update product information. */
	boolean updateProducts;
	
	/**
	 * Set in onAttach; listeners and tasks use it for context, preferences and the
	 * application-ready flag.
	 */
	Application application;

	/**
	 * Store choice: both flags are read from Prefs in onCreate, and when both are false
	 * onSdkAvailable picks one and sets it.
	 */
	boolean useAmazon;

    boolean useGoogleBilling;

	/**
	 * Returns the fragment already registered under TAG, or creates one carrying updateProducts as
	 * its argument; an existing fragment keeps its own flag.
	 */
	public static PurchaseFragment getOrCreate(FragmentManager fm, boolean updateProducts) {
		PurchaseFragment fragment = (PurchaseFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new PurchaseFragment();
			// Create fragment arguments.
			Bundle args = new Bundle(2);
			args.putBoolean("updateProducts", updateProducts);
			fragment.setArguments(args);

			// Add fragment.
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		}
		return fragment;
	}

	public static PurchaseFragment find(FragmentManager fm) {
		PurchaseFragment fragment = (PurchaseFragment) fm.findFragmentByTag(TAG);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A purchase that finished while the fragment was detached set finishPending; the chapter
		// is opened now that an activity is attached.
		if (finishPending) {
			openPurchasedChapter();
		}
		// Read after super.onAttach so getActivity() returns the attaching activity.
		application = getActivity().getApplication();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keep this fragment around even during config changes.
		setRetainInstance(true);

		// The argument bundle exists only for fragments made by getOrCreate; the flag decides
		// whether setup and SDK callbacks fetch prices.
		updateProducts = getArguments().getBoolean("updateProducts");

        useGoogleBilling = Prefs.isBillingTypeZero(getActivity());
        useAmazon = Prefs.isBillingTypeOne(getActivity());

        // Google setup can run here because application was already set in onAttach; Amazon work
        // waits for onStart.
        if(useGoogleBilling) {
            setupBilling();
        }
	}

	@Override
	public void onStart() {
		super.onStart();
        // Returns only when Google billing alone is chosen; when Amazon is chosen, or neither yet,
        // it registers the Amazon observer so onSdkAvailable can settle the store. E.g. useAmazon
        // false with useGoogleBilling true returns, while both false registers.
        if(!(!useAmazon && !useGoogleBilling) && !useAmazon) {
            return;
        }
		PurchasingManager.registerObserver(new PurchasingObserverImpl(this, application));
		// The answer arrives in onGetUserIdResponse, which for Amazon starts a purchase-updates
		// request.
		PurchasingManager.initiateGetUserIdRequest();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();

        // The helper is released and cleared, so later calls find it null and do nothing.
        if(useGoogleBilling && billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
	}

    /** Opens the chapter that was purchased by this request. */
    final void openPurchasedChapter() {
        // While detached, the request is remembered and replayed from onAttach.
        if (!isAdded()) {
            finishPending = true;
        }
        else if (TextUtils.isEmpty(pendingSku)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            else {
                finishPending = true;
            }
        }
        else {
            // pendingSku holds the chapter id set in purchase(), appended to the chapter deep-link
            // prefix; the extra tells the opened screen the chapter was bought.
            Intent intent = DeepLinks.resolveIntent(String.format("%s%s", DeepLinks.chapterPrefix, pendingSku));
            intent.putExtra("com.sylatia.redplaid.isPurchased", true);
            startActivity(intent);
        }
    }

	/**
	 * Loads product details and existing purchases (in a background thread) and
	 * marks the managed chapters as purchased, if they exist.
	 */
	final void queryInventory() {
		// The task runs InventoryCallable in a transaction and afterwards marks the application
		// ready.
		new InventoryTask(this).execute();
	}

	/**
	 * Collects the product identifiers of the chapters and requests their item data from the store.
	 */
	final void requestItemData() {
		new ItemDataTask(this).execute();
	}

	/**
	 * Called after an inventory query.
     *
	 * Updates the local data store, checking whether purchases are present.
	 */
	void refreshChapters(List chapterIds) {
		// chapterIds holds product ids, which ResetChaptersCallable matches against the chapters.
		DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

		// Unmark all chapters not purchased and mark any that have been purchased.
		session.callInTxNoException(new ResetChaptersCallable(this, session, chapterIds));
	}

	/** Marks the chapter with the given product identifier as purchased and downloads it, if needed. */
	void fulfillChapter(String productId, boolean fromPurchase) {
		// productId is a chapter's source URL; this runs off the UI thread, from ValidateSkuTask
		// and from ResetChaptersCallable.
		Chapter chapter = Queries.findChapterByProductId(DatabaseManager.INSTANCE.getDaoSession(), productId);

		// Store a signature for this chapter.
		byte[] seed = FormatUtils.getSeedBytes();
		// The signature is built from fresh seed bytes and the chapter id; ResetChaptersCallable
		// treats an empty signature as not yet fulfilled.
		String signature = PurchaseSigner.sign(application, seed, chapter.getChapterId());
		chapter.setSignature(signature);

		// Ensure the chapter is now marked as downloaded.
		chapter.setDownloaded(true);

        // Download the chapter.
        if (!chapter.isHidden()) {
			// Hidden chapters are signed and marked downloaded but not queued for download.
			DownloadJob job = new DownloadJob(((RedPlaidApplication) application), chapter, false, fromPurchase);
			DownloadQueueManager.INSTANCE.enqueue(application, job);
		}
		// Persist the changes.
		chapter.update();
	}

	/* BILLING SUPPORT */
	public void setupBilling() {
        // Needs application, so it must run after onAttach; a second call replaces the earlier
        // helper.
        billingHelper = new BillingHelper(application.getApplicationContext(), FormatUtils.getEncodedKey());
		// Setup finishes asynchronously in FragmentSetupListener, which sets billingReady.
		billingHelper.startSetup(new FragmentSetupListener(this));
		// This listener is passed to every Google purchase flow.
		purchaseListener = new PurchaseListenerImpl(this);
	}

	/** Begins a purchase flow. */
	public void purchase(Activity activity, int requestCode, String payload, Chapter chapter) {
		// Recorded before any store call so openPurchasedChapter can deep-link to this chapter
		// when the purchase completes, whichever store is used.
		pendingSku = chapter.getChapterId();

        if(useAmazon) {
		  // Amazon's answer arrives in PurchasingObserverImpl.onPurchaseResponse.
		  PurchasingManager.initiatePurchaseRequest(chapter.getSourceUrl());
		  return;

        } else if(useGoogleBilling){

		// When setup failed or has not finished, the user gets a message and no flow starts.
		if (!billingReady) {
			Toast.makeText(application, R.string.billing_in_app_billing_setup_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only one Google purchase flow at a time; a request while one is open is dropped
		// silently.
		if (billingHelper == null || purchasePending) {
			return;
		}
		String sku;
		if (defaultSku != null) {
			sku = defaultSku;
		} else {
			sku = chapter.getSourceUrl();
		}
		// Mark that a purchase is in progress
		try {
			// PurchaseListenerImpl later compares payload with the install id, and only an equal
			// payload leads to fulfillment.
			billingHelper.launchPurchaseFlow(activity, sku, requestCode, purchaseListener, payload);
			// Set only after the flow launched, so a thrown exception leaves no purchase pending.
			purchasePending = true;
		} catch (IllegalStateException e) {
			Log.w(TAG, "IabHelper is not available, but should be after an app restart.", e);
			Toast.makeText(application, R.string.billing_in_app_billing_unavailable, Toast.LENGTH_SHORT).show();
		}
       }
	}

	/** Begins a purchase flow for the chapter with the given row id, if there is one. */
	public void launchPurchase(Activity activity, int requestCode, String payload, long chapterRowId) {
		QueryBuilder chapterQuery = DatabaseManager.INSTANCE.getDaoSession().getChapterDao().queryBuilder()
				.where(ChapterDao.Properties.Id.eq(chapterRowId));
		// unique() gives null when no row has that id, and then nothing happens.
		Chapter chapter = (Chapter) chapterQuery.unique();
		if (chapter != null) {
			purchase(activity, requestCode, payload, chapter);
		}
	}

	/** Populate the store with our existing purchases. */
	public void checkPurchases() {

        if(useAmazon) {
		  // Amazon restore goes user id, then purchase updates from the beginning, through
		  // PurchasingObserverImpl.
		  PurchasingManager.initiateGetUserIdRequest();
        }
        else if(billingReady && useGoogleBilling) {
		       // Google restore needs finished setup; before that this call does nothing.
		       queryInventory();
        }
	}

	/** Passes an activity result on to the billing helper : true, if it was handled. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Any pending purchases must resolve before the activity can finish.
		purchasePending = false;
		// Pass on the activity result to the helper for handling.
		if(!useGoogleBilling) {
			// Non-Google stores get no activity result here, so false tells the caller to handle
			// it; purchasePending was cleared first in every case.
			return false;
		}
		// A disposed or never-created helper also counts as not handled.
		return billingHelper != null ? billingHelper.handleActivityResult(requestCode, resultCode, data) : false;
	}
}
