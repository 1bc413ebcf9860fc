/*
 * Hosts the How-To category list and, when the layout includes it, a detail fragment beside it. A
 * category pick either reloads that detail fragment in place or opens `HowToDetailActivity`. A
 * pick of an item opens a video player for the video type and a web page otherwise. Fragments
 * obtain the shared image loader through `getImageLoader`.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.os.Bundle;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.fragments.GroupSelectionHost;
import com.sylatia.redplaid.fragments.HowToCategoryFragment;
import com.sylatia.redplaid.fragments.HowToFragment;
import com.sylatia.redplaid.fragments.HowToSelectionHost;
import com.sylatia.redplaid.utils.AnalyticsTracker;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class HowToActivity extends DrawerActivity implements GroupSelectionHost, HowToSelectionHost {
    /**
     * These are static, so each `onCreate` overwrites them for every instance of this activity.
     */
    private static HowToCategoryFragment categoryFragment;
    private static HowToFragment detailFragment;
    private static ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_activity);
        getSupportActionBar().setTitle(R.string.drawer_how_to);
        imageLoader = getAppImageLoader();
        categoryFragment = (HowToCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.how_to_category_fragment);
        detailFragment = (HowToFragment) getSupportFragmentManager().findFragmentById(R.id.how_to_fragment);

        // Without a detail pane beside it, the category list shows no checked item; with one, the
        // pane is seeded with category id -1 and the list shows a checked item.
        if ( detailFragment == null || ! detailFragment.isInLayout()) {
            categoryFragment.setItemChecked(false);
        }
        else {
            Bundle args = new Bundle();
            args.putLong("categoryId", -1);
            detailFragment.setSavedExtras(args);
            categoryFragment.setItemChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackPageWithDetails(this, "How-To", "Home", null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public void selectGroup(Long id) {
        // Two-pane: the detail reloads in place; otherwise a separate activity gets the category
        // id as its `categoryId` extra.
        if (detailFragment != null && detailFragment.isInLayout()) {
            Bundle args = new Bundle();
            args.putLong("categoryId", id);
            detailFragment.reloadDetails(args);
        } else {
            Intent groupDetailIntent = new Intent(getApplicationContext(), HowToDetailActivity.class);
            groupDetailIntent.putExtra("categoryId", id);
            startActivity(groupDetailIntent);
        }
    }

    @Override
    public void onHowToSelected(String url, String type) {
        // Only the exact `VIDEO_TYPE` string goes to the video player; every other type opens the
        // web page viewer.
        if (type.equals(HowToDetailActivity.VIDEO_TYPE)) {
            Intent intent = new Intent(getApplicationContext(), HowToVideoActivity.class);
            intent.putExtra("com.sylatia.redplaid.url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), HowToWebViewActivity.class);
            intent.putExtra("com.sylatia.redplaid.url", url);
            startActivity(intent);
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
