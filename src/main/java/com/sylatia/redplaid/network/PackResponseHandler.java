package com.sylatia.redplaid.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for JSONObject requests. When a successful response is received parses the response and
 * performs a database update. See {@link DownloadTaskService} for further details about request,
 * response, and success/error semantics.
 */
class PackResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final DownloadJob job;
    final DownloadCallback callback;

    PackResponseHandler(DownloadJob job, DownloadCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // If there's a network error, wait and try again.
        callback.onError();
    }

    /**
     * A null response or a missing results.pack goes to onRecipesLoaded(null). Nothing is queued
     * and the queue moves on, but unlike onSuccess this does not reset the retry delay.
     */
    @Override public void onSuccess(JSONObject response) {
        if (response != null) {
            try {
                JSONObject packDetail = response.getJSONObject("results").getJSONObject("pack");
                new PackLoadNotifyTask(this, packDetail).execute();
            } catch (JSONException e) {
                // Error/success if we fail to parse the response.
                callback.onRecipesLoaded(null);
            }
        } else {
            // Error/success if we failed to parse the response.
            callback.onRecipesLoaded(null);
        }
    }
}
