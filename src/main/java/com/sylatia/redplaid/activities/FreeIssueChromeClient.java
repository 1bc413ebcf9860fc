/*
 * Hides FreeIssueActivity's progress bar once its web view reports progress 100. Lower values
 * leave the bar as it is, and nothing here shows it again.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FreeIssueChromeClient extends WebChromeClient {
    final FreeIssueActivity activity;

    FreeIssueChromeClient(FreeIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
