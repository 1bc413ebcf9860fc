package com.tellelio.detools.request;

import org.json.JSONObject;

/**
 * Specialized listener that retrieves JSON data as a convenience.
 */
public abstract class JsonResponseListener implements RequestListener {

    /**
     * String responses are dropped here. JSON is delivered through onJsonResponse.
     */
    @Override
    public void onResponse(HttpRequest request, String response) {
        // Ignore text response
    }

    public abstract void onJsonResponse(HttpRequest request, JSONObject json);

}
