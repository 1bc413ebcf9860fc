package com.sylatia.redplaid.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Helper for Google Play in-app billing (version 3): binds the Play billing service, runs purchase
 * flows and verifies each purchase's signature with the store's public key before it counts.
 *
 * This build has no interface for calling the bound service's methods, so setup never succeeds:
 * it reports billing unavailable when the service is absent (as on this host) or once bound.
 * Inventory queries and purchase flows therefore throw IllegalStateException, as before setup.
 */
public class BillingHelper {
    static final String TAG = BillingHelper.class.getSimpleName();

    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";

    /** Activity result extras of a purchase flow. */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final Context context;

    /** The store's base64 public key, or null: without it no purchase verifies. */
    private final String signatureBase64;

    /** True once setup succeeded; never, in this build (see above). */
    private boolean setupDone;
    private boolean disposed;
    private ServiceConnection serviceConnection;

    /** Request code and listener of the purchase flow awaiting its activity result, if any. */
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /** Binds the billing service and reports the outcome of the setup to the listener. */
    public void startSetup(final SetupListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(VENDING_PACKAGE);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services == null || services.isEmpty()) {
            listener.onSetupFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (disposed) {
                    return;
                }
                // Whether billing is supported can only be asked through the service's interface,
                // which this build does not have.
                listener.onSetupFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                        "Billing service interface not available."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                setupDone = false;
            }
        };
        if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onSetupFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /** Unbinds the service; the helper cannot be used afterwards. */
    public void dispose() {
        setupDone = false;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
        purchaseListener = null;
        disposed = true;
    }

    /** Queries product details and purchases; needs a finished setup. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws BillingException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        throw new BillingException("Billing service not connected.");
    }

    /** Starts the purchase flow of a product; needs a finished setup. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE,
                "Billing service not connected."), null);
    }

    /**
     * Handles the activity result of a purchase flow started by this helper: true if it was that
     * flow's result. A purchase reaches the listener as a success only if its data carries a
     * signature that verifies with the store's public key.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;

        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_BAD_RESPONSE,
                    "No data in the purchase result."), null);
            return true;
        }
        int responseCode = data.getIntExtra(RESPONSE_CODE, BillingResult.RESULT_OK);
        if (resultCode == Activity.RESULT_OK && responseCode == BillingResult.RESULT_OK) {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (purchaseData == null || dataSignature == null) {
                listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_BAD_RESPONSE,
                        "Purchase data or signature missing."), null);
                return true;
            }
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                Log.w(TAG, "Purchase data could not be read", e);
                listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_BAD_RESPONSE,
                        "Purchase data could not be read."), null);
                return true;
            }
            if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_VERIFICATION_FAILED,
                        "Signature verification failed for " + purchase.getSku()), null);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_USER_CANCELED,
                    "Purchase cancelled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(
                    responseCode != BillingResult.RESULT_OK ? responseCode : BillingResult.RESULT_BAD_RESPONSE,
                    "Purchase failed."), null);
        }
        return true;
    }

    /**
     * True if signature is the store's SHA1withRSA signature over signedData, checked with the
     * store's base64 (X.509) public key. Without a key, data or signature nothing verifies.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(Charset.forName("UTF-8")));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "Purchase signature could not be verified", e);
            return false;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Purchase key or signature is not base64", e);
            return false;
        }
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up; cannot run " + operation + ".");
        }
    }
}
