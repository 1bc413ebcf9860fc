/*
 * Loads the filter dialog's category filters off the main thread and applies them on it.
 * queryCategories runs CategoryQueryCallable in a database transaction to fill a fresh list.
 * applyCategories then hands that list to the fragment's adapter and restores the checked rows
 * from the FilterSet the dialog was opened with.
 */
package com.sylatia.redplaid.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.utils.Filter;
import com.sylatia.redplaid.utils.FilterSet;
import com.sylatia.redplaid.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

class LoadCategoriesTask extends AsyncTask<Void, Void, List> {

    final FilterSet filterSet;
    final ListView listView;
    final FilterDialogFragment dialogFragment;

    LoadCategoriesTask(FilterDialogFragment dialogFragment, FilterSet filterSet, ListView listView) {
        this.dialogFragment = dialogFragment;
        this.filterSet = filterSet;
        this.listView = listView;
    }

    @Override
    protected List doInBackground(Void... params) {
        return queryCategories(params);
    }

    @Override
    protected void onPostExecute(List filters) {
        applyCategories(filters);
    }

    protected List queryCategories(Void... nothing) {
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();


        List filters = new ArrayList();
        // A failed query is logged and the list is still returned, so the dialog gets whatever
        // filters were added, possibly none.
        try {
            daoSession.callInTx(new CategoryQueryCallable(this, daoSession,
                    filters));
        } catch (Exception exception) {
            Log.e("redplaid", "failed to query for categories", exception);
        }
        return filters;
    }

    protected void applyCategories(List filters) {

        // The dialog may be gone by the time the query finishes; with no activity, nothing is
        // touched.
        if(dialogFragment.getActivity() != null) {
            // having filters processed, time to update adapter
            dialogFragment.adapter.setFilters(FormatUtils.getThemedContext(
                    dialogFragment.getActivity()), filters);

            // set already checked items because of an existing filter set
            if (filterSet != null) {
                // Setting the adapter's filters changes which rows exist, so checks are applied
                // again here with the fragment's rule. For example, when isBhgOnly is true every
                // type-2 row is checked, and the other rows follow their own flag or value.
                for (int i = 0; i < listView.getCount(); i++) {
                    Filter f = dialogFragment.adapter.getFilterAt(i);
                    if (f != null) {
                        int filterType = f.getType();
                        if ((filterType == 2 && filterSet.isBhgOnly()) ||
                                (filterType == 1 &&
                                        filterSet.isFiveIngredientsOnly()) ||
                                (filterType == 0 &&
                                        filterSet.containsFilter(f.getValue()))) {
                            listView.setItemChecked(i, true);
                        } else {
                            listView.setItemChecked(i, false);
                        }
                    }
                }
            }
        }
    }

}
