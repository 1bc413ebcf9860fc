/*
 * Runs requests whose successful responses arrive parsed as JSON. createHandler installs
 * JsonResponseHandler, which routes a parsed object to deliverJson. deliverJson then passes it
 * only to listeners that are JsonResponseListener. Start, progress, finish and error handling are
 * inherited unchanged from RequestManager.
 */
package com.tellelio.detools.request;

import android.content.Context;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Simple request manager for common case of executing requests, expecting JSON responses.
 */
public class JsonRequestManager extends RequestManager {

    public JsonRequestManager(Context context) {
        super(context);
    }

    /**
     * Narrows the listener type so the caller's listener can receive onJsonResponse. Throttling
     * and the network check happen in the inherited execute.
     */
    public void execute(HttpRequest request, JsonResponseListener listener) {
        super.execute(request, listener);
    }

    @Override
    protected com.loopj.android.http.AsyncHttpResponseHandler createHandler(HttpRequest request) {
        return new JsonResponseHandler(this, request);
    }

    /**
     * Mirrors RequestManager.onResponse for JSON. It restarts the throttle window and removes the
     * listeners if onFinish has already run. It then marks the delivery done, so a later onFinish
     * removes them.
     */
    protected void deliverJson(HttpRequest request, JSONObject json) {

        // Record timestamp of update
        RequestThrottle.create(getContext(), request).recordUpdate();

        // Issue callback to any / all listeners
        HashSet<RequestListener> listeners = takeListeners(request, request.isResponseHandled());

        if (listeners != null) {

            for (RequestListener listener : listeners) {

                // Plain listeners registered for an equal request are skipped here, since they
                // have no JSON callback.
                if (listener instanceof JsonResponseListener) {
                    ((JsonResponseListener) listener).onJsonResponse(request, json);
                }
            }
        }

        request.setErrorHandled(true);
    }

}
