/*
 * Shows the subscription landing page in a JavaScript-enabled WebView, with its own Chrome and
 * WebView clients. The WebView state is restored after recreation, and the page is loaded only on
 * a fresh start.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sylatia.redplaid.R;

public class FreeIssueActivity extends DrawerActivity {
    static final String TAG = FreeIssueActivity.class.getSimpleName();
    ProgressBar progressBar;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_issue);

        webView = (WebView) findViewById(R.id.free_issue_view);
        progressBar = (ProgressBar) findViewById(R.id.free_issue_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        getSupportActionBar().setTitle(R.string.drawer_free_issue);
        webView.setWebChromeClient(new FreeIssueChromeClient(this));
        webView.setWebViewClient(new FreeIssueWebViewClient(this));

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            // Loaded only on a fresh start; after recreation, the restored WebView history is used
            // instead.
            webView.loadUrl("https://w1.subscriptions.example/pubs/landing.jsp?page_id=100488");
        }
    }

    /**
     * Besides the superclass state, only the WebView state is written here; onCreate reads it back
     * with restoreState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity while the page is still on the subscription site's own host, or
        // no page has loaded; elsewhere it steps back in WebView history.
        if ( webView.getUrl() == null || webView.getUrl().startsWith("https://w1.subscriptions.example/")) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }
}
