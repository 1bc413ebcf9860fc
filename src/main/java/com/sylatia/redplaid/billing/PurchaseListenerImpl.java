/*
 * Failures are ignored, the SKU may be replaced by PurchaseFragment.skuOverride, and a purchase
 * counts only when its developer payload equals this install's id. A match starts ValidateSkuTask,
 * which fulfills the chapter off the UI thread and then opens it.
 */
package com.sylatia.redplaid.billing;

import com.sylatia.redplaid.Prefs;

/** Handles a purchase result and immediately verifies it locally. */
class PurchaseListenerImpl implements PurchaseListener {
	final PurchaseFragment fragment;

	PurchaseListenerImpl(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	/** {@inheritDoc} */
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (result.isFailure()) {
			return;
		}

		String sku = purchase.getSku();
		if (PurchaseFragment.skuOverride != null) {
			sku = PurchaseFragment.skuOverride;
		}

		// Verify against this install.
		String installId = Prefs.getInstallId(fragment.application.getApplicationContext());
		String payload = purchase.getDeveloperPayload();

		// A null or different payload leaves the purchase unfulfilled here; ResetChaptersCallable
		// can still fulfill an unsigned owned chapter at a later inventory query.
		if (installId.equals(payload)) {
            new ValidateSkuTask(this, sku).execute();
		}
	}
}
