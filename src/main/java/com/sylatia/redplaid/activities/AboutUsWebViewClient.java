package com.sylatia.redplaid.activities;

import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {
    final AboutUsActivity activity;

    AboutUsWebViewClient(AboutUsActivity activity) {
        this.activity = activity;
    }
}
