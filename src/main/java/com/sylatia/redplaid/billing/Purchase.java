/*
 * Parses one purchase's JSON once, at construction, and keeps two fields from it.
 */
package com.sylatia.redplaid.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from the JSON purchase data the billing service returns. */
public class Purchase {
    private final String sku;
    private final String developerPayload;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        // getString throws JSONException when productId is missing, so a purchase without a SKU
        // cannot be built.
        this.sku = json.getString("productId");
        // optString returns a string rather than null when developerPayload is absent.
        this.developerPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
