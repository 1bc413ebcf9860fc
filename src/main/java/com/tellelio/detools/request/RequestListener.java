package com.tellelio.detools.request;

public interface RequestListener {

    void onStart(HttpRequest request);

    void onProgress(HttpRequest request, float completion);

    void onFinish(HttpRequest request);

    /** Throttle (based on minimum update interval) prevented this request from being executed */
    void onSkipped(HttpRequest request);

    void onResponse(HttpRequest request, String response);

    /**
     * errorCode: 1 no network, 2 timeout, 3 unknown host, 4 security, 5 HTTP response, -1
     * unclassified.
     */
    void onError(HttpRequest request, int errorCode, String message, Throwable t);
}
