// Stand-in for the Amazon in-app purchasing 1.x Item: a SKU and its display price.
package com.amazon.inapp.purchasing;

/**
 * The SDK's Item also has a title, a description and an item type.
 */
public final class Item {
    private final String sku;
    private final String price;

    Item(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
