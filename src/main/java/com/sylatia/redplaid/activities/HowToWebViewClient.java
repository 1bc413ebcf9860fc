/*
 * Web view client for HowToWebViewActivity. It swaps a failed load for the local not-available
 * page and hands each navigation the page starts to another app through a view intent.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylatia.redplaid.R;

class HowToWebViewClient extends WebViewClient {
    final HowToWebViewActivity activity;
    final WebView webView;

    HowToWebViewClient(HowToWebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.loadData(activity.getApplicationContext().getResources().getString(R.string.webpage_not_available), "text/html", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops this web view from loading the URL itself, so the page never
        // navigates in place.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
