/*
 * Extends the library's SSL socket factory but creates sockets from its own TLS context. That
 * context is built from key managers over the given key store and from the one trust manager
 * supplied. It creates unconnected sockets for the parent to connect, and layered sockets over
 * existing connections. The host name is verified on each layered socket.
 */
package com.tellelio.detools.request;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Runs after super returns and before the constructor body. The NoSuchAlgorithmException it
     * can throw is covered by the constructor's throws clause.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore keyStore, String keyPassword, TrustManager trustManager) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The parent gets a null key store, so the parent's own context is not used for sockets
        // created here.
        super((KeyStore) null);

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // A null password is passed on as a null char array. The key store may itself be null.
        kmf.init(keyStore, keyPassword == null ? null : keyPassword.toCharArray());

        // A null random source lets the context use its default.
        sslContext.init(kmf.getKeyManagers(), new TrustManager[] { trustManager }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. autoClose decides whether closing this
        // socket also closes the underlying one.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The host name is checked against the certificate after the handshake, as the parent
        // does for the sockets it connects.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context, which the parent then connects.
        return sslContext.getSocketFactory().createSocket();
    }
}
