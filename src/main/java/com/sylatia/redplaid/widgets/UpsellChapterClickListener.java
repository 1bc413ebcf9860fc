/*
 * Opens the chapter preview screen for a clicked upsell chapter, passing the chapter id read from
 * the clicked view as an Intent extra.
 */
package com.sylatia.redplaid.widgets;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.ChapterPreviewActivity;

class UpsellChapterClickListener implements View.OnClickListener {
    final SearchFooterView footer;

    UpsellChapterClickListener(SearchFooterView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        Intent previewIntent = new Intent(v.getContext(), ChapterPreviewActivity.class);
        // The cast requires the listener to be attached only to SearchUpsellChapterView instances.
        previewIntent.putExtra("com.sylatia.redplaid.chapterId", ((SearchUpsellChapterView)v).getChapterDbId());
        v.getContext().startActivity(previewIntent);
    }
}
