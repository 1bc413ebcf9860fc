/*
 * Records which chapter row was tapped in MainActivity. It copies the row holder's item id,
 * category id and title, plus the position, into the activity. It then asks recipeList to select
 * that position and tracks the page view.
 */
package com.sylatia.redplaid.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.utils.AnalyticsTracker;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the last chapter, such as a trailing row with no holder, are ignored.
        // Example: with 5 items, only positions 0 to 4 act.
        if(position <= activity.items.size()-1 ) {
            SectionViewHolder holder = (SectionViewHolder) view.getTag();
            activity.selectedItemId = holder.item.getId();
            activity.selectedCategoryId = holder.item.getCategoryId();
            activity.selectedTitle = holder.item.getTitle();
            activity.selectedPosition = position;
            activity.recipeList.select(position);
            AnalyticsTracker.trackPageWithDetails(activity, "Recipe", "Recipe Chapters", activity.selectedTitle, null, null, null, null, null, null, null, null, null);
        }
    }
}
