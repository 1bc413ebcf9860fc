/*
 * Shows the user's favorite recipes, one group at a time, either with a side list of groups
 * (two-pane layout) or with an action-bar spinner of groups. A loader reads all groups;
 * `loadGroups` refills the group adapter, picks the group to show, and `restoreSelection` routes
 * to `selectGroup`, which fills the recipe list or grid. Deleting a group or recipes shows an undo
 * bar first and then starts a background task; `onUndo` saves the token back. Adding a recipe to a
 * group, or naming a new one, goes through dialogs whose callbacks restart the loader, so the flow
 * runs again from `loadGroups`.
 */
package com.sylatia.redplaid.activities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.UndoBar;
import com.sylatia.redplaid.UndoCallback;
import com.sylatia.redplaid.adapters.FavoriteRecipeAdapter;
import com.sylatia.redplaid.fragments.EditGroupNameDialogFragment;
import com.sylatia.redplaid.fragments.FavoriteGroupDialogFragment;
import com.sylatia.redplaid.fragments.OnFavoriteGroupListener;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.loaders.FavoriteGroupLoader;
import com.sylatia.redplaid.transientmodels.ParcelableFavoriteGroup;
import com.sylatia.redplaid.transientmodels.ParcelableFavoriteRecipeList;
import com.sylatia.redplaid.utils.ActionModeCallback;
import com.sylatia.redplaid.utils.AdapterViewWrapper;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.sylatia.redplaid.widgets.GridViewCompat;

import java.util.List;

public class FavoritesActivity extends DrawerActivity implements LoaderManager.LoaderCallbacks<List<FavoriteGroup>>, ActionBar.OnNavigationListener, OnFavoriteGroupListener, UndoCallback {

    private GroupSpinnerAdapter groupAdapter;
    FavoriteRecipeAdapter recipeAdapter;
    AdapterViewWrapper paneController;
    private boolean twoPane;
    /**
     * Index into `groupAdapter` of the group being shown; it is saved across recreation and reset
     * by `loadGroups` when a group name matches.
     */
    private int groupPosition;
    /**
     * Database id of the shown group; `deleteRecipes` and `onUndo` use it to tag which group the
     * recipes belong to.
     */
    private long selectedGroupId;
    private TextView noDataText;
    private UndoBar undoBar;
    private ImageLoader imageLoader;
    private ListView groupList;
    ActionModeCallback actionModeCallback;
    private MenuItem editNameItem, deleteGroupItem;
    /**
     * Id of the recipe being placed into a group; 0 means none, and `showFavoriteGroupsDialog`
     * does nothing unless it is above 0.
     */
    private long editingRecipeId;
    private String pendingGroupName;
    /**
     * When true, the next `loadGroups` selects the group named `pendingGroupName` instead of the
     * one stored in `Prefs`, then clears this flag.
     */
    private boolean pendingGroupSelect = false;

    @Override
    public void onLoadFinished(Loader<List<FavoriteGroup>> listLoader, List<FavoriteGroup> favoriteGroups) {
        // Every delivery of the group list, including reloads after `restartLoader`, rebuilds the
        // spinner or side list.
        loadGroups(listLoader, favoriteGroups);
    }

