/*
 * Shows the recipes of one shopping list, in list or grid form through AdapterViewWrapper, loaded
 * by a loader keyed by the list's database id. The id arrives through setListDbId or saved state,
 * and -1 means none yet. A contextual action mode lets the user check several recipes and remove
 * them. Its selected count survives recreation and reopens the mode. Click and long-click
 * listeners, the action-mode callback and the removal task all hold this fragment and use its
 * package fields.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.sylatia.redplaid.ImageCacheProvider;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.adapters.RecipeListAdapter;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.loaders.ShoppingListRecipesLoader;
import com.sylatia.redplaid.utils.ActionModeCallback;
import com.sylatia.redplaid.utils.AdapterViewWrapper;
import com.sylatia.redplaid.widgets.GridViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShoppingListRecipesFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<Set<Recipe>> {
    private RecipeListAdapter adapter;
    private ImageCacheProvider imageFetcherContainer;
    /**
     * The value -1 means no list chosen yet. Both setListDbId and onActivityCreated test for it
     * before touching loader 0.
     */
    long listDbId = -1L;
    private View rootView;

    ActionModeCallback actionModeCallback;
    AdapterViewWrapper listController;
    /**
     * Saved as "actionModeSelectedCount". A nonzero value restored in onCreate reopens the action
     * mode.
     */
    int selectedCount;

    /**
     * onCreateLoader reads the id back from this bundle, so every start or restart of loader 0
     * must pass it.
     */
    private Bundle createLoaderArgs() {
        Bundle args = new Bundle();
        args.putLong("listDbId", this.listDbId);
        return args;
    }

    /**
     * Multiple-choice mode is switched on before the action bar starts, so rows can be checked
     * while it is shown.
     */
    final void startActionMode() {
        this.listController.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        getSherlockActivity().startActionMode(this.actionModeCallback);
    }

    final void removeSelectedRecipes() {
        List<Recipe> selectedRecipes = new ArrayList();
        // The array may hold false entries for unchecked rows, which is why valueAt is tested. For
        // example, {2:true, 5:false} collects only the item at position 2.
        SparseBooleanArray positions = this.listController.getCheckedItemPositions();
        int i = 0;
        while (i < positions.size()) {
            if (positions.valueAt(i)) {
                selectedRecipes.add((Recipe) this.adapter.getItem(positions.keyAt(i)));
            }
            i++;
        }
        // The recipes are handed over as objects rather than positions, so later changes to the
        // list do not shift what gets removed.
        new RemoveRecipesTask(this, selectedRecipes).execute();
    }

    public void setListDbId(long listId) {
        // The first id starts loader 0. A later id needs restartLoader, because initLoader with an
        // existing id keeps the old loader and ignores the new arguments.
        if (this.listDbId == -1) {
            this.listDbId = listId;
            getLoaderManager().initLoader(0, createLoaderArgs(), this);
            return;
        }
        this.listDbId = listId;
        getLoaderManager().restartLoader(0, createLoaderArgs(), this);
    }

    public void showNoDataMessage() {
        TextView textView = (TextView) this.rootView.findViewById(R.id.no_data_text);
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.icon_list_action);
        // The string must have at least six characters, or the setSpan call below throws
        // IndexOutOfBoundsException.
        Spannable text = new SpannableString(getString(R.string.shopping_recipes_no_data));
        // the character at index 5 is drawn as the list action icon
        text.setSpan(new ImageSpan(getActivity(), img), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(text, TextView.BufferType.SPANNABLE);
        this.listController.setEmptyView(textView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the id and the count are restored here. Loading waits for onActivityCreated.
        if (savedInstanceState != null) {
            this.listDbId = savedInstanceState.getLong("listDbId");
            this.selectedCount = savedInstanceState.getInt("actionModeSelectedCount");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must supply the image cache, which onActivityCreated hands to the recipe
            // adapter.
            this.imageFetcherContainer = (ImageCacheProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ImageCacheProvider");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        this.rootView = inflater.inflate(R.layout.shopping_recipe_fragment, container, false);
        ListView listView = (ListView) this.rootView.findViewById(R.id.recipe_list);
        GridViewCompat gridView = (GridViewCompat) this.rootView.findViewById(R.id.recipe_grid);
        this.listController = new AdapterViewWrapper(listView, gridView);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        this.listController.setColumnCount(getResources().getInteger(R.integer.fullscreen_recipe_row_size));
        this.listController.setOnItemClickListener(new RecipeItemClickListener(this));
        this.listController.setOnItemLongClickListener(new RecipeItemLongClickListener(this));
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An adapter already attached through the wrapper is reused. A new one gets the wrapper's
        // grid flag so its rows match the visible view.
        this.adapter = (RecipeListAdapter) this.listController.getAdapter();
        if (this.adapter == null) {
            this.adapter = new RecipeListAdapter(getActivity(), this.imageFetcherContainer.getImageCache(), this.listController.isGridView());
            this.listController.setAdapter(this.adapter);
        }
        // If setListDbId already started loader 0, this initLoader call reuses that loader rather
        // than creating a second one.
        if (this.listDbId != -1) {
            getLoaderManager().initLoader(0, createLoaderArgs(), this);
        }
        // The callback must exist before startActionMode below uses it. For example, a restored
        // count of 3 reopens the mode and passes it 3.
        this.actionModeCallback = new ActionModeCallback(R.string.cab_recipes_title, R.string.cab_recipes_subtitle, R.string.cab_recipes_subtitle_plural, false, new RecipeSelectionCallback(this));
        if (this.selectedCount != 0) {
            startActionMode();
            this.actionModeCallback.updateSelection(getActivity(), this.selectedCount);
            return;
        }
        // With no saved selection, choice mode is turned off so taps do not check rows.
        this.listController.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("listDbId", this.listDbId);
        outState.putInt("actionModeSelectedCount", this.selectedCount);
    }

    @Override
    public Loader<Set<Recipe>> onCreateLoader(int id, Bundle args) {
        // The bundle always comes from createLoaderArgs, which guarantees the "listDbId" key.
        return new ShoppingListRecipesLoader(getActivity(), args.getLong("listDbId"));
    }

    public void showRecipes(Loader<Set<Recipe>> loader, Set<Recipe> data) {
        // The root view is shown once data arrives.
        this.rootView.setVisibility(View.VISIBLE);
        // The adapter is cleared, then filled in the Set's iteration order. An empty set leaves it
        // empty.
        this.adapter.clear();
        for (Recipe r : data) {
            this.adapter.add(r);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<Set<Recipe>> recipesLoader, Set<Recipe> data) {
        showRecipes(recipesLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<Set<Recipe>> loader) {
    }
}
