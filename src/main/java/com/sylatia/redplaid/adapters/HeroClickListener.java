package com.sylatia.redplaid.adapters;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.ChapterPreviewActivity;
import com.sylatia.redplaid.drawer.ChapterItem2;

/**
 * Opens the chapter preview for a hero image.
 */
class HeroClickListener implements View.OnClickListener {
    final SectionedRecipeAdapter adapter;
    final ChapterItem2 hero;

    HeroClickListener(SectionedRecipeAdapter adapter, ChapterItem2 hero) {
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
