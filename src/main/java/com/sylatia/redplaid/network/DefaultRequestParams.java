package com.sylatia.redplaid.network;

import android.content.Context;

/**
 * Convenience {@link com.d.a.a.j} instance that uses the default app-wide request parameters.
 */
public class DefaultRequestParams extends com.d.a.a.j {

    /**
     * Every job sends these same three name/value pairs, and fetchChapter adds packVersion the
     * same way.
     */
    public DefaultRequestParams(Context ctx) {
        a("deviceType", "iphone");
        a("apikey", "YOUR_API_KEY");
        a("version", "1.0");
    }
}
