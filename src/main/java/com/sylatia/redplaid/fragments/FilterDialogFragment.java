/*
 * Builds the filter dialog for one section: a multiple-choice list whose rows LoadCategoriesTask
 * fills from the database. OK delivers the chosen FilterSet and Clear delivers an empty one, both
 * through the host's FilterSetListener. Section type, section id, title and any current FilterSet
 * come in the arguments. The click, show and button listeners share this fragment's adapter,
 * dialog, section fields and listener, and they use countCheckedItems to decide whether Clear is
 * enabled.
 */
package com.sylatia.redplaid.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.Filter;
import com.sylatia.redplaid.utils.FilterSet;
import com.sylatia.redplaid.utils.FormatUtils;

public class FilterDialogFragment extends DialogFragment {

    FilterSetListener listener;
    FilterListAdapter adapter;
    /**
     * Kept so the item click and show listeners can reach the Clear button through getButton.
     */
    AlertDialog dialog;
    int sectionType;
    long sectionId;


    public static FilterDialogFragment newInstance(int sectionType, long sectionId,
                                                   FilterSet filterSet, String filterTitle) {
        FilterDialogFragment df = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("filter_title", filterTitle);
        args.putInt("section_type", sectionType);
        args.putLong("section_id", sectionId);
        args.putParcelable("filter_set", filterSet);
        df.setArguments(args);
        return df;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FilterSetListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement FilterSetListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FilterSet filterSet = getArguments().getParcelable("filter_set");
        String filterTitle = getArguments().getString("filter_title");
        sectionType = getArguments().getInt("section_type");
        sectionId = getArguments().getLong("section_id");

        ListView lv = new ListView(FormatUtils.getThemedContext(getActivity()));
        lv.setCacheColorHint(0);
        adapter = (FilterListAdapter) lv.getAdapter();
        if (adapter == null) {
            adapter = new FilterListAdapter(FormatUtils.getThemedContext(getActivity()));
            lv.setAdapter(adapter);
        }
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setOnItemClickListener(new FilterItemClickListener(this, lv));

        // A negative section type or id means there is no section to take categories from, so no
        // query runs.
        if (sectionType < 0 || sectionId < 0) {
            // we don't have a section to extract categories
        } else {
            // Runs the category query off the main thread; the task applies the checked state
            // again once its rows are in the adapter.
            new LoadCategoriesTask(this, filterSet, lv).execute();
        }

        // set already checked items because of an existing filterSet
        if (filterSet != null) {
            // Rows are checked by the same rule the task uses: type 2 when isBhgOnly is set, type
            // 1 when isFiveIngredientsOnly is set, and type 0 when the set contains the filter's
            // value. Every other filter row is unchecked.
            for (int i = 0; i < lv.getCount(); i++) {
                Filter f = adapter.getFilterAt(i);
                if (f != null) {
                    int filterType = f.getType();
                    if ((filterType == 2 && filterSet.isBhgOnly()) ||
                            (filterType == 1 &&
                                    filterSet.isFiveIngredientsOnly()) ||
                            (filterType == 0 &&
                                    filterSet.containsFilter(f.getValue()))) {
                        lv.setItemChecked(i, true);
                    } else {
                        lv.setItemChecked(i, false);
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null or empty title falls back to the filter-off string resource.
        if (!TextUtils.isEmpty(filterTitle)) {
            builder.setTitle(filterTitle);
        } else {
            builder.setTitle(R.string.filter_button_off);
        }
        builder.setView(lv)
                .setPositiveButton(R.string.ok, new ApplyFilterClickListener(this, lv))
                .setNegativeButton(R.string.clear, new ClearFilterClickListener(this));

        dialog = builder.create();
        // The dialog's buttons can only be fetched once it is shown, so the initial enabled state
        // of Clear is set from the show listener.
        dialog.setOnShowListener(new FilterShowListener(this, lv));
        return dialog;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static int countCheckedItems(ListView lv) {
        int count = 0;
        // On API 11 and later the ListView counts checked rows itself. Earlier versions have no
        // such count, and the positions array can hold false entries, so only true values are
        // counted; for example, {0: true, 2: false, 3: true} gives 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            count = lv.getCheckedItemCount();
        } else {
            SparseBooleanArray sba = lv.getCheckedItemPositions();
            for (int i = 0; i < sba.size(); i++) {
                if (sba.valueAt(i) == true) {
                    count++;
                }
            }
        }
        return count;
    }

}
