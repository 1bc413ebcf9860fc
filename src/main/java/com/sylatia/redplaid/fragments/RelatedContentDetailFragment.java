/*
 * Pages through related content in a ViewPager that serves as the fragment's view. The loader args
 * (id, isIngredient and linkText under package-prefixed keys) come from savedExtras, saved state
 * or the arguments. The start page comes from the saved "position", or else from the extras'
 * "position". Each load creates the pager adapter on first use or swaps its contents, then jumps
 * to the remembered page. The host must implement PagedContentHost to supply the image loader.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.sylatia.redplaid.greendao.RelatedContent;
import com.sylatia.redplaid.loaders.RelatedContentLoader;

import java.util.List;

public class RelatedContentDetailFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<RelatedContent>> {

    /**
     * The page shown after each load and written to saved state; it is 0 when neither saved state
     * nor extras give one.
     */
    int position;
    PagedContentHost listener;
    private ViewPager pager;
    private Bundle savedExtras;

    public RelatedContentDetailFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * The arguments hold the loader keys and, optionally, the starting "position".
     */
    public static RelatedContentDetailFragment newInstance(Bundle arguments) {
        RelatedContentDetailFragment fragment = new RelatedContentDetailFragment();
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

        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pager = new ViewPager(getActivity());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return pager;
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

        // A saved page wins over the extras' page. Otherwise extras must not be null, because
        // getInt is called on it.
        if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
            position = savedInstanceState.getInt("position");
        } else {
            position = extras.getInt("position", 0);
        }

        // The page listener holds this fragment and is attached before the loader starts.
        pager.setOnPageChangeListener(new RelatedContentPageListener(this));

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

    public void setSavedExtras(Bundle args) {
        savedExtras = args;
    }

    public void setCurrentPage(int position) {
        // setCurrentItem(int) scrolls smoothly once the pager has been laid out.
        pager.setCurrentItem(position);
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

    public void displayContent(Loader<List<RelatedContent>> loader, List<RelatedContent> contents) {
        // On the first load the adapter is built around the list. On later loads setContents plus
        // notifyDataSetChanged make the pager rebuild its pages.
        RelatedContentPagerAdapter adapter = (RelatedContentPagerAdapter) pager.getAdapter();
        if (adapter == null) {
            adapter = new RelatedContentPagerAdapter(contents, listener.getImageLoader());
            pager.setAdapter(adapter);
        } else {
            adapter.setContents(contents);
            adapter.notifyDataSetChanged();
        }

        // Passing false skips the smooth scroll. Example: with a saved position of 2 and five
        // items, the third page appears directly.
        pager.setCurrentItem(position, false);
    }

    @Override
    public void onLoaderReset(Loader<List<RelatedContent>> loader) {
        // Nothing to do here
    }
}
