package com.sylatia.redplaid.network.requests;

import android.content.Context;

import com.tellelio.detools.request.HttpRequest;
import com.tellelio.detools.request.JsonRequestManager;
import com.sylatia.redplaid.RedPlaidApplication;

public class ChaptersRequest extends JsonRequestManager {

    RedPlaidApplication app;

    public ChaptersRequest(Context context, RedPlaidApplication app) {
        super(context);
        this.app = app;
    }

    /**
     * When contentLoaded is true it is handed on to the listener, and the sync then makes
     * no database changes and queues no downloads.
     */
    public void fetchChapters(final boolean contentLoaded, ChaptersCallback callback) {
        HttpRequest request = new HttpRequest();
        request.addFormParam("deviceType", "iphone");
        request.addFormParam("apikey", "YOUR_API_KEY");
        request.addFormParam("version", "1.0");
        // The pack URL is used as a format pattern, with "all" filling its placeholder.
        request.setUrl(String.format(app.getPackUrl(), "all"));
        // 28800000 ms is 8 hours (8 × 3600000).
        request.setThrottleInterval(28800000);
        this.execute(request, new ChaptersListener(this,callback,contentLoaded));
    }

}
