/*
 * Shows one shopping list at a time, chosen from an action bar spinner, with its ingredients and,
 * when the layout has it, its recipes. Loader 0, started from onCreateOptionsMenu, loads all lists
 * into the spinner adapter. onListsLoaded picks a list by the name saved in Prefs or a name just
 * requested. syncNavigation and selectListAt then push that list to the fragments and save its
 * name. Menu actions rename, add to, delete, share or open the recipes of the selected list. An ad
 * view is requested on create, paused and resumed with the activity, and a timer task is scheduled
 * after each received ad.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.admarvel.android.ads.AdMarvelView;
import com.sylatia.redplaid.DeepLinks;
import com.sylatia.redplaid.ImageCacheProvider;
import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.fragments.AddEditListDialogFragment;
import com.sylatia.redplaid.fragments.AddShoppingIngredientFragment;
import com.sylatia.redplaid.fragments.OnNewListRequestListener;
import com.sylatia.redplaid.fragments.ShoppingListIngredientsFragment;
import com.sylatia.redplaid.fragments.ShoppingListRecipesFragment;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.loaders.ShoppingListsLoader;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.FormatUtils;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This activity shows all of the ingredients within a single shopping list.
 * <p/>
 * It also allows the user to perform actions on that list.
 */
public class ShoppingListActivity extends DrawerActivity implements LoaderManager.LoaderCallbacks<List<ShoppingList>>, ActionBar.OnNavigationListener, AdMarvelView.AdMarvelViewListener, ImageCacheProvider, OnNewListRequestListener {

    private AdMarvelView adView;

    private ShoppingListIngredientsFragment ingredientsFragment;
    private ShoppingListRecipesFragment recipesFragment;

    private ShoppingListSpinnerAdapter listAdapter;

    private ImageLoader imageLoader;

    /**
     * Index into listAdapter of the shown list. It is restored from saved state, but each
     * onListsLoaded resets it from the list names.
     */
    private int selectedPosition;

    /**
     * Null until onCreateOptionsMenu runs, which is why updateMenuState checks them.
     */
    private MenuItem editListNameItem;
    private MenuItem deleteListItem;

