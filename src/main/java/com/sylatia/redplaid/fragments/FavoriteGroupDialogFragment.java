/*
 * Dialog that lets the user tick which favorite groups a recipe belongs to. The recipe's database
 * id arrives in the arguments, LoadRecipeTask fills recipe in the background, and a loader fetches
 * the groups, which populateGroups shows with the recipe's current groups checked. Row clicks go
 * to GroupItemClickListener, which keeps selectedGroupNames. OK goes to
 * SaveFavoritesClickListener, which rewrites the recipe's group memberships. The host activity
 * must implement OnFavoriteGroupListener.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.loaders.FavoriteGroupLoader;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupDialogFragment extends SherlockDialogFragment implements LoaderManager.LoaderCallbacks {

    static final String TAG = FavoriteGroup.class.getSimpleName();

    /**
     * Titles of the groups ticked during this dialog session, in click order;
     * SaveFavoritesClickListener reads the last one.
     */
    ArrayList selectedGroupNames;
    FavoriteGroupAdapter groupAdapter;
    OnFavoriteGroupListener listener;
    ListView listView;
    /**
     * Null until LoadRecipeTask has run; the click and save code skip their recipe work while it
     * is null.
     */
    Recipe recipe;
    long recipeDbId;


    public static FavoriteGroupDialogFragment newInstance(long recipeId) {
        FavoriteGroupDialogFragment fragment = new FavoriteGroupDialogFragment();
        Bundle args = new Bundle();
        args.putLong("recipeDbId", recipeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the task starts, because LoadRecipeTask looks the recipe up by this id.
        recipeDbId = getArguments().getLong("recipeDbId");

        // let's get the recipe on a background thread
        new LoadRecipeTask(this).execute();

        selectedGroupNames = new ArrayList();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is checked on attach, so a host without the callbacks fails at once with a
            // message naming the interface.
            listener = (OnFavoriteGroupListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFavoriteGroupListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 leads to onCreateLoader and then onLoadFinished, whose populateGroups needs
        // the groupAdapter and listView built in onCreateDialog.
        getLoaderManager().initLoader(0 /* id */, null /* args */, this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        groupAdapter = new FavoriteGroupAdapter(FormatUtils.getThemedContext(getActivity()));
        listView = new ListView(FormatUtils.getThemedContext(getActivity()));
        listView.setPadding(11, 0, 0, 0);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(groupAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new GroupItemClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(listView)
                .setTitle(R.string.favorite_group_selection_title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new SaveFavoritesClickListener(this));

        return builder.create();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new FavoriteGroupLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        populateGroups(loader, (List) o);
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    /**
     * Groups are added in list order after a clear, so list index i is also the row position i
     * passed to setItemChecked. A group is checked when any of its favorite recipes points at
     * recipeDbId.
     */
    public void populateGroups(Loader loader, List list) {
        groupAdapter.clear();
        for (int i = 0; i < list.size(); i++) {
            // add group to list
            FavoriteGroup group = (FavoriteGroup) list.get(i);
            groupAdapter.add(group);
            // is recipe part of this group, if so, set its checkbox
            List<FavoriteRecipe> groupRecipeList = group.getFavoriteRecipes();
            for (FavoriteRecipe fr : groupRecipeList) {
                if (fr.getRecipeId() == recipeDbId) {
                    listView.setItemChecked(i, true);
                    break;
                }
            }
        }
    }

}
