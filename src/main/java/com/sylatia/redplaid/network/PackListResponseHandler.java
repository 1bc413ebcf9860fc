package com.sylatia.redplaid.network;

import org.json.JSONObject;

/**
 * Callback for JSONObject requests. When a successful response is received delegates parsing to a
 * background thread. See {@link DownloadTaskService} for further details about request, response,
 * and success/error semantics. Creates a new {@link PackListParseTask} to parse the JSON response.
 */
class PackListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final DownloadJob job;
    final DownloadCallback callback;

    PackListResponseHandler(DownloadJob job, DownloadCallback callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // If there's a network error, wait and try again.
        callback.onError();
    }

    /**
     * Only a response with results is parsed, and that happens off the main thread. Anything else
     * goes to onRecipesLoaded(null), which queues nothing and moves the queue on.
     */
    @Override public void onSuccess(JSONObject response) {
        if (response != null && response.has("results")) {
            new PackListParseTask(this, response).execute();
        } else {
            callback.onRecipesLoaded(null);
        }
    }
}
