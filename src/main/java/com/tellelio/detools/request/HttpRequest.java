/*
 * Describes one HTTP request for RequestManager: a method code, a URL, either form parameters or a
 * JSON body, headers, a throttle interval, and two flags that track delivery. Equality and hash
 * cover only the method, URL, form parameters and JSON body. Equal requests therefore share one
 * listener set in RequestManager and one set of timestamps in RequestThrottle. Changing the URL or
 * parameters after execute changes the hash, so earlier entries are no longer found.
 */
package com.tellelio.detools.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpRequest {

    /**
     * 0 until addFormParam switches it to 1. RequestManager treats 1 as form data and anything
     * else as a JSON body.
     */
    private int bodyMode = 0;
    /**
     * RequestManager sends method 1 as a GET with query parameters and every other value as a POST
     * with a body.
     */
    private int method = 1;

    private String url;

    private int throttleInterval;

    /**
     * responseHandled is set by RequestManager.onFinish. errorHandled is set once a response or
     * error is delivered. Whichever of the two events comes second finds the other flag true and
     * removes the listeners.
     */
    private boolean responseHandled = false;
    private boolean errorHandled = false;

    private List formParams;
    private JSONObject jsonBody;

    private List headers;

    public int getMethod() {
        return method;
    }

    public int getBodyMode() {
        return bodyMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String restUrl) {
        url = restUrl;
    }


    /**
     * Lower bound on how long must elapse between calls to retrieve updates for persisted request data.
     *
     * @return interval in milliseconds, between attempts to retrieve data for this request
     */
    public int getThrottleInterval() {
        return throttleInterval;
    }

    public void setThrottleInterval(int interval) {
        throttleInterval = interval;
    }


    public boolean isResponseHandled() {
        return responseHandled;
    }

    public void setResponseHandled(boolean val) {
        responseHandled = val;
    }

    public boolean isErrorHandled() {
        return errorHandled;
    }

    public void setErrorHandled(boolean val) {
        errorHandled = val;
    }

    public List getFormParams() {
        return formParams;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }


    public List getHeaders() {
        return headers;
    }

    /**
     * Duplicate names are kept as separate pairs. Adding any parameter drops a JSON body set
     * earlier.
     */
    public void addFormParam(String name, String value) {
        // Form data and JSON data are mutually exclusive
        jsonBody = null;

        if (formParams == null) {
            // Switch to form body mode
            bodyMode = 1;
            formParams = new ArrayList();
        }
        formParams.add(new BasicNameValuePair(name, value));
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = this == o;
        if ( ! equal && o != null && getClass() == o.getClass()) {
            HttpRequest that = (HttpRequest)o;

            // Headers, body mode, throttle interval and the handled flags are left out, so
            // requests differing only in these count as equal.
            equal = method == that.method &&
                    (url != null ? url.equals(that.url) : that.url == null) &&
                    (formParams != null ? formParams.equals(that.formParams) : that.formParams == null) &&
                    !(jsonBody != null ? !jsonBody.equals(that.jsonBody) : that.jsonBody != null);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash. With method 1 and the URL, parameters and body all null,
        // the result is ((1*31)*31)*31 = 29791.
        int result = method;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (formParams != null ? formParams.hashCode() : 0);
        result = 31 * result + (jsonBody != null ? jsonBody.toString().hashCode() : 0);
        return result;
    }

}
