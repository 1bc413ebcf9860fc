/*
 * A failed setup leaves billingReady false, which later makes purchase() show a setup-failed
 * message instead of starting a flow.
 */
package com.sylatia.redplaid.billing;

/**
 * Listens for setup completion and performs the first product query.
 */
class FragmentSetupListener implements SetupListener {
	final PurchaseFragment fragment;

	FragmentSetupListener(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	/** {@inheritDoc} */
	@Override
	public void onSetupFinished(BillingResult result) {
		// Indicate whether setup was successful.
		if (!result.isSuccess()) {
			fragment.billingReady = false;
			return;
		}
		fragment.billingReady = true;

		// Now query prices.
		if (fragment.updateProducts) {
			fragment.queryInventory();
		}
	}
}
