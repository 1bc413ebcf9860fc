/*
 * Receives callbacks from the Amazon In-App Purchasing API and hands each successful response to
 * an AsyncTask that updates chapters. onSdkAvailable also decides which store the fragment uses
 * when none is stored yet, and requests prices when the fragment was made to update products. The
 * user-id callback chains into a full purchase-updates request, which is how checkPurchases and
 * onStart restore Amazon purchases.
 */
package com.sylatia.redplaid.billing;

import android.content.Context;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.ItemDataResponse.ItemDataRequestStatus;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.sylatia.redplaid.Prefs;

import java.util.ArrayList;
import java.util.List;

class PurchasingObserverImpl extends BasePurchasingObserver {

    final PurchaseFragment fragment;

    public PurchasingObserverImpl(PurchaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onItemDataResponse(ItemDataResponse response) {
        // Any status other than FAILED is processed.
        if (response.getItemDataRequestStatus() == ItemDataRequestStatus.FAILED) {
            return;
        }
        new ItemDataResponseTask(this, response).execute();
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {

        // Other statuses end the flow with no change; pendingSku keeps its value.
        if(response.getPurchaseRequestStatus() == PurchaseRequestStatus.SUCCESSFUL) {
            new PurchaseResponseTask(this, response).execute();
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (response.getPurchaseUpdatesRequestStatus() == PurchaseUpdatesRequestStatus.SUCCESSFUL) {
            // Only the receipts' SKUs are passed on, as a list, to PurchaseUpdatesTask.
            List<String> skus = new ArrayList<String>(response.getReceipts().size());
            for (Receipt receipt : response.getReceipts()) {
                skus.add(receipt.getSku());
            }
            new PurchaseUpdatesTask(this, skus).execute();
        }
    }

    @Override
    public void onSdkAvailable(boolean isSandboxMode) {
        // With no store chosen yet, sandbox mode selects Google billing and otherwise Amazon, and
        // the choice is stored in Prefs so later onCreate calls read it.
        if(!fragment.useAmazon && !fragment.useGoogleBilling) {
            if (isSandboxMode) {
                Prefs.setBillingTypeZero(fragment.getActivity());
                fragment.useGoogleBilling = true;
                // Starts the Google helper now, since onCreate skipped it while useGoogleBilling
                // was false.
                fragment.setupBilling();
            } else {
                Prefs.setBillingTypeOne(fragment.getActivity());
                fragment.useAmazon = true;
                if(fragment.updateProducts) {
                    fragment.requestItemData();
                }
            }
        } else if(fragment.useAmazon && fragment.updateProducts) {
            // An already chosen Amazon store only refreshes prices.
            fragment.requestItemData();
        }
    }

    @Override
    public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
        if(fragment.useAmazon) {
            // The response content is not read; any answer starts a request for all purchase
            // updates from the first offset.
            PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
        }
    }
}
