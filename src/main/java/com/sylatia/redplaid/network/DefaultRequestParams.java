package com.sylatia.redplaid.network;

import android.content.Context;

/**
 * Convenience {@link com.loopj.android.http.RequestParams} instance that uses the default app-wide request parameters.
 */
public class DefaultRequestParams extends com.loopj.android.http.RequestParams {

    /**
     * Every job sends these same three name/value pairs, and fetchChapter adds packVersion the
     * same way.
     */
    public DefaultRequestParams(Context ctx) {
        put("deviceType", "iphone");
        put("apikey", "YOUR_API_KEY");
        put("version", "1.0");
    }
}
