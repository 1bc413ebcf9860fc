/*
 * Runs the recipe search screen. A query arrives through onNewIntent, or the filter dialog changes
 * the filters. performSearch then restarts loader 0 with the query, time limit and filter set
 * packed by buildLoaderArgs, and onLoadFinished fills the recipe grid or shows the no-results
 * text. Each search also requests upsell chapters through UpsellRequest, and updateUpsells draws
 * them in the list footer. Query, search flag, time limit, filter set and both upsells are saved
 * in onSaveInstanceState and read back in onCreate.
 */
package com.sylatia.redplaid.activities;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.widget.SearchView;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.adapters.RecipeGridAdapter;
import com.sylatia.redplaid.fragments.FilterDialogFragment;
import com.sylatia.redplaid.fragments.FilterSetListener;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.loaders.RecipeSearchLoader;
import com.sylatia.redplaid.network.requests.UpsellRequest;
import com.sylatia.redplaid.transientmodels.UpsellChapter;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.FilterSet;
import com.sylatia.redplaid.widgets.SearchFooterView;

import java.util.List;

public class SearchActivity extends DrawerActivity implements
        LoaderManager.LoaderCallbacks<List<Recipe>>, FilterSetListener {

    private ListView resultsList;
    private Button filterButton;
    private SearchView searchView;
    private Spinner timeSpinner;
    private RecipeGridAdapter recipeAdapter;
    private View noDataView;
    private View progressSpinner;
    private View filterLayout;
    private SearchFooterView footerView;

    /**
     * False until onNewIntent runs a search; while it is false, finished loads hide both the
     * no-results text and the filter bar.
     */
    private boolean hasSearched;
    private String query;
    /**
     * Starts at -1 and is passed unchanged to the loader and the upsell request, while analytics
     * logs -1 as 0. Not private, so classes in this package can change it.
     */
    int timeLimit = -1;
    private FilterSet filterSet;

    /**
     * Cleared at the start of every search and drawn into the footer by updateUpsells; kept across
     * recreation through the saved state.
     */
    UpsellChapter firstUpsell;
    UpsellChapter secondUpsell;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        filterLayout = findViewById(R.id.filter_layout);
        timeSpinner = (Spinner) findViewById(R.id.time_spinner);
        filterButton = (Button) findViewById(R.id.filter_button);
        resultsList = (ListView) findViewById(R.id.results);

        int numColumns = getResources().getInteger(
                R.integer.fullscreen_recipe_row_size);
        // A ListView fresh from setContentView has no adapter, so this branch normally builds the
        // adapter and its footers.
        recipeAdapter = (RecipeGridAdapter) resultsList.getAdapter();
        if (recipeAdapter == null) {
            recipeAdapter = new RecipeGridAdapter(
                    this,
                    getAppImageLoader(),
                    numColumns);

            footerView = new SearchFooterView(this);
            View filler = LayoutInflater.from(this).inflate(R.layout.search_status_footer, null);
            // Footers are added before setAdapter, which older ListView versions require. The
            // false flag makes both footers non-selectable, and the filler sits above the footer
            // view.
            resultsList.addFooterView(filler, null, false);
            resultsList.addFooterView(footerView, null, false);
            resultsList.setAdapter(recipeAdapter);
        } else {
            // Otherwise the footer is taken to be the list's last child view and cast to
            // SearchFooterView.
            footerView = (SearchFooterView) resultsList.getChildAt(resultsList.getChildCount()-1);
        }

        noDataView = findViewById(R.id.no_data_text);
        progressSpinner = findViewById(R.id.progress_spinner);

        ArrayAdapter<CharSequence> timeAdapter = ArrayAdapter
                .createFromResource(this, R.array.cooking_time_options_text,
                        R.layout.search_time_spinner_item);
        timeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(timeAdapter);

        searchView = new SearchView(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(searchView);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            SearchableInfo searchableInfo = searchManager
                    .getSearchableInfo(getComponentName());
            // The searchable configuration makes submitted queries come back as search intents
            // carrying SearchManager.QUERY, which onNewIntent reads.
            searchView.setSearchableInfo(searchableInfo);
        }

        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setQueryRefinementEnabled(true);

        if(savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            hasSearched = savedInstanceState.getBoolean("hasSearched");
            timeLimit = savedInstanceState.getInt("timeLimit");
            filterSet = savedInstanceState.getParcelable("filterSet");
            firstUpsell = savedInstanceState.getParcelable("firstUpsell");
            secondUpsell= savedInstanceState.getParcelable("secondUpsell");
        } else {
            // The home page view is tracked only on a fresh start, not when state is restored.
            AnalyticsTracker.trackPageWithDetails(this, "Recipe", "SearchHome", null, null, null, null, null, null,
                    null, null, null, null);
        }

        updateFilterButton();
        updateUpsells();

        timeSpinner.setOnItemSelectedListener(new CookingTimeSpinnerListener(this));
        // initLoader creates a loader only if none exists for id 0. After recreation it reattaches
        // to the existing loader, and these arguments are ignored.
        getSupportLoaderManager().initLoader(0, buildLoaderArgs(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String query = intent.getStringExtra(SearchManager.QUERY);
        TruncatingSearchSuggestions recentSuggestions = new TruncatingSearchSuggestions(this, this,
                "com.sylatia.redplaid.RecentSearchesProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
        // The query is stored under the given provider authority in query-only mode, so it is kept
        // with recent searches.
        recentSuggestions.saveRecentQuery(query, null);
        this.hasSearched = true;
        this.query = query;
        searchView.setQuery(query, false);
        // Filters are dropped before performSearch so that a new query runs unfiltered; the button
        // is updated afterwards to match.
        this.filterSet = null;
        performSearch();
        updateFilterButton();
        timeSpinner.setSelection(0);
        searchView.clearFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        outState.putBoolean("hasSearched", hasSearched);
        outState.putInt("timeLimit", timeLimit);
        outState.putParcelable("filterSet", filterSet);
        outState.putParcelable("firstUpsell", firstUpsell);
        outState.putParcelable("secondUpsell", secondUpsell);
    }

    /**
     * Always writes all three keys, and onCreateLoader reads them back by the same names.
     */
    private Bundle buildLoaderArgs() {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putInt("timeLimit", timeLimit);
        args.putParcelable("filterSet", filterSet);
        return args;
    }

    public void onFilterTapped(View v) {
        FilterDialogFragment fragment = FilterDialogFragment.newInstance(-1,-1,filterSet,null);
        fragment.show(getSupportFragmentManager(), "filters");
    }

    final void performSearch() {
        // restartLoader drops any running or finished load for id 0 and starts a new loader with
        // the current arguments.
        getSupportLoaderManager().restartLoader(0, buildLoaderArgs(), this);
        //clear any results from before and hide the "no results" msg while loading the results
        recipeAdapter.clear();
        recipeAdapter.notifyDataSetChanged();
        noDataView.setVisibility(View.GONE);
        // Old upsells are dropped so that the footer does not show chapters from a previous query
        // while the new request is pending.
        firstUpsell = null;
        secondUpsell = null;
        footerView.showLoading();

        UpsellRequest upsellRequest = new UpsellRequest(this,(RedPlaidApplication)getApplication());
        upsellRequest.fetchUpsell(query, timeLimit, filterSet, new ChapterUpsellListener(this));

        String filter = filterSet != null ? filterSet.getSummary() : "None";

        // For example, timeLimit -1, no filter set and the query soup give (Time;0 Filter;None
        // SearchTerm;soup).
        String searchDetails = String.format("(Time;%d Filter;%s SearchTerm;%s)", timeLimit==-1 ? 0 : timeLimit,filter,query);
        AnalyticsTracker.trackPageWithDetails(this, "Recipe", "SearchResults", query, null, null, null, searchDetails, null,
                null, null, null, null);

    }

    private void updateFilterButton() {
        // The "on" text needs both a filter set and at least one active filter in it.
        if (filterSet != null && filterSet.hasAnyFilter()) {
            filterButton.setText(R.string.filter_button_on);
        } else {
            filterButton.setText(R.string.filter_button_off);
        }
    }

    final void updateUpsells() {
        footerView.showUpsellChapters(firstUpsell, secondUpsell,
                getAppImageLoader());
    }

    @Override
    public void onFilterSetChosen(FilterSet newFilterSet) {
        this.filterSet = newFilterSet;
        performSearch();
        updateFilterButton();
    }

    // Loader callbacks
    @Override
    public Loader<List<Recipe>> onCreateLoader(int id,
            Bundle args) {
        // Arguments come from buildLoaderArgs, and the filter set may be null.
        return new RecipeSearchLoader(this, args.getString("query"),
                args.getInt("timeLimit"),
                (FilterSet) args.getParcelable("filterSet"));
    }

    /**
     * Three outcomes: before any search nothing is shown; results replace the grid; an empty or
     * null list clears the grid and shows the no-results text. The filter bar is visible once a
     * search has been made. TargetApi lets the version-guarded addAll call pass lint.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onLoadFinished(
            Loader<List<Recipe>> loader, List<Recipe> data) {
        progressSpinner.setVisibility(View.GONE);
        if (!hasSearched) {
            noDataView.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        } else if (data != null && !data.isEmpty()) {
            recipeAdapter.clear();
            // addAll is called only on Honeycomb and later; older versions add the recipes one at
            // a time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                for (Recipe recipe : data) {
                    recipeAdapter.add(recipe);
                }
            } else {
                recipeAdapter.addAll(data);
            }
            recipeAdapter.notifyDataSetChanged();
            filterLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

        } else {
            //there were no results
            recipeAdapter.clear();
            recipeAdapter.notifyDataSetChanged();
            filterLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Recipe>> loader) {

    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

}
