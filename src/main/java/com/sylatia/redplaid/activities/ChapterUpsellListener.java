/*
 * Receives the upsell request result for SearchActivity. On success it stores both chapters on the
 * activity, and in either case it asks the activity to refresh its upsell display.
 */
package com.sylatia.redplaid.activities;

import com.sylatia.redplaid.network.requests.UpsellCallback;
import com.sylatia.redplaid.transientmodels.UpsellChapter;

class ChapterUpsellListener implements UpsellCallback {

    final SearchActivity activity;

    ChapterUpsellListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpsellChapter chapter1, UpsellChapter chapter2) {
        activity.firstUpsell = chapter1;
        activity.secondUpsell = chapter2;
        activity.updateUpsells();
    }

    @Override
    public void onError() {
        // On error the chapters stored earlier are left as they were.
        activity.updateUpsells();
    }

}
