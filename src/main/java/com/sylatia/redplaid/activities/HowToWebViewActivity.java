/*
 * Opens the How-To web page whose URL comes from the intent extra, in a WebView with zoom
 * controls, a wide viewport and overview mode, so the page starts fitted to the screen width.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sylatia.redplaid.R;

public class HowToWebViewActivity extends BaseActivity {
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.how_to_webview);
        getSupportActionBar().setTitle(R.string.drawer_how_to);
        progressBar = (ProgressBar) findViewById(R.id.how_to_progress);

        String url = getIntent().getStringExtra("com.sylatia.redplaid.url");
        WebView webView = (WebView) findViewById(R.id.how_to_view);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebChromeClient(new HowToWebChromeClient(this));
        webView.setWebViewClient(new HowToWebViewClient(this, webView));

        // Nothing is saved or restored, so recreation loads the URL again from the start.
        webView.loadUrl(url);
    }
}
