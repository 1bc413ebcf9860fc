/*
 * Runs HttpRequests asynchronously on one shared client and fans each request's lifecycle out to
 * registered listeners. execute first checks the throttle and network, then records the attempt,
 * registers the listener and sends. The send is a GET or a POST depending on the request's method
 * and body mode. Handlers made by createHandler call back into onStart, onProgress, onFinish,
 * onResponse and onError. Listeners are held per request, keyed by request equality. The last of
 * onFinish and onResponse or onError to run removes them, using the two flags on HttpRequest.
 */
package com.tellelio.detools.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class RequestManager {

    private static final String logTag = RequestManager.class.getSimpleName();

    /**
     * Static, so every manager and request shares its connections and any SSL socket factory set
     * on it.
     */
    private static final com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

    private static boolean debugLogging = false;

    /**
     * The application context is kept so that a manager does not hold an activity alive.
     */
    private final Context appContext;


    /**
     * Equal requests share one listener set, so a listener added for either hears callbacks from
     * both.
     */
    private final HashMap<HttpRequest, HashSet<RequestListener>> listenersByRequest = new HashMap<HttpRequest, HashSet<RequestListener>>();

    // SSL config options
    private int sslMode = 0;

    private KeyStore keyStore;
    private String keyPassword;
    private KeyStore trustStore;


    public RequestManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * A throttled request reports onSkipped, and a lack of network reports code 1 directly to the
     * given listener. Neither case logs, registers the listener or sends anything.
     */
    public void execute(HttpRequest restRequest, RequestListener listener) {

        RequestThrottle requestThrottle = RequestThrottle.create(getContext(), restRequest);

        if ( ! requestThrottle.isDue()) {

            if (listener != null) {
                listener.onSkipped(restRequest);
            }

            return;
        }

        if ( ! isNetworkAvailable()) {

            if (listener != null) {
                listener.onError(restRequest, 1, null, null);
            }

            return;
        }

        // Stores the attempt time under the last_request key. isDue reads only last_update, which
        // is written on a delivered response, so failed attempts do not delay a retry.
        requestThrottle.recordRequest();

        try {

            // The SSL factory is installed only when debugLogging is true. Because the client is
            // static, the factory then stays for all later requests.
            if (debugLogging) {
                httpClient.setSSLSocketFactory(createSocketFactory());
            }

            // The headers go on this request alone, not on the client that every request shares.
            List<Header> headers = new ArrayList<Header>();
            if (restRequest.getHeaders() != null) {
                for (NameValuePair header : (List<NameValuePair>)restRequest.getHeaders()) {
                    headers.add(new BasicHeader(header.getName(), header.getValue()));
                }
            }

            // Registered before sending, so the handler's first callback finds the listener.
            addListener(restRequest, listener);

            com.loopj.android.http.AsyncHttpResponseHandler handler = createHandler(restRequest);

            // Method 1 sends form params in the query, anything else sends a body
            if (1 == restRequest.getMethod()) {
                sendWithParams(restRequest, headers.toArray(new Header[0]), handler);

            } else{
                sendWithBody(restRequest, headers.toArray(new Header[0]), handler);
            }

        } catch (NoSuchAlgorithmException e) {
            onError(restRequest, 4, null, e);
        } catch (KeyManagementException e) {
            onError(restRequest, 4, null, e);
        } catch (KeyStoreException e) {
            onError(restRequest, 4, null, e);
        } catch (UnrecoverableKeyException e) {
            onError(restRequest, 4, null, e);
        }
    }

    /**
     * Issues a GET. Form parameters become query parameters only in body mode 1 with a non-empty
     * list, and a JSON body is never sent.
     */
    private void sendWithParams(HttpRequest restRequest, Header[] headers, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        com.loopj.android.http.RequestParams requestParams = null;

        if (1 == restRequest.getBodyMode()) {
            List formParams = restRequest.getFormParams();
            if (formParams != null && formParams.size() > 0) {
                requestParams = new com.loopj.android.http.RequestParams();
                for (NameValuePair param : (List<NameValuePair>)formParams) {
                    requestParams.put(param.getName(), param.getValue());
                }
            }
        }

        if (requestParams == null) {
            httpClient.get(null, restRequest.getUrl(), headers, null, handler);
        } else {
            httpClient.get(null, restRequest.getUrl(), headers, requestParams, handler);
        }
    }

    /**
     * Issues a POST. In body mode 1 the form parameters are posted, or an empty set if the list is
     * null. Otherwise the JSON body, or "{}" when it is null, is posted as UTF-8 bytes typed
     * application/json.
     */
    private void sendWithBody(HttpRequest restRequest, Header[] headers, com.loopj.android.http.AsyncHttpResponseHandler handler) {

        if (1 == restRequest.getBodyMode()) {

            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

            final List formParams = restRequest.getFormParams();
            if (formParams != null) {
                for (NameValuePair nameValuePair : (List<NameValuePair>)formParams) {
                    requestParams.put(nameValuePair.getName(), nameValuePair.getValue());
                }
            }

            httpClient.post(getContext(), restRequest.getUrl(), headers, requestParams, null, handler);

        } else {

            ByteArrayEntity jsonEntity = null;

            try {

                JSONObject restBody = restRequest.getJsonBody();
                String jsonRequestBody = restBody == null ? "{}" : restBody.toString();

                jsonEntity = new ByteArrayEntity(jsonRequestBody.getBytes("utf-8"));

            } catch (UnsupportedEncodingException e) {
                onError(restRequest, -1, null, e);
            }

            String type = "application/json";

            httpClient.post(getContext(), restRequest.getUrl(), headers, jsonEntity, type, handler);
        }
    }


    /**
     * Subclasses override this to choose how responses are parsed. JsonRequestManager returns a
     * JSON handler.
     */
    protected com.loopj.android.http.AsyncHttpResponseHandler createHandler(HttpRequest request) {
        return new ResponseHandler(this, request);
    }

    /**
     * Removes the listener set when the flag is true and only reads it otherwise. Returns null
     * when none is registered.
     */
    protected HashSet takeListeners(HttpRequest request, boolean isClearListeners) {
        return isClearListeners
                ? listenersByRequest.remove(request)
                : listenersByRequest.get(request);
    }

    /**
     * A null listener is ignored. A set holds each listener once, however many times it is added.
     */
    private void addListener(HttpRequest request, RequestListener listener) {
        if (listener != null) {
            if ( ! listenersByRequest.containsKey(request)) {
                listenersByRequest.put(request, new HashSet<RequestListener>());
            }
            listenersByRequest.get(request).add(listener);
        }
    }

    /**
     * False when there is no active network, or when one exists but is not connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connMgr = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Mode 0 builds the library factory from the configured key store, password and trust store.
     * Mode 1 throws an unchecked exception that the catches in execute do not handle, so it
     * reaches the caller. Any other mode uses TlsSocketFactory with a trust manager built from the
     * trust store.
     */
    private SSLSocketFactory createSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {

        SSLSocketFactory socketFactory = null;

        if (sslMode == 0) {
            socketFactory = new SSLSocketFactory(keyStore, keyPassword, trustStore);

        } else if (1 == sslMode) {
            throw new UnsupportedOperationException("Self-signed support not implemented");

        } else {

            socketFactory = new TlsSocketFactory(keyStore, keyPassword, createTrustManager());
        }

        return socketFactory;
    }

    /**
     * With a null trustStore the factory falls back to the platform's trusted certificates. The
     * first manager returned is used.
     */
    private TrustManager createTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            return tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads without removing, so later callbacks still reach the same listeners.
     */
    protected void onStart(HttpRequest request) {

        HashSet<RequestListener> listeners = takeListeners(request, false);
        if (listeners != null) {
            for (RequestListener listener : listeners) {
                listener.onStart(request);
            }
        }
    }

    protected void onProgress(HttpRequest request, float progress) {

        HashSet<RequestListener> listeners = takeListeners(request, false);
        if (listeners != null) {
            for (RequestListener listener : listeners) {
                listener.onProgress(request, progress);
            }
        }
    }

    /**
     * Removes the listeners only if a response or error was already delivered, then marks finish
     * as done. Example: finish runs first, keeps the listeners and sets responseHandled. The later
     * onResponse then sees the flag and removes them.
     */
    protected void onFinish(HttpRequest request) {

        HashSet<RequestListener> listeners = takeListeners(request, request.isErrorHandled());
        if (listeners != null) {
            for (RequestListener listener : listeners) {
                listener.onFinish(request);
            }
        }

        request.setResponseHandled(true);
    }

    /**
     * Records the update time, which starts a new throttle window for this request and for every
     * equal one.
     */
    protected void onResponse(HttpRequest request, String body) {

        // Record timestamp of update
        RequestThrottle.create(getContext(), request).recordUpdate();

        // Issue callback to any / all listeners
        HashSet<RequestListener> listeners = takeListeners(request, request.isResponseHandled());

        if (listeners != null) {
            for (RequestListener listener : listeners) {
                listener.onResponse(request, body);
            }
        }

        request.setErrorHandled(true);
    }

    /**
     * Code -1 asks classifyError for a code, which may itself stay -1. Listeners receive a new
     * Exception wrapping e rather than e itself, and the response body arrives as the message
     * argument.
     */
    protected void onError(HttpRequest restRequest, int errorCode, String body, Exception e) {

        if (-1 == errorCode) {
            errorCode = classifyError(e);
        }

        String error = String.format("Failed starting request(%d): \"%s\"", errorCode, restRequest.getUrl());
        Log.e(logTag, error, new Exception(e));

        HashSet<RequestListener> listeners = takeListeners(restRequest, restRequest.isResponseHandled());

        if (listeners != null) {
            for (RequestListener listener : listeners) {
                listener.onError(restRequest, errorCode, body, new Exception(e));
            }
        }

        restRequest.setErrorHandled(true);
    }

    /**
     * Maps timeouts to 2, an unknown host to 3 and an HTTP status error to 5. A ConnectException
     * caused by an unverified peer maps to 4. Every other case, including a null exception, stays
     * -1. Code 1 is used separately in execute for no network.
     */
    private int classifyError(Exception e) {
        int errorCode;

        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
            errorCode = 2;

        } else if (e instanceof UnknownHostException) {
            errorCode = 3;

        } else if (e instanceof HttpResponseException) {

            errorCode = 5;

        } else if (e instanceof ConnectException) {

            Throwable cause = e.getCause();

            if (cause != null && cause instanceof SSLPeerUnverifiedException) {
                errorCode = 4;

            } else {
                errorCode = -1;
            }

        } else {
            errorCode = -1;
        }

        return errorCode;
    }
}
