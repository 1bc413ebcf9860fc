/*
 * Shows the how-tos of one category as either a list or a grid, handled through
 * AdapterViewWrapper. onActivityCreated attaches a HowToAdapter that gets the same grid flag as
 * the wrapper, then starts loader 1 with the category id from the chosen extras. reloadDetails
 * restarts that loader with new arguments to switch categories. Each finished load makes the root
 * view visible and replaces the adapter contents. The host must implement HowToSelectionHost to
 * supply the image loader.
 */
package com.sylatia.redplaid.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.loaders.HowToLoader;
import com.sylatia.redplaid.utils.AdapterViewWrapper;
import com.sylatia.redplaid.widgets.GridViewCompat;

import java.util.List;

public class HowToFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<HowTo>> {

    /**
     * Public, static and not final, so every instance shares one value that any code can reassign.
     */
    public static String videoType = "video";
    AdapterViewWrapper listHelper;
    private View rootView;
    HowToSelectionHost listener;
    private HowToAdapter adapter;

    private Bundle savedExtras;
    private int selectedPosition;

    public HowToFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * The arguments should carry "categoryId"; without it the loader receives -1.
     */
    public static HowToFragment newInstance(Bundle arguments) {
        HowToFragment fragment = new HowToFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public void reloadDetails(Bundle arguments) {
        // restartLoader drops the current loader 1 and its data, then loads with the new bundle;
        // the result arrives through onLoadFinished.
        getLoaderManager().restartLoader(1, arguments, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (HowToSelectionHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement HowToSelectionHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.how_to_detail_fragment, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.how_to_list_view);
        GridViewCompat gridView = (GridViewCompat) rootView.findViewById(R.id.how_to_grid_view);

        // Both lookups go to the wrapper; its isGridView answer decides below whether the
        // grid-only setup runs.
        listHelper = new AdapterViewWrapper(listView, gridView);

        listHelper.setOnItemClickListener(new HowToItemClickListener(this));

        // Only in grid form is the scroll bar hidden and the move touch listener attached.
        if (listHelper.isGridView()) {
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setOnTouchListener(new MoveTouchListener(this));
        }

        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        listHelper.setColumnCount(getResources().getInteger(R.integer.fullscreen_recipe_row_size));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reuses an adapter the wrapper already holds rather than replacing it.
        adapter = (HowToAdapter) listHelper.getAdapter();
        if (adapter == null) {
            adapter = new HowToAdapter(getActivity(), listener.getImageLoader(), listHelper.isGridView());
            listHelper.setAdapter(adapter);
        }

        Bundle extras;
        // Same priority as the other fragments: setSavedExtras, then the saved "extras" bundle,
        // then the arguments.
        if (savedExtras != null) {
            extras = savedExtras;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("extras")) {
            extras = savedInstanceState.getBundle("extras");
        } else {
            extras = getArguments();
        }
        Bundle arguments = getArguments();

        // selectedPosition is restored from saved state only outside single-pane mode.
        if (arguments == null || !arguments.getBoolean("singlePane")) {
            if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
                selectedPosition = savedInstanceState.getInt("position");
            }
        }

        getLoaderManager().initLoader(1, extras, this);
    }

    public void setSavedExtras(Bundle args) {
        savedExtras = args;
    }

    @Override
    public Loader<List<HowTo>> onCreateLoader(int id, Bundle args) {
        // A missing "categoryId" becomes -1. args must not be null, because getLong is called on
        // it directly.
        return new HowToLoader(getActivity(), args.getLong("categoryId", -1L));
    }

    @Override
    public void onLoadFinished(Loader<List<HowTo>> loader, List<HowTo> data) {
        displayDetails(loader, data);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void displayDetails(Loader<List<HowTo>> loader, List<HowTo> data) {
        // The root view is made visible when data arrives, before the adapter is refilled.
        rootView.setVisibility(View.VISIBLE);

        adapter.clear();
        // addAll is used only from Honeycomb on; older releases add the items one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.addAll(data);
        } else {
            for (HowTo howTo : data) {
                adapter.add(howTo);
            }
        }

        adapter.notifyDataSetChanged();
    }



    @Override
    public void onLoaderReset(Loader<List<HowTo>> loader) {
        // Nothing to do here
    }
}
