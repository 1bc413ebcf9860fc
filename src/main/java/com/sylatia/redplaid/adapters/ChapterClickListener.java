/*
 * Click handler for one chapter cell: it opens ChapterPreviewActivity from the clicked view's
 * context and passes the chapter's row id as an extra. SectionedRecipeAdapter creates one for each
 * visible cell of a chapter grid.
 */
package com.sylatia.redplaid.adapters;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.ChapterPreviewActivity;
import com.sylatia.redplaid.greendao.Chapter;

class ChapterClickListener implements View.OnClickListener {
    final SectionedRecipeAdapter adapter;
    final Chapter chapter;

    ChapterClickListener(SectionedRecipeAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        Intent chaptersPreviewIntent = new Intent(view.getContext(), ChapterPreviewActivity.class);
        chaptersPreviewIntent.putExtra("com.sylatia.redplaid.chapterId", chapter.getId());
        view.getContext().startActivity(chaptersPreviewIntent);
    }
}
