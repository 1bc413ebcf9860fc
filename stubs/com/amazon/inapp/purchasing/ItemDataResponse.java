// Stand-in for the Amazon in-app purchasing 1.x ItemDataResponse: the status and the items (by
// SKU) of an item data request.
package com.amazon.inapp.purchasing;

import java.util.Map;

public final class ItemDataResponse {

    /**
     * The SDK also has SUCCESSFUL_WITH_UNAVAILABLE_SKUS, which this stub never reports.
     */
    public enum ItemDataRequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final ItemDataRequestStatus status;
    private final Map<String, Item> itemData;

    ItemDataResponse(ItemDataRequestStatus status, Map<String, Item> itemData) {
        this.status = status;
        this.itemData = itemData;
    }

    public ItemDataRequestStatus getItemDataRequestStatus() {
        return status;
    }

    public Map<String, Item> getItemData() {
        return itemData;
    }
}
