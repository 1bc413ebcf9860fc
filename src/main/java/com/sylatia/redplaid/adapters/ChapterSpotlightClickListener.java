/*
 * Scrolls the pinned-header list to the section whose title matches the chapter shown in a feature
 * section's spotlight, and SectionedRecipeAdapter attaches it to that spotlight area.
 */
package com.sylatia.redplaid.adapters;

import android.view.View;

import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.FeatureSection;
import com.sylatia.redplaid.widgets.PinnedHeaderListView;

class ChapterSpotlightClickListener implements View.OnClickListener{

    final SectionedRecipeAdapter adapter;
    final FeatureSection feature;

    ChapterSpotlightClickListener(SectionedRecipeAdapter adapter, FeatureSection feature) {
        this.adapter = adapter;
        this.feature = feature;
    }

    @Override
    public void onClick(View view) {
        // find the section whose title matches the spotlighted chapter
        String chapterName = feature.getChapter().getTitle();
        int position = 0;
        // Every section is cast to ChapterListItem and compared case-insensitively; the last match
        // wins, and with no match position stays 0, so the list scrolls to the first section.
        for(int i = 0; i < adapter.sections.size(); i++){
            if(((ChapterListItem)adapter.sections.get(i)).getTitle().equalsIgnoreCase(chapterName)){
                position = i;
            }
        }
        // With an empty section list the bound is -1, so no scroll happens.
        if(position <= (adapter.sections.size()-1) ){
            ((PinnedHeaderListView)adapter.listView).scrollToSection(position);
        }
    }
}
