/*
 * When a page in HelpActivity's web view fails to load, logs the error code under
 * HelpActivity.TAG. It then replaces the page with the local not-available string, loaded as HTML
 * with no encoding given.
 */
package com.sylatia.redplaid.activities;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylatia.redplaid.R;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(HelpActivity.TAG, "Received error when attempting to load URL.  Error code=" + errorCode);
        activity.webView.loadData(activity.getApplicationContext().getResources().getString(R.string.webpage_not_available), "text/html", null);
    }
}
