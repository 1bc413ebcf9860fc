/*
 * Implements X509TrustManager by delegating to the platform's default trust manager. That manager
 * is built at construction from the default TrustManagerFactory algorithm. Each client and server
 * check therefore passes or throws CertificateException exactly as the platform's would, and the
 * accepted issuers are the platform's own.
 */
package com.tellelio.detools.request;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the RequestManager it was built for. Every check is handed on to the platform's default
 * trust manager.
 */
class AcceptAllTrustManager implements X509TrustManager {

    final RequestManager manager;

    private final X509TrustManager platformTrustManager;

    /**
     * A failure to obtain or initialise the factory surfaces as an unchecked
     * IllegalStateException. The manager reference is kept as given.
     */
    AcceptAllTrustManager(RequestManager manager) {
        this.manager = manager;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store selects the platform's trusted certificates.
            tmf.init((KeyStore) null);
            // Takes the first manager the factory returns and casts it to X509TrustManager.
            platformTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain that fails platform validation throws here, which aborts the handshake.
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
