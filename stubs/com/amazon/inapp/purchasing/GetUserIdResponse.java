// Stand-in for the Amazon in-app purchasing 1.x GetUserIdResponse: the answer to a user id request
// from PurchasingManager (stand-in). Nothing here reads the user id, so it carries none.
package com.amazon.inapp.purchasing;

public final class GetUserIdResponse {

    /**
     * No status getter either, unlike the SDK's response.
     */
    GetUserIdResponse() {
    }
}
