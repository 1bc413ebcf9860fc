/*
 * Handles taps in the favorite group list. The trailing row asks the host for a new group and
 * closes the dialog. Any other row updates the group's displayed recipe count and adds or removes
 * the group's title in selectedGroupNames.
 */
package com.sylatia.redplaid.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.FormatUtils;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteGroupDialogFragment fragment;

    GroupItemClickListener(FavoriteGroupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        int cnt = 0;
        // the last item is the new group row
        // let's dismiss this dialog and launch the new group one
        if (position == parent.getCount() - 1) {
            fragment.listener.onNewGroupRequested();
            fragment.dismiss();
        } else {
            CheckedTextView countTv = (CheckedTextView) view.findViewById(R.id.check_box);
            TextView title = (TextView) view.findViewById(R.id.title);
            // The count is read back from the row text by taking everything before the first
            // space; if that is not a number, the error is logged and the count starts from 0.
            String[] parts = countTv.getText().toString().split(" ");
            try {
                cnt = Integer.parseInt(parts[0]);
            } catch (NumberFormatException nfe) {
                Log.e(FavoriteGroupDialogFragment.TAG, "Unable to parse integer for number of recipes", nfe);
            }
            if (fragment.recipe != null) {
                // The list has already toggled the row when this listener runs, so a checked row
                // means the recipe was just added and the count rises by one; for example, a
                // leading 3 becomes 4.
                if (fragment.listView.isItemChecked(position)) {
                    fragment.selectedGroupNames.add(title.getText().toString());
                    AnalyticsTracker.trackPageWithDetails(fragment.getActivity(), "Recipe", "Favorites", "Add", null, null, fragment.recipe.getRecipeId(), null, null, fragment.recipe.getTitle(), fragment.recipe.getRecipeId(), null, "event26");
                    cnt++;
                } else {
                    cnt--;
                    // The title is removed only if present, because groups checked by
                    // populateGroups on load were never added to this list.
                    if (fragment.selectedGroupNames.indexOf(title.getText().toString()) >= 0) {
                        fragment.selectedGroupNames.remove(title.getText().toString());
                    }
                    AnalyticsTracker.trackPageWithDetails(fragment.getActivity(), "Recipe", "Favorites", "Delete", null, null, fragment.recipe.getRecipeId(), null, null, fragment.recipe.getTitle(), fragment.recipe.getRecipeId(), null, null);
                }
            }
            countTv.setText(FormatUtils.formatRecipeCount(
                    fragment.getActivity().getApplicationContext(), cnt));
        }
    }
}
