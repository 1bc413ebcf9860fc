/*
 * Immutable holder of one product's price string, which can be built only within the billing
 * package.
 */
package com.sylatia.redplaid.billing;

/** A product's details as the billing service lists them. */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    /** The formatted price, e.g. "$0.99". */
    public String getPrice() {
        return price;
    }
}
