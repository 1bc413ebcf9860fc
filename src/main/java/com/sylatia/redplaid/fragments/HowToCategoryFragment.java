/*
 * Shows the how-to categories in a list built in code and filled by a loader that starts in
 * onActivityCreated. The host activity must implement GroupSelectionHost, which supplies the image
 * loader for the adapter. Outside single-pane mode the list allows one checked row. selectPosition
 * records that row, onSaveInstanceState stores it under "position", and every load re-applies it
 * with the flag set through setItemChecked.
 */
package com.sylatia.redplaid.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.sylatia.redplaid.greendao.HowToCategory;
import com.sylatia.redplaid.loaders.HowToCategoryLoader;

import java.util.List;

public class HowToCategoryFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<HowToCategory>> {

    GroupSelectionHost listener;
    ListView listView;
    /**
     * The row re-checked after every load. It defaults to 0 and is restored from saved state only
     * when the list is not single-pane.
     */
    private int selectedPosition;
    /**
     * The checked state that displayCategories applies to selectedPosition. It stays false until
     * setItemChecked(true) is called, so by default a load leaves that row unchecked.
     */
    boolean itemChecked;

    private static Bundle savedExtras;

    public HowToCategoryFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails on attach with a message naming the activity, rather than at the first
            // listener call.
            listener = (GroupSelectionHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement GroupSelectionHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

        return  listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras;
        // Picks the loader args, first match wins: the static savedExtras, then the "extras"
        // bundle from saved state, then the fragment arguments.
        if (savedExtras != null) {
            extras = savedExtras;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("extras")) {
            extras = savedInstanceState.getBundle("extras");
        } else {
            extras = getArguments();
        }
        Bundle arguments = getArguments();

        // Missing arguments count as two-pane mode.
        if (arguments == null || !arguments.getBoolean("singlePane")) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
                selectedPosition = savedInstanceState.getInt("position");
            }
        }

        // After recreation, initLoader reuses an existing loader with id 0 and its data instead of
        // starting a new one.
        getLoaderManager().initLoader(0, extras, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (savedExtras != null) {
            outState.putBundle("extras", savedExtras);
        }

        outState.putInt("position", selectedPosition);
    }

    public void selectPosition(int position) {
        listView.setItemChecked(position, true);

        this.selectedPosition = position;
    }

    @Override
    public Loader<List<HowToCategory>> onCreateLoader(int id, Bundle args) {
        // The loader gets only the activity; the args bundle is not read here.
        return new HowToCategoryLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<HowToCategory>> loader, List<HowToCategory> data) {
        displayCategories(loader, data);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void displayCategories(Loader<List<HowToCategory>> loader, List<HowToCategory> data) {
        // The adapter is created once, on the first load, and later loads refill it in place.
        HowToCategoryAdapter adapter = (HowToCategoryAdapter) listView.getAdapter();
        if (adapter == null) {
            adapter = new HowToCategoryAdapter(getActivity(), listener.getImageLoader());
            listView.setAdapter(adapter);
        }

        adapter.clear();
        // The bulk addAll is used only from Honeycomb on, which matches the TargetApi annotation;
        // older releases add the items one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.addAll(data);
        } else {
            for (HowToCategory category : data) {
                adapter.add(category);
            }
        }
        // Example: after selectPosition(3) and setItemChecked(true), row 3 is checked again once
        // new data arrives. In single-pane mode the list has no choice mode, so this call does
        // nothing.
        listView.setItemChecked(selectedPosition, itemChecked);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<HowToCategory>> loader) {
        // Nothing to do here
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }
}
