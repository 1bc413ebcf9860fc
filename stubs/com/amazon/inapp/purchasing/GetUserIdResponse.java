// Stand-in for the Amazon in-app purchasing 1.x GetUserIdResponse: the store user id answered by
// PurchasingManager (stand-in).
package com.amazon.inapp.purchasing;

public final class GetUserIdResponse {
    private final String userId;

    GetUserIdResponse(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
