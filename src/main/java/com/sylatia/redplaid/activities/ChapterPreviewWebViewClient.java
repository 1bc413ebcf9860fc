/*
 * Drives the chapter preview WebView: once a page finishes it hides the loading view, and on a
 * load error it swaps the page for a localized "not available" HTML string and hides the loading
 * view as well.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sylatia.redplaid.R;

class ChapterPreviewWebViewClient extends WebViewClient {

    final ChapterPreviewActivity activity;
    final WebView webView;
    final View loadingView;

    ChapterPreviewWebViewClient(ChapterPreviewActivity activity, WebView webView, View loadingView) {
        this.activity = activity;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    public void onReceivedError(WebView view,
                                int errorCode, String description, String failingUrl) {
        // The stored webView, not the view argument, is resized to wrap its content before the
        // error text is loaded into it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        webView.loadData(
                activity.getApplicationContext().getResources()
                        .getString(R.string.webpage_not_available),
                "text/html", null);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hiding here covers successful loads; the error path hides the loading view itself.
        loadingView.setVisibility(View.GONE);
    }

}
