package com.sylatia.redplaid.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.network.requests.ChaptersRequest;
import com.sylatia.redplaid.utils.image.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * Base for screens with the sliding drawer. It caches the screen's action bar settings: onOpened()
 * swaps in a default bar and onClosed() puts the cached settings back.
 */
public class DrawerActivity extends com.slidingmenu.lib.app.SlidingFragmentActivity implements SlidingMenu.OnOpenedListener, SlidingMenu.OnClosedListener {
    final Activity activity = this;

    private CharSequence actionBarTitle;
    private int actionBarNavMode;
    private int actionBarDisplayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBehindContentView(R.layout.drawer);

        setTheme(R.style.BaseTheme_Sliding);

        // Slide menu config
        SlidingMenu menu = getSlidingMenu();
        setSlidingActionBarEnabled(false);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setOnOpenedListener(this);
        menu.setOnClosedListener(this);
        // customize the SlidingMenu
        menu.setBehindWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics())));

        // Activity items
        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        // The list order is the row order; DrawerItemClickListener looks up items by row position
        // in this same list.
        items.add(new ActivityItem(this, MainActivity.class, R.drawable.icon_recipes, R.string.drawer_recipes));
        items.add(new ActivityItem(this, FavoritesActivity.class, R.drawable.icon_favorites, R.string.drawer_favorites));
        items.add(new ActivityItem(this, SearchActivity.class, R.drawable.icon_search, R.string.drawer_search));
        items.add(new ActivityItem(this, ShoppingListActivity.class, R.drawable.icon_list, R.string.drawer_shopping_list));
        items.add(new ActivityItem(this, HowToActivity.class, R.drawable.icon_howto, R.string.drawer_how_to));

        // "More" section: settings, info, rate, share
        items.add(new DrawerHeaderItem(this, R.string.drawer_more_title));
        // These entries pass -1 in place of an icon resource.
        items.add(new ActivityItem(this, SettingsActivity.class, -1, R.string.drawer_settings));
        items.add(new ActivityItem(this, AboutUsActivity.class, -1, R.string.drawer_about_us));
        items.add(new ActivityItem(this, HelpActivity.class, -1, R.string.drawer_help));
        items.add(new ActivityItem(this, FreeIssueActivity.class, -1, R.string.drawer_free_issue));
        items.add(new RateAppItem(this, R.string.drawer_rate_app));
        items.add(new TellFriendItem(this, R.string.drawer_tell_friend));
        items.add(new DrawerLogoItem(this, R.drawable.logo_bhg));

        DrawerAdapter adapter = new DrawerAdapter(this, getLayoutInflater());
        ListView navList = (ListView) menu.findViewById(R.id.drawer_list);
        navList.setAdapter(adapter);
        adapter.setItems(items);

        // On item click
        navList.setOnItemClickListener(new DrawerItemClickListener(this, items, adapter, this));

        // Enable the action bar button to open menu
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same once-only purchase check as in BaseActivity, via DrawerNetworkListener.
        new ChaptersRequest(this, (RedPlaidApplication) getApplication()).fetchChapters(false, new DrawerNetworkListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar actionBar = getSupportActionBar();
        // Caches the screen's own action bar state so it can be put back after the default bar has
        // replaced it. With the drawer open the bar is the default one, and onOpened() has cached the
        // screen's already.
        if (!getSlidingMenu().isMenuShowing()) {
            actionBarTitle = actionBar.getTitle();
            actionBarNavMode = actionBar.getNavigationMode();
            actionBarDisplayOptions = actionBar.getDisplayOptions();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore cached action bar and reapply the opened-drawer action bar
        if (savedInstanceState != null && savedInstanceState.getBoolean("drawerOpened")) {
            // This only happens when the drawer was open. The saved values are then the screen's
            // own, which onClosed() puts back later.
            actionBarTitle = savedInstanceState.getString("actionBarTitle");
            actionBarNavMode = savedInstanceState.getInt("actionBarNavMode");
            actionBarDisplayOptions = savedInstanceState.getInt("actionBarDisplayOptions");
            applyDefaultActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // toggle slidable menu
            toggle();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // override default behavior and let the slide menu handle back
        SlidingMenu menu = getSlidingMenu();
        // super is not called, so the default back handling does not run here.
        menu.showContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onRestoreInstanceState.
        outState.putCharSequence("actionBarTitle", actionBarTitle);
        outState.putInt("actionBarNavMode", actionBarNavMode);
        outState.putInt("actionBarDisplayOptions", actionBarDisplayOptions);
        outState.putBoolean("drawerOpened", getSlidingMenu().isMenuShowing());
    }

    protected ImageLoader getAppImageLoader() {
        // Requires the application to be a RedPlaidApplication.
        return ((RedPlaidApplication) getApplication()).getImageCache();
    }

    @Override
    public void onOpened() {
        // Cache current values
        ActionBar actionBar = getSupportActionBar();
        // Caches the current bar before applyDefaultActionBar overwrites it.
        actionBarTitle = actionBar.getTitle();
        actionBarNavMode = actionBar.getNavigationMode();
        actionBarDisplayOptions = actionBar.getDisplayOptions();
        applyDefaultActionBar();
    }

    @Override
    public void onClosed() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(actionBarTitle);
        actionBar.setNavigationMode(actionBarNavMode);
        // setDisplayOptions replaces all display flags, so the cached flags decide whether
        // home-as-up stays on.
        actionBar.setDisplayOptions(actionBarDisplayOptions);
    }

    /**
     * Apply default action bar styling before we start modifying it.
     */
    private void applyDefaultActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.app_name);
    }
}
