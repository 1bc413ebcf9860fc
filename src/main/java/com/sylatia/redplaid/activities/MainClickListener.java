/*
 * Handles clicks on chapter views in MainActivity by reading the ChapterListItem stored as the
 * view's tag. A HeroSection tag starts a purchase through the activity's purchaseHelper. Any other
 * tag opens the filter dialog for the selected category and item, preloaded with the matching
 * saved filter set if there is one.
 */
package com.sylatia.redplaid.activities;

import android.view.View;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.fragments.FilterDialogFragment;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.HeroSection;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.Iterator;

class MainClickListener implements View.OnClickListener{
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChapterListItem tags = (ChapterListItem) v.getTag();

        if(tags instanceof HeroSection) {
            String installId = Prefs.getInstallId(activity);
            // The install id comes from Prefs and the id from the hero section; the value 1 is
            // passed as given.
            activity.purchaseHelper.launchPurchase(activity, 1, installId, ((HeroSection) tags).getId());
        } else {
            //Do nothing while the next item is free.
            if (activity.isNextItemFree())
                return;
            FilterSet activeFilterSet = null;
            for (Iterator iterator = activity.filterSets.iterator(); iterator.hasNext(); ) {
                FilterSet f = (FilterSet) iterator.next();
                // sortOrder is matched against selectedCategoryId and selectionTime against
                // selectedItemId. The first match wins, and with no match the dialog receives
                // null.
                if (f.getSortOrder() == activity.selectedCategoryId && f.getSelectionTime() == activity.selectedItemId) {
                    activeFilterSet = f;
                    break;
                }
            }
            // The dialog is titled with the selected title after the word Filter and is shown
            // under the tag FilterDialog.
            FilterDialogFragment.newInstance(activity.selectedCategoryId, activity.selectedItemId, activeFilterSet, "Filter " + activity.selectedTitle).show(activity.getSupportFragmentManager(), "FilterDialog");
        }
    }
}