    /**
     * Set by onNewListRequested and consumed by the next onListsLoaded, which selects the list
     * with this name instead of the one saved in Prefs.
     */
    private String pendingListName;
    private boolean hasPendingListName = false;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list);

        ingredientsFragment = (ShoppingListIngredientsFragment) getSupportFragmentManager().findFragmentById(R.id.ingredients_fragment);
        recipesFragment = (ShoppingListRecipesFragment) getSupportFragmentManager().findFragmentById(R.id.recipes_fragment);
        // An image loader is needed only when the layout includes the recipes fragment; otherwise
        // getImageCache returns null.
        if(recipesFragment != null) {
            imageLoader = getAppImageLoader();
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // List mode turns the action bar into a spinner backed by listAdapter, and choices arrive
        // in onNavigationItemSelected.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        listAdapter = new ShoppingListSpinnerAdapter(this);
        getSupportActionBar().setListNavigationCallbacks(listAdapter, this);
        // Taken now so that onStart starts the loader manager kept over a recreation, whose lists
        // loader onCreateOptionsMenu reuses: support-v4 r7 starts only a manager already taken.
        getSupportLoaderManager();

        if(savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("savedGroupPosition");
        }

        adView = (AdMarvelView) findViewById(R.id.ad);
        adView.setEnableClickRedirect(false);
        adView.setDisableAnimation(false);
        adView.setListener(this);
        adView.setEnableAutoScaling(true);
        // The app version is sent with the ad request as a keyword.
        Map<String, String> keywords = new HashMap<String, String>();
        keywords.put("APP_VERSION", FormatUtils.getAppVersion(this));
        adView.requestNewAd(keywords,"PARTNER_ID_PLACEHOLDER","SITE_ID_PLACEHOLDER",this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad view is paused and resumed in step with the activity.
        AdMarvelView.resume(this, null, adView);
        AnalyticsTracker.trackPageWithDetails(this, "Shopping", "MyShoppingList", null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdMarvelView.pause(this, null, adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.shopping_list_menu, menu);
        editListNameItem = menu.findItem(R.id.menu_edit_list_name);
        deleteListItem = menu.findItem(R.id.menu_delete_list);
        // Starting the loader here, after the edit and delete items are found, lets
        // updateMenuState reach them when the lists arrive; on later menu rebuilds, initLoader
        // reuses the existing loader.
        getSupportLoaderManager().initLoader(0, null, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With no lists loaded, every item goes to the default handling, so the casts below never
        // see an empty adapter.
        if (listAdapter == null || listAdapter.isEmpty()) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {
            case R.id.menu_edit_list_name:
                showEditListDialog((ShoppingList) listAdapter.getItem(selectedPosition));
                return true;
            case R.id.menu_add_item:
                AddShoppingIngredientFragment addFrag = AddShoppingIngredientFragment.newInstance(((ShoppingList) listAdapter.getItem(selectedPosition)).getId());
                addFrag.show(getSupportFragmentManager(), "addFrag");
                return true;
            case R.id.menu_delete_list:
                deleteList((ShoppingList) listAdapter.getItem(selectedPosition));
                return true;
            case R.id.menu_share:
                // Generate shopping list text
                StringBuilder sb = new StringBuilder();
                // The shared text is the header, a blank line, the ingredient text, a newline, and
                // then the footer carrying the store link, which is the store URL followed by the
                // package name.
                sb.append(getString(R.string.shopping_share_header));
                sb.append("\n\n");
                sb.append(ingredientsFragment.buildShoppingListText());
                sb.append("\n");
                String appUrl = String.format("%s%s", FormatUtils.getStoreUrl(this, true), getPackageName());
                sb.append(getString(R.string.shopping_share_footer, appUrl));

                ShoppingList selectedList = (ShoppingList) listAdapter.getItem(selectedPosition);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type steers the chooser toward email apps, and the list name
                // becomes the subject.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_SUBJECT, selectedList.getName());
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                startActivity(Intent.createChooser(intent, getString(R.string.shopping_share_chooser_title)));
                return true;
            case R.id.menu_recipes:
                // Start new activity
                ShoppingList selected = (ShoppingList) listAdapter.getItem(selectedPosition);
                Intent recipesIntent = new Intent(this, ShoppingListRecipeActivity.class);
                // ShoppingListRecipeActivity reads these two extras by the same keys.
                recipesIntent.putExtra("com.sylatia.redplaid.listDbId", selected.getId());
                recipesIntent.putExtra("com.sylatia.redplaid.listName", selected.getName());
                startActivity(recipesIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("savedGroupPosition", selectedPosition);
    }

    private void syncNavigation() {
        final ActionBar actionBar = getSupportActionBar();
        // If the spinner already shows selectedPosition, no navigation change occurs, so the list
        // is applied directly. Otherwise the spinner is moved and onNavigationItemSelected applies
        // the list.
        if (actionBar.getSelectedNavigationIndex() == selectedPosition) {
            selectListAt(selectedPosition);
        } else if (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_STANDARD) {
            actionBar.setSelectedNavigationItem(selectedPosition);
        }
    }

    private void selectListAt(int position) {
        if (listAdapter.isEmpty()) {
            return;
        }
        // The last adapter position is the new-list entry, not a list. The spinner is first put
        // back on the current list, then the create dialog opens. For example, with lists at 0 to
        // 2 and the entry at 3, picking 3 while list 1 is shown moves the spinner back to 1.
        if (position == listAdapter.getCount() - 1) {
            syncNavigation();
            showNewListDialog();
        } else {
            selectedPosition = position;
            ShoppingList newList = (ShoppingList) listAdapter.getItem(position);
            ingredientsFragment.selectList(newList.getId());
            if(recipesFragment != null) {
                recipesFragment.setListDbId(newList.getId());
            }
            updateMenuState();

            // Saving the name lets onListsLoaded select this list again after a reload.
            Prefs.setShoppingList(getApplicationContext(), newList.getName());
        }
    }
    private void showNewListDialog() {
        AddEditListDialogFragment dialog = new AddEditListDialogFragment();
        dialog.show(getSupportFragmentManager(), "newList");
    }

    private void showEditListDialog(ShoppingList groupToEdit) {
        ShoppingList group = groupToEdit != null ? groupToEdit : (ShoppingList) listAdapter.getItem(selectedPosition);
        AddEditListDialogFragment dialog = AddEditListDialogFragment.newInstance(group.getName(), group.getId());
        dialog.show(getSupportFragmentManager(), "editGroup");
    }

    private void deleteList(ShoppingList group) {
        // The selection steps back one position, clamped at 0: deleting at 2 leaves 1, and
        // deleting at 0 keeps 0.
        selectedPosition--;
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        // The list with id 1 is never passed to the task, and updateMenuState also disables rename
        // and delete for it.
        if(group.getId() != 1) {
            ClearShoppingListTask task = new ClearShoppingListTask(this, group);
            task.execute();
        }
    }

    private void updateMenuState() {

        if (listAdapter.isEmpty()) {
            return;
        }

        ShoppingList currentGroup = (ShoppingList) listAdapter.getItem(selectedPosition);

        // Only the list with id 1 is locked; every other list can be renamed and deleted.
        if(currentGroup != null && currentGroup.getId()==1) {
            if(editListNameItem != null) {
                editListNameItem.setEnabled(false);
            }
            if(deleteListItem != null) {
                deleteListItem.setEnabled(false);
            }
        } else {
            if(editListNameItem != null) {
                editListNameItem.setEnabled(true);
            }
            if(deleteListItem != null) {
                deleteListItem.setEnabled(true);
            }
        }
    }

    @Override
    public ImageLoader getImageCache() {
        return imageLoader;
    }

    @Override
    public void onNewListRequested(String listName) {
        // Only stored here; it takes effect on the next onListsLoaded.
        hasPendingListName = true;
        pendingListName = listName;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        selectListAt(itemPosition);
        return true;
    }

    // Loader callbacks
    @Override
    public Loader<List<ShoppingList>> onCreateLoader(int id, Bundle args) {
        return new ShoppingListsLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<ShoppingList>> loader, List<ShoppingList> lists) {
        onListsLoaded(loader, lists);
    }

    @Override
    public void onLoaderReset(Loader<List<ShoppingList>> loader) {
    }

    public void onListsLoaded(Loader<List<ShoppingList>> loader, List<ShoppingList> lists) {
        // The adapter is rebuilt on each load. Position 0 is the default, and a name match
        // overrides it: the pending name if one was requested, otherwise the name saved in Prefs.
        // The last match wins on duplicate names. For example, lists Groceries and Party with the
        // pending name Party select 1.
        listAdapter.clear();
        selectedPosition = 0;
        String listName = Prefs.getShoppingList(getApplicationContext());
        for(int i=0; i<lists.size(); i++) {
            listAdapter.add(lists.get(i));
            if(!hasPendingListName && lists.get(i).getName().equals(listName)) {
                selectedPosition = i;
            } else if(hasPendingListName && lists.get(i).getName().equals(pendingListName)){
                selectedPosition = i;
            }
        }
        // The pending name applies to one load only.
        if(hasPendingListName) {
            hasPendingListName = false;
        }
        listAdapter.notifyDataSetChanged();
        // syncNavigation applies the chosen list, then updateMenuState enables or disables rename
        // and delete for it.
        syncNavigation();
        updateMenuState();
    }

    @Override
    public void onReceiveAd(AdMarvelView view) {
        // Each received ad schedules one ShoppingRefreshTimerTask, given this activity, 10000 ms
        // later on a new Timer thread.
        Timer timer = new Timer();
        TimerTask task = new ShoppingRefreshTimerTask(this);
        timer.schedule(task, 10000);
    }

    @Override
    public void onFailedToReceiveAd(AdMarvelView view, int errorCode, com.admarvel.android.ads.AdMarvelUtils.ErrorReason reason) {

    }

    @Override
    public void onClickAd(AdMarvelView view, String url) {
        // An ad click starts an activity only when DeepLinks resolves the URL to an intent;
        // otherwise nothing happens.
        Intent intent = DeepLinks.resolveIntent(url);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void b(AdMarvelView view) {

    }

    public void refreshAd() {
        adView.requestNewAd();
    }
}
