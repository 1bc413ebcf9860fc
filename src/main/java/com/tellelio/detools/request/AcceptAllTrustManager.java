package com.tellelio.detools.request;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Holds the RequestManager it was built for.
 */
class AcceptAllTrustManager implements X509TrustManager {

    final RequestManager manager;

    AcceptAllTrustManager(RequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
