/*
 * Handles OK in the favorite group dialog by storing one group name in preferences and then
 * starting the background save.
 */
package com.sylatia.redplaid.fragments;

import android.content.DialogInterface;

import com.sylatia.redplaid.Prefs;

class SaveFavoritesClickListener implements DialogInterface.OnClickListener {

    final FavoriteGroupDialogFragment fragment;

    SaveFavoritesClickListener(FavoriteGroupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // see if we have a new group to set preference to
        if (fragment.selectedGroupNames.size() > 0) {
            // get last group
            String favGroupName = (String) fragment.selectedGroupNames.get(
                    fragment.selectedGroupNames.size() - 1);
            Prefs.setFavoritesGroup(fragment.getActivity().getApplicationContext(),
                    favGroupName);
        }
        new SaveFavoritesTask(this).execute();
    }
}
