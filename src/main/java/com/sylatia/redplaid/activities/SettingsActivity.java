/*
 * Lists owned chapters on a settings screen. onCreate builds the adapter and starts loader 0,
 * backed by OwnedChapterLoader, and each finished load passes its chapters through
 * onSettingsLoaded into the adapter. A page view is tracked on every resume.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.loaders.OwnedChapterLoader;
import com.sylatia.redplaid.utils.AnalyticsTracker;

import java.util.List;

public class SettingsActivity extends DrawerActivity implements
        LoaderManager.LoaderCallbacks<List<Chapter>> {

    /**
     * Static, so every instance shares it; each onCreate replaces it with a new adapter bound to
     * the new list view.
     */
    private static SettingsListAdapter settingsAdapter;

    static final String TAG = SettingsActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        settingsAdapter = new SettingsListAdapter(getLayoutInflater());
        ListView listView = (ListView) findViewById(R.id.settings_list_view);
        listView.setAdapter(settingsAdapter);
        getSupportActionBar().setTitle(R.string.drawer_settings);
        // No arguments are needed, since OwnedChapterLoader is built from the context alone.
        getSupportLoaderManager().initLoader(0, null, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackPage(this,"More", "Home", "Settings");
    }

    @Override
    public Loader<List<Chapter>> onCreateLoader(
            int id, Bundle args) {
        return new OwnedChapterLoader(this);
    }

    @Override
    public void onLoadFinished(
            Loader<List<Chapter>> loader,
            List<Chapter> chapters) {
        onSettingsLoaded(loader, chapters);
    }

    @Override
    public void onLoaderReset(
            Loader<List<Chapter>> loader) {
    }

    public void onSettingsLoaded(
            Loader<List<Chapter>> loader,
            List<Chapter> chapters) {
        // The loader's list is handed over as delivered, with no filtering here.
        settingsAdapter.setChapters(chapters);
    }

}
