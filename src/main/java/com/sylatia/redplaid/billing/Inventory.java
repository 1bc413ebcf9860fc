/*
 * Read-only view of a query's results that keeps the map and list it was built with and answers
 * lookups from them; it can be built only inside the billing package.
 */
package com.sylatia.redplaid.billing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The result of an inventory query: product details by SKU, and the SKUs purchased. */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails;
    private final List<String> purchasedSkus;

    Inventory(Map<String, SkuDetails> skuDetails, List<String> purchasedSkus) {
        this.skuDetails = skuDetails;
        // Both are stored as given, not copied, so later changes made by whoever built them show
        // through here.
        this.purchasedSkus = purchasedSkus;
    }

    /** The details of the product with this SKU, or null. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /** The SKUs of all verified purchases. */
    public List<String> getPurchases() {
        // A fresh ArrayList on each call, so callers may change it without affecting this
        // inventory.
        return new ArrayList<String>(purchasedSkus);
    }
}
