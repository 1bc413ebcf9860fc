/*
 * Toggles a chapter row's checkbox when the row is tapped, stores the opposite of the checked
 * state as the chapter's purchased flag, and saves the chapter in a background task.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.CheckedTextView;

import com.sylatia.redplaid.greendao.Chapter;

class ChapterClickListener implements View.OnClickListener {

    final SettingsListAdapter adapter;
    final CheckedTextView checkedView;
    final Chapter chapter;

    ChapterClickListener(SettingsListAdapter adapter, CheckedTextView checkedView, Chapter chapter) {
        this.adapter = adapter;
        this.checkedView = checkedView;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View rowView) {
        // Toggle the checkbox and store the inverse of its new state
        // on the chapter.
        checkedView.setChecked(!checkedView.isChecked());
        // A checked row means not purchased, matching how the adapter sets the first check state
        // from the inverse of isPurchased.
        chapter.setPurchased(!checkedView.isChecked());
        new ChapterUpdateTask(this).execute();
    }
}
