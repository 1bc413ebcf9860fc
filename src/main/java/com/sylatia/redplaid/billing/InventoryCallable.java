/*
 * Runs inside a database transaction to refresh chapter prices and purchase state from the billing
 * helper's inventory. It lists unsponsored chapters, uses their source URLs as product SKUs,
 * writes each returned price back to its chapter, then passes the owned purchases to
 * PurchaseFragment.refreshChapters. Billing failures are logged and swallowed, so the transaction
 * still completes.
 */
package com.sylatia.redplaid.billing;

import android.util.Log;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class InventoryCallable implements Callable<Void> {
	final InventoryTask task;
	final DaoSession session;

	InventoryCallable(InventoryTask task, DaoSession session) {
		this.task = task;
		this.session = session;
	}

	@Override
	public Void call() {
		List<Chapter> unpurchasedChapters = Queries.listUnsponsoredChapters(session);
        // Each chapter's source URL serves as its store SKU, both in this query and in the lookups
        // below.
        List<String> skus = new ArrayList<String>(unpurchasedChapters.size());
        for (Chapter chapter : unpurchasedChapters) {
            skus.add(chapter.getSourceUrl());
        }
		
		try {
            // Without a helper, as when Google billing is not in use, nothing is queried and no
            // chapter changes.
            if (task.fragment.billingHelper != null) {
                // Update product price labels.
                // Enumerate purchased products.
                Inventory inv = task.fragment.billingHelper.queryInventory(true, skus);
                for (Chapter chapter : unpurchasedChapters) {
                    SkuDetails skuDetails = inv.getSkuDetails(chapter.getSourceUrl());
                    // Chapters the inventory returns no details for keep their old price label.
                    if (skuDetails != null) {
                        String price = skuDetails.getPrice();
                        if (price != null) {
                            // Stores the price without the dollar sign, e.g. "$1.99" becomes
                            // "1.99".
                            price = price.replace("$", "");
                        }
                        chapter.setPriceLabel(price);
                        chapter.update();
                    }
                }

                // Runs only after every price has been written, handing over the owned purchases
                // for reconciliation.
                task.fragment.refreshChapters(inv.getPurchases());
            }
		} catch (BillingException e) {
            Log.w(PurchaseFragment.TAG, "Inventory query failed", e);
		} catch (IllegalStateException e) {
            Log.w(PurchaseFragment.TAG, "IabHelper is not available, but never fear! Inventory should be queried next time this controller is created.", e);
		}
		return null;
	}
}
