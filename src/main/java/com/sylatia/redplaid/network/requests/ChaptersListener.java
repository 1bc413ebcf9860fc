/*
 * Bridges the HTTP layer to the chapter sync. Errors go to the callback's onError, and a skipped
 * request counts as success. A JSON body starts a ChapterSyncTask, which reads this listener's
 * owner, callback and contentLoaded flag and later calls onSuccess itself.
 */
package com.sylatia.redplaid.network.requests;

import com.tellelio.detools.request.HttpRequest;
import com.tellelio.detools.request.JsonResponseListener;

import org.json.JSONObject;

class ChaptersListener extends JsonResponseListener {
    final ChaptersRequest owner;
    final ChaptersCallback callback;
    /**
     * When true, ChapterSyncTask skips the expiry and download queueing.
     */
    final boolean contentLoaded;

    ChaptersListener(ChaptersRequest owner, ChaptersCallback callback, boolean contentLoaded) {
        this.owner = owner;
        this.callback = callback;
        this.contentLoaded = contentLoaded;
    }

    @Override
    public void onStart(HttpRequest httpRequest) {

    }

    @Override
    public void onProgress(HttpRequest httpRequest, float completion) {

    }

    @Override
    public void onFinish(HttpRequest httpRequest) {

    }

    @Override
    public void onError(HttpRequest httpRequest, int errorCode, String message, Throwable throwable) {
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onJsonResponse(HttpRequest httpRequest, JSONObject json) {
        // A null body starts no sync, so neither callback method is called for it.
        if (json != null) {
            new ChapterSyncTask(this,json).execute();
        }
    }

    @Override
    public void onSkipped(HttpRequest request) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
