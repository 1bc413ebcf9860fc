// Stand-in for the Amazon in-app purchasing 1.x PurchaseUpdatesResponse: the status of a purchase
// updates request and the receipts the store holds.
package com.amazon.inapp.purchasing;

import java.util.Set;

public final class PurchaseUpdatesResponse {

    public enum PurchaseUpdatesRequestStatus {
        SUCCESSFUL,
        FAILED
    }

    /**
     * Unlike the SDK's, no revoked SKUs, offset or more-pages flag here.
     */
    private final PurchaseUpdatesRequestStatus status;
    private final Set<Receipt> receipts;

    PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus status, Set<Receipt> receipts) {
        this.status = status;
        this.receipts = receipts;
    }

    public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
        return status;
    }

    public Set<Receipt> getReceipts() {
        return receipts;
    }
}
