/*
 * Adapts the library's plain-text response callbacks to a RequestManager for one request. Start
 * and finish bracket delivery with progress 0 and 1. A success passes the body text to onResponse,
 * and a failure passes code -1 so onError classifies the throwable.
 */
package com.tellelio.detools.request;

class ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final RequestManager manager;

    final HttpRequest request;

    ResponseHandler(RequestManager manager, HttpRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onStart(){
        manager.onStart(request);
        manager.onProgress(request, 0);
    }

    @Override
    public void onFinish() {
        // Progress 1 comes before onFinish, because onFinish may remove the listeners.
        manager.onProgress(request, 1);
        manager.onFinish(request);
    }

    @Override
    public void onFailure(Throwable e, String body) {
        manager.onError(request, -1, body, (Exception)e);
    }

    @Override
    public void onSuccess(String body) {
        manager.onResponse(request, body);
    }

}
