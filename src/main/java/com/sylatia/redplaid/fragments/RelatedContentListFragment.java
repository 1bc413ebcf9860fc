/*
 * Lists related content items in a ListView built in code, loading them with the same keyed args
 * as the pager fragment. newInstance always marks the fragment single-pane, so only fragments
 * created some other way use single choice and restore "position". After each load the adapter is
 * refilled and the remembered row is checked. selectPosition updates that row and
 * onSaveInstanceState stores it. The host must implement PagedContentHost to supply the image
 * loader.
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
import com.sylatia.redplaid.greendao.RelatedContent;
import com.sylatia.redplaid.loaders.RelatedContentLoader;

import java.util.List;

public class RelatedContentListFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<RelatedContent>> {

    PagedContentHost listener;
    private ListView listView;
    /**
     * The row checked after every load; 0 by default.
     */
    private int position;

    private Bundle savedExtras;

    public RelatedContentListFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static RelatedContentListFragment newInstance(Bundle arguments) {
        RelatedContentListFragment fragment = new RelatedContentListFragment();
        // Writes into the caller's bundle, which then becomes the arguments, so a caller that
        // reuses the bundle also sees "singlePane" as true.
        arguments.putBoolean("singlePane", true);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PagedContentHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PagedContentHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new RelatedContentItemClickListener(this));

        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras;
        // First match wins: setSavedExtras, then the saved "extras" bundle, then the arguments.
        if (savedExtras != null) {
            extras = savedExtras;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("extras")) {
            extras = savedInstanceState.getBundle("extras");
        } else {
            extras = getArguments();
        }
        Bundle arguments = getArguments();

        // In single-pane mode the list keeps no choice mode, and the saved position is not
        // restored.
        if (arguments == null || !arguments.getBoolean("singlePane")) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
                position = savedInstanceState.getInt("position");
            }
        }

        // After recreation, initLoader reuses loader 0 and its data.
        getLoaderManager().initLoader(0, extras, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (savedExtras != null) {
            outState.putBundle("extras", savedExtras);
        }

        outState.putInt("position", position);
    }

    public void selectPosition(int position) {
        // Checks the row at once and remembers it for later loads and saved state.
        listView.setItemChecked(position, true);

        this.position = position;
    }

    public void setSavedExtras(Bundle args) {
        savedExtras = args;
    }

    @Override
    public Loader<List<RelatedContent>> onCreateLoader(int id, Bundle args) {
        // Missing keys give an id of 0, a false isIngredient and a null linkText.
        return new RelatedContentLoader(getActivity(), args.getLong("com.sylatia.redplaid.id"), args.getBoolean("com.sylatia.redplaid.isIngredient"),
                                        args.getString("com.sylatia.redplaid.linkText"));
    }

    @Override
    public void onLoadFinished(Loader<List<RelatedContent>> loader, List<RelatedContent> contents) {
        displayContent(loader, contents);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void displayContent(Loader<List<RelatedContent>> loader, List<RelatedContent> contents) {
        // The adapter is created on the first load and refilled in place afterwards.
        RelatedContentAdapter adapter = (RelatedContentAdapter) listView.getAdapter();
        if (adapter == null) {
            adapter = new RelatedContentAdapter(getActivity(), listener.getImageLoader());
            listView.setAdapter(adapter);
        }

        adapter.clear();
        // addAll is used only from Honeycomb on; older releases add the items one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.addAll(contents);
        } else {
            for (RelatedContent content : contents) {
                adapter.add(content);
            }
        }

        // The row is always checked with true, unlike in the category list. When the list has no
        // choice mode, as in single-pane mode, ListView ignores the call.
        listView.setItemChecked(position, true);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<RelatedContent>> loader) {
        // Nothing to do here
    }
}
