// Stand-in for the Amazon in-app purchasing 1.x PurchasingManager. There is no app store here:
// it answers as a live store that knows this user but sells nothing to them (no receipts, item
// data requests and purchases fail). Only a test may give it receipts, through setReceiptsForTest.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PurchasingManager {

    /** The one registered observer, or null. */
    private static BasePurchasingObserver observer;

    /** SKUs the store holds receipts for; empty unless a test set them. */
    private static final Set<String> receiptSkus = new LinkedHashSet<String>();

    private PurchasingManager() {
    }

    /**
     * Registers the observer that receives every later response (it replaces any earlier one) and
     * tells it that the store is available, as a live (non-sandbox) store.
     */
    public static void registerObserver(final BasePurchasingObserver purchasingObserver) {
        synchronized (PurchasingManager.class) {
            observer = purchasingObserver;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Always false here, while the SDK passes true when running in sandbox mode.
                purchasingObserver.onSdkAvailable(false);
            }
        });
    }

    /**
     * Returns nothing here, unlike the SDK, whose initiate calls return a request id.
     */
    public static void initiateGetUserIdRequest() {
        final BasePurchasingObserver target = currentObserver();
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetUserIdResponse(new GetUserIdResponse());
                }
            }
        });
    }

    /** No catalogue can be asked here, so item data requests fail. */
    public static void initiateItemDataRequest(Set<String> skus) {
        final BasePurchasingObserver target = currentObserver();
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onItemDataResponse(new ItemDataResponse(
                            ItemDataResponse.ItemDataRequestStatus.FAILED, new HashMap<String, Item>()));
                }
            }
        });
    }

    /** Fails, unless a test gave the store a receipt for this SKU. */
    public static void initiatePurchaseRequest(String sku) {
        // No purchase dialog is shown, unlike the SDK: the answer follows at once from the test
        // receipts.
        final PurchaseResponse response;
        synchronized (PurchasingManager.class) {
            if (sku != null && receiptSkus.contains(sku)) {
                response = new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, new Receipt(sku));
            } else {
                response = new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED, null);
            }
        }
        final BasePurchasingObserver target = currentObserver();
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPurchaseResponse(response);
                }
            }
        });
    }

    /** Answers with a receipt for each SKU the store holds: none, unless a test set some. */
    public static void initiatePurchaseUpdatesRequest(Offset offset) {
        // The offset is ignored here, so every receipt comes back in one response.
        final Set<Receipt> receipts = new HashSet<Receipt>();
        synchronized (PurchasingManager.class) {
            for (String sku : receiptSkus) {
                receipts.add(new Receipt(sku));
            }
        }
        final BasePurchasingObserver target = currentObserver();
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                            PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
                            Collections.unmodifiableSet(receipts)));
                }
            }
        });
    }

    /**
     * For tests only: the store holds receipts for exactly these SKUs from now on, so a purchase
     * request for one of them succeeds with its receipt and purchase updates return them all.
     * Called with no SKUs, the store holds none again.
     */
    public static void setReceiptsForTest(String... skus) {
        synchronized (PurchasingManager.class) {
            receiptSkus.clear();
            Collections.addAll(receiptSkus, skus);
        }
    }

    private static synchronized BasePurchasingObserver currentObserver() {
        return observer;
    }

    /** Responses reach the observer later, on the main looper, as a store's would. */
    private static void post(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }
}
