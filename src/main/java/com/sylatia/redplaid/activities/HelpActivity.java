/*
 * Shows the app's FAQ page in a JavaScript-enabled WebView with its own Chrome and WebView
 * clients.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sylatia.redplaid.R;

public class HelpActivity extends DrawerActivity {
    static final String TAG = HelpActivity.class.getSimpleName();
    WebView webView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        webView = (WebView) findViewById(R.id.help_view);
        progressBar = (ProgressBar) findViewById(R.id.help_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        getSupportActionBar().setTitle(R.string.drawer_help);
        webView.setWebChromeClient(new HelpChromeClient(this));
        webView.setWebViewClient(new HelpWebViewClient(this));
        // No WebView state is saved, so the page loads from scratch each time the activity is
        // created.
        webView.loadUrl("http://www.recipes-help.example/android-frequently-asked-questions");
    }
}
