// Stand-in for the Amazon in-app purchasing 1.x Receipt: the SKU a purchase was made for.
package com.amazon.inapp.purchasing;

/**
 * The SDK's Receipt also has an item type and a purchase token.
 */
public final class Receipt {
    private final String sku;

    Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
