/*
 * Click handler for the hero banner row: it opens ChapterPreviewActivity from the clicked view's
 * context for the hero's chapter. SectionedRecipeAdapter attaches a fresh one each time it binds
 * the banner.
 */
package com.sylatia.redplaid.adapters;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.ChapterPreviewActivity;
import com.sylatia.redplaid.drawer.HeroChapterItem;

class HeroClickListener implements View.OnClickListener {
    final SectionedRecipeAdapter adapter;
    final HeroChapterItem hero;

    HeroClickListener(SectionedRecipeAdapter adapter, HeroChapterItem hero) {
        this.adapter = adapter;
        this.hero = hero;
    }

    @Override
    public void onClick(View view) {
        Intent chapterPreviewIntent = new Intent(view.getContext(), ChapterPreviewActivity.class);
        // Uses the same chapterId extra key as ChapterClickListener, with the row id of the hero's
        // chapter.
        chapterPreviewIntent.putExtra("com.sylatia.redplaid.chapterId", hero.getChapter().getId());
        view.getContext().startActivity(chapterPreviewIntent);
    }
}
