// Stand-in for the Amazon in-app purchasing 1.x PurchaseResponse: the status of a purchase
// request and, when it succeeded, its receipt.
package com.amazon.inapp.purchasing;

public final class PurchaseResponse {

    /**
     * The SDK also reports INVALID_SKU and ALREADY_ENTITLED, which this stub does not.
     */
    public enum PurchaseRequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final PurchaseRequestStatus status;
    private final Receipt receipt;

    PurchaseResponse(PurchaseRequestStatus status, Receipt receipt) {
        this.status = status;
        this.receipt = receipt;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }

    /** The receipt of a successful purchase, or null. */
    public Receipt getReceipt() {
        return receipt;
    }
}
