/*
 * Adapts the library's JSON response callbacks to a JsonRequestManager for one request. Start and
 * finish bracket delivery with progress 0 and 1. A parsed success goes to deliverJson, and
 * failures are turned into error codes for onError.
 */
package com.tellelio.detools.request;

import javax.net.ssl.SSLProtocolException;

import org.json.JSONObject;

class JsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final JsonRequestManager manager;

    final HttpRequest request;

    JsonResponseHandler(JsonRequestManager manager, HttpRequest request) {
        this.manager = manager;
        this.request = request;
    }

    /**
     * Listeners see onStart before the 0 progress report.
     */
    @Override
    public void onStart() {
        manager.onStart(request);
        manager.onProgress(request, 0);
    }

    @Override
    public void onFinish() {
        // Progress 1 is reported before onFinish, because onFinish may remove the listeners.
        manager.onProgress(request, 1);
        manager.onFinish(request);
    }

    @Override
    public void onFailure(Throwable e, String body) {

        int errorCode;

        Throwable exception = e;
        // Walks the cause chain and stops at the first SSLProtocolException, or at null if there
        // is none. Example: an IOException caused by an SSLProtocolException leaves exception
        // pointing at the latter.
        do {

            if (exception == null) {
                break;
            }

            if (exception instanceof SSLProtocolException) {
                break;
            }

            exception = exception.getCause();
        } while (true);

        // An SSL protocol failure is reported as code 4 with no body. Any other failure passes -1,
        // so onError classifies the original throwable and keeps the response body.
        if (exception != null) {
            errorCode = 4;

            manager.onError(request, errorCode, null, (Exception)exception);

        } else {
            errorCode = -1;

            manager.onError(request, errorCode, body, (Exception)e);

        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        manager.deliverJson(request, json);
    }

}