    @Override
         public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);

        imageLoader = getAppImageLoader();
        ListView recipeList = (ListView) findViewById(R.id.recipe_list);
        GridViewCompat recipeGrid = (GridViewCompat) findViewById(R.id.recipe_grid);
        paneController = new AdapterViewWrapper(recipeList, recipeGrid);
        groupList = (ListView)findViewById(R.id.group_list);
        noDataText = (TextView)findViewById(R.id.no_data_text);
        Bitmap groupBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_favorite_action);
        Spannable spanTxt = new SpannableString(getString(R.string.favorite_no_data));
        // The span covers the single character at index 4, just after the four-character "Tap "
        // prefix, so that character is drawn as the favorite-action icon.
        spanTxt.setSpan(new ImageSpan(this, groupBmp), "Tap ".length(), "Tap ".length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noDataText.setText(spanTxt, TextView.BufferType.SPANNABLE);

        // The layout decides the mode: only the two-pane layout contains `group_list`.
        twoPane = (groupList != null);

        int selectedActionModeCount = 0;
        // Restores the shown group, the number of recipes checked in action mode, and the recipe
        // awaiting a group.
        if (savedInstanceState != null) {
            groupPosition = savedInstanceState.getInt("savedGroupPosition");
            selectedActionModeCount = savedInstanceState.getInt("actionModeSelectedCount");
            editingRecipeId = savedInstanceState.getLong("editingRecipeDbId");
        }

        if (twoPane) {
            getSupportActionBar().setTitle(R.string.drawer_favorites);
            // Reuses an adapter already attached to the list, if any, and creates one otherwise.
            groupAdapter = (GroupSpinnerAdapter) groupList.getAdapter();
            if (groupAdapter == null) {
                groupAdapter = new GroupSpinnerAdapter(this, R.layout.selectable_list_title_item, twoPane );
                groupList.setAdapter(groupAdapter);
            }
            groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            groupList.setSelection(groupPosition);
            groupList.setOnItemClickListener(new FavoritesGroupClickListener(this));
        }
        else {
            // Single pane: the groups become the action bar's list navigation, and picks arrive in
            // `onNavigationItemSelected`.
            groupAdapter = new GroupSpinnerAdapter(this, R.layout.action_bar_nav_spinner_view, twoPane );
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setListNavigationCallbacks(groupAdapter, this);
        }

        recipeAdapter = (FavoriteRecipeAdapter) paneController.getAdapter();
        if (recipeAdapter == null) {
            recipeAdapter = new FavoriteRecipeAdapter(this, imageLoader, paneController.isGridView());
            paneController.setAdapter(recipeAdapter);
        }

        if ( twoPane ) {
            // Column count comes from a resource that differs between the two-pane and full-screen
            // layouts.
            paneController.setColumnCount(getResources().getInteger(R.integer.two_pane_recipe_row_size));
        }
        else {
            paneController.setColumnCount(getResources().getInteger(R.integer.fullscreen_recipe_row_size));
        }

        actionModeCallback = new ActionModeCallback(R.string.cab_recipes_title, R.string.cab_recipes_subtitle,
                R.string.cab_recipes_subtitle_plural, true, new FavoritesActionCallback(this));

        paneController.setOnItemLongClickListener(new FavoritesLongClickListener(this));
        paneController.setOnItemClickListener(new FavoritesItemClickListener(this));
        // A non-zero saved count means action mode was active, so multiple choice and the
        // contextual bar are restarted with that count.
        if (selectedActionModeCount != 0) {
            paneController.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            startActionMode(actionModeCallback);
            actionModeCallback.updateSelection(this, selectedActionModeCount);
        }
        else {
            paneController.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        }

        undoBar = new UndoBar(findViewById(R.id.undobar), this);
        // Rebuilds any undo bar that was showing before recreation.
        undoBar.restoreState(savedInstanceState);

        // Loader id 0 is the only loader; `onFavoritesSaved` restarts it to reload the groups.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackPage(this, "Favorites", "Section", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.favorites_menu, menu);
        editNameItem = menu.findItem(R.id.menu_edit_name);
        deleteGroupItem = menu.findItem(R.id.menu_delete_group);
        updateMenuState();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_name:
                // Both actions work on the group at `groupPosition`, the one currently shown.
                editGroup((FavoriteGroup) groupAdapter.getItem(groupPosition));
                break;
            case R.id.menu_delete_group:
                deleteGroup((FavoriteGroup) groupAdapter.getItem(groupPosition));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("savedGroupPosition", groupPosition);
        // Only a count is saved, not which items were checked; `onCreate` uses it to restart
        // action mode.
        outState.putInt("actionModeSelectedCount", actionModeCallback.getSelectedCount());
        outState.putLong("editingRecipeDbId", editingRecipeId);
        undoBar.saveState(outState);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void selectGroup(int position) {
        // Does nothing until the groups have loaded.
        if (groupAdapter.getCount() > 0) {
            // the last entry opens the new-group dialog
            if (position == groupAdapter.getCount() - 1) {
                if (!groupAdapter.isEmpty()) {
                    restoreSelection();
                    // Clears any pending recipe, so naming this new group in `onGroupNamed`
                    // doesn't reopen the favorite-groups dialog.
                    editingRecipeId = 0;
                    showNewGroupDialog();
                }
            } else {
                groupPosition = position;
                FavoriteGroup selectedGroup = (FavoriteGroup) groupAdapter.getItem(position);
                selectedGroupId = selectedGroup.getId();
                recipeAdapter.clear();

                // Stores the group name so that `loadGroups` can find the same group again after a
                // reload.
                Prefs.setFavoritesGroup(getApplicationContext(), selectedGroup.getGroupName());
                List<FavoriteRecipe> recipes = selectedGroup.getFavoriteRecipes();
                if (recipes.isEmpty()) {
                    paneController.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    paneController.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    // `ArrayAdapter.addAll` exists only from Honeycomb on; older versions add the
                    // recipes one at a time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        recipeAdapter.addAll(recipes);
                    } else {
                        for ( FavoriteRecipe recipe : recipes ) {
                            recipeAdapter.add(recipe);
                        }
                    }
                }
                updateMenuState();
                recipeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void editGroup(FavoriteGroup group) {
        if (group == null) {
            group = (FavoriteGroup) groupAdapter.getItem(groupPosition);
        }

        EditGroupNameDialogFragment dialog = EditGroupNameDialogFragment.newInstance(group.getGroupName(), group.getId());
        dialog.show(getSupportFragmentManager(), "editGroup");
        AnalyticsTracker.trackPage(this, "Favorites", "Group", "Edit");
    }

    private void deleteGroup(FavoriteGroup group) {
        // Moves the selection back one entry, clamped at 0, before the group goes away; deleting
        // the group at index 3 leaves 2, and deleting the one at 0 leaves 0.
        groupPosition--;
        if (groupPosition < 0) {
            groupPosition = 0;
        }

        // The group with id 1 is never deleted here, and `updateMenuState` disables the edit and
        // delete items for it.
        if (group.getId() != 1) {
            for ( FavoriteRecipe recipe : group.getFavoriteRecipes() ) {
                Recipe r = recipe.getRecipe();
                AnalyticsTracker.trackPageWithDetails(this, "Favorites", "Group", "Delete", null, null, r.getRecipeId(), null, r.getOwner().getName(), null, null, null, null);
            }
            // The group is copied into a parcelable before the delete task runs, so undo can save
            // it back.
            ParcelableFavoriteGroup saveGroup = new ParcelableFavoriteGroup(group);
            undoBar.show(false, getString(R.string.favorite_deleted_group_undo_message, group.getGroupName()), saveGroup);
            new ClearGroupTask(this, group).execute();
        }
    }

    void deleteRecipes(List<FavoriteRecipe> toDelete) {
        for ( FavoriteRecipe recipe : toDelete ) {
            Recipe r = recipe.getRecipe();
            AnalyticsTracker.trackPageWithDetails(this, "Favorites", "Group", "Delete", null, null, r.getRecipeId(), null, r.getOwner().getName(), null, null, null, null);
        }
        // The undo message names the group at `groupPosition`, and the undo token records
        // `selectedGroupId` and the deleted recipes.
        FavoriteGroup currentGroup = (FavoriteGroup) groupAdapter.getItem(groupPosition);
        ParcelableFavoriteRecipeList deletedRecipeList = new ParcelableFavoriteRecipeList(selectedGroupId, toDelete);
        undoBar.show(false, getString(R.string.favorite_deleted_recipes_undo_message, toDelete.size(), currentGroup.getGroupName()), deletedRecipeList);
        new DeleteRecipesTask(this, toDelete).execute();
    }

    void addRecipeToGroup(Recipe recipe) {
        editingRecipeId = recipe.getId();
        showFavoriteGroupsDialog();
    }

    @Override
    public void onUndo(Parcelable token) {
        // The token's kind is told apart by comparing `describeContents()` with each class's hash
        // constant; `selectedGroupId` is set to the restored group before saving in the
        // background.
        if (token.describeContents() == ParcelableFavoriteGroup.favoriteGroupClassHash) {
            selectedGroupId = ((ParcelableFavoriteGroup) token).getId();
            ((ParcelableFavoriteGroup) token).saveInBackground();
        } else if (token.describeContents() == ParcelableFavoriteRecipeList.recipeClassHash) {
            selectedGroupId = ((ParcelableFavoriteRecipeList) token).getListId();
            ((ParcelableFavoriteRecipeList) token).saveInBackground();
        }
    }

    private void restoreSelection() {
        if ( twoPane ) {
            // If the group is already the selected item, `selectGroup` is called directly;
            // otherwise a simulated click goes through `FavoritesGroupClickListener`.
            if (groupList.getSelectedItemPosition() == groupPosition) {
                selectGroup(groupPosition);
            } else {
                groupList.performItemClick(groupList.getChildAt(groupPosition), groupPosition, groupList.getItemIdAtPosition(groupPosition));
            }
        } else {
            ActionBar ab = getSupportActionBar();
            if (ab.getSelectedNavigationIndex() == groupPosition) {
                selectGroup(groupPosition);
            } else if ( ab.getNavigationMode() != ActionBar.NAVIGATION_MODE_STANDARD ) {
                ab.setSelectedNavigationItem(groupPosition);
            }
        }
    }

    private void updateMenuState() {
        // The menu items are null until `onCreateOptionsMenu` runs, so each one is checked before
        // use.
        if (!groupAdapter.isEmpty()) {
            final FavoriteGroup group = (FavoriteGroup) groupAdapter.getItem(groupPosition);
            if (group != null && group.getId() == 1) {
                if (editNameItem != null) {
                    editNameItem.setEnabled(false);
                }
                if (deleteGroupItem != null) {
                    deleteGroupItem.setEnabled(false);
                }
            } else {
                if (editNameItem != null) {
                    editNameItem.setEnabled(true);
                }
                if (deleteGroupItem != null) {
                    deleteGroupItem.setEnabled(true);
                }
            }
        }
    }

    private void showFavoriteGroupsDialog() {
        // Only opens when a recipe is waiting to be placed; `addRecipeToGroup` sets the id first.
        if ( editingRecipeId > 0 ) {
            FavoriteGroupDialogFragment dialog = FavoriteGroupDialogFragment.newInstance(editingRecipeId);
            dialog.show(getSupportFragmentManager(), "favoriteGroups");
        }
    }

    private void showNewGroupDialog() {
        EditGroupNameDialogFragment dialog = new EditGroupNameDialogFragment();
        dialog.show(getSupportFragmentManager(), "newGroup");
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        selectGroup(itemPosition);
        return true;
    }

    @Override
    public Loader<List<FavoriteGroup>> onCreateLoader(int i, Bundle bundle) {
        return new FavoriteGroupLoader(this);
    }

    public void loadGroups(Loader<List<FavoriteGroup>> listLoader, List<FavoriteGroup> favoriteGroups) {
        String currentFavoritesGroup = Prefs.getFavoritesGroup(getApplicationContext());
        // Rebuilds the group list and sets `groupPosition` to the group matching the stored name,
        // or the new group's name if one is pending. For example, with groups A, B, C and "B"
        // stored, the position becomes 1. If no name matches, the old position is kept.
        groupAdapter.clear();
        for ( int index = 0; index < favoriteGroups.size(); index++ ) {
            FavoriteGroup group = favoriteGroups.get(index);
            groupAdapter.add(group);
            String groupName = group.getGroupName();
            if ( !pendingGroupSelect && groupName.equals(currentFavoritesGroup) ) {
                groupPosition = index;
            } else if ( pendingGroupSelect && groupName.equals(pendingGroupName) ) {
                groupPosition = index;
            }
        }
        // A pending name applies to one load only.
        if ( pendingGroupSelect ) {
            pendingGroupSelect = false;
        }
        groupAdapter.notifyDataSetChanged();
        updateMenuState();
        // Selection is restored after the adapter is refilled, so `selectGroup` sees the new
        // groups.
        restoreSelection();
    }

    @Override
    public void onLoaderReset(Loader<List<FavoriteGroup>> listLoader) {
    }

    @Override
    public void onNewGroupRequested() {
        showNewGroupDialog();
    }

    @Override
    public void onGroupNamed(String groupName) {
        // Records the new group's name for the next `loadGroups`, then goes back to the
        // favorite-groups dialog if a recipe is still waiting for a group.
        pendingGroupSelect = true;
        pendingGroupName = groupName;
        showFavoriteGroupsDialog();
    }

    @Override
    public void onFavoritesSaved() {
        // The groups changed, so they are reloaded through `loadGroups`.
        getSupportLoaderManager().restartLoader(0, null, this);
    }
}
