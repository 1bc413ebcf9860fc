package com.sylatia.redplaid.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for JSONObject requests. When a successful response is received, if a results:recipe key
 * exists, parses the response object see {@link DownloadTaskService} for further details about
 * request, response, and success/error semantics.
 */
class RecipeResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final DownloadJob job;
    final DownloadCallback callback;

    RecipeResponseHandler(DownloadJob job, DownloadCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    /**
     * A failed request retries through onError, using the service's growing delay.
     */
    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // If there's a network error, wait and try again.
        callback.onError();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response or a missing results.recipe counts as success, so the queue moves on
        // instead of retrying a response that will never parse.
        if (response != null) {
            try {
                JSONObject recipeDetail = response.getJSONObject("results").getJSONObject("recipe");
                new RecipeSaveTask(this, recipeDetail).execute();
            } catch (JSONException e) {
                // Success if we fail to parse the response.
                callback.onSuccess();
            }
        } else {
            // Success if we failed to parse the response.
            callback.onSuccess();
        }
    }
}
