/*
 * Tests how-to content from the bundled plist under Robolectric with a lazily loaded application.
 * Before each test, cached preferences are cleared and the test waits until the stored plist
 * version reads 1, which marks the import as finished. One test reads the imported categories and
 * how-tos straight from the DAOs. Another walks from the category list to a category's items and
 * then to the web page and video screens. A third, under a tablet configuration, checks that the
 * items appear in a grid beside the categories without starting another activity.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.VideoView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.HowToCategory;
import com.sylatia.redplaid.greendao.HowToCategoryDao;
import com.sylatia.redplaid.greendao.HowToDao;
import com.sylatia.redplaid.widgets.GridViewCompat;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** How-tos from the bundled plist: the import at the start, the categories, the items and their pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HowToTest {

    @Before
    public void freshStart() throws Exception {
        TestSupport.clearPreferencesCache();
        // The start imports the plist in the background and then records its version.
        TestSupport.idleUntil(() -> Prefs.getHowToPlistVersion(RuntimeEnvironment.getApplication()) == 1, 10000);
    }

    @Test
    public void startImportFillsCategoriesAndHowTosFromThePlist() {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        List<String> categories = new ArrayList<String>();
        // Ordering by Id gives the categories in the order their rows were inserted, which the
        // assertion expects to be Knife Skills, Baking Basics, Cooking Methods.
        for (Object category : session.getHowToCategoryDao().queryBuilder().orderAsc(new Property[]{HowToCategoryDao.Properties.Id}).list()) {
            categories.add(((HowToCategory) category).getTitle());
        }
        assertEquals(Arrays.asList("Knife Skills", "Baking Basics", "Cooking Methods"), categories);
        // Six how-tos across the three categories, two per category as the later tests list them.
        assertEquals(6, session.getHowToDao().queryBuilder().list().size());

        HowTo flour = (HowTo) session.getHowToDao().queryBuilder().where(HowToDao.Properties.Title.eq("Measuring Flour")).unique();
        assertEquals("web", flour.getType());
        assertEquals("http://127.0.0.1:8089/howto/measure-flour.html", flour.getUrl());
        // getIsFeatured returns a Boolean, and comparing it with Boolean.TRUE makes a null value
        // fail too.
        assertEquals(Boolean.TRUE, flour.getIsFeatured());
        assertEquals("Baking Basics", ((HowToCategory) session.getHowToCategoryDao().queryBuilder()
                .where(HowToCategoryDao.Properties.Id.eq(flour.getHowToCategoryId())).unique()).getTitle());
        HowTo creaming = (HowTo) session.getHowToDao().queryBuilder().where(HowToDao.Properties.Title.eq("Creaming Butter and Sugar")).unique();
        assertEquals(Boolean.FALSE, creaming.getIsFeatured());
    }

    @Test
    public void aCategoryListsItsHowTosAndEachOpensItsPage() throws Exception {
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        // Screens.find takes the first AbsListView inside the category fragment, so the test does
        // not depend on that list's id.
        AbsListView categoryList = Screens.find(activity.findViewById(R.id.how_to_category_fragment), AbsListView.class);
        TestSupport.idleUntil(() -> categoryList.getChildCount() == 3, 10000);
        assertEquals(Arrays.asList("Knife Skills", "Baking Basics", "Cooking Methods"), MainActivityTest.texts(categoryList, R.id.text));

        // Position 1 is Baking Basics, whose detail lists two items, with Measuring Flour second.
        categoryList.performItemClick(categoryList.getChildAt(1), 1, 1);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowToDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        HowToDetailActivity detail = Robolectric.buildActivity(HowToDetailActivity.class, detailIntent).setup().get();
        AbsListView items = (AbsListView) detail.findViewById(R.id.how_to_list_view);
        TestSupport.idleUntil(() -> items.getChildCount() == 2, 10000);
        assertEquals(Arrays.asList("Creaming Butter and Sugar", "Measuring Flour"), MainActivityTest.texts(items, R.id.text));

        // Measuring Flour is of type web, so tapping it starts HowToWebViewActivity, which loads
        // the how-to's stored URL.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(HowToWebViewActivity.class.getName(), web.getComponent().getClassName());
        HowToWebViewActivity page = Robolectric.buildActivity(HowToWebViewActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1:8089/howto/measure-flour.html",
                shadowOf((WebView) page.findViewById(R.id.how_to_view)).getLastLoadedUrl());

        // The other Baking Basics item starts the video screen, which is given the video's URI.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(HowToVideoActivity.class.getName(), video.getComponent().getClassName());
        HowToVideoActivity player = Robolectric.buildActivity(HowToVideoActivity.class, video).setup().get();
        assertEquals("http://127.0.0.1:8089/howto/creaming.mp4",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void onATabletTheHowTosShowBesideTheCategories() throws Exception {
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        AbsListView categories = Screens.find(activity.findViewById(R.id.how_to_category_fragment), AbsListView.class);
        TestSupport.idleUntil(() -> categories.getChildCount() == 3, 10000);

        // The first category's how-tos show at once; another category's replace them in place.
        GridViewCompat grid = (GridViewCompat) activity.findViewById(R.id.how_to_grid_view);
        List<String> knifeSkills = Arrays.asList("Chopping an Onion", "Choosing a Chef's Knife");
        // The first category's items fill the grid with no tap, so the test waits for the exact
        // Knife Skills titles.
        TestSupport.idleUntil(() -> MainActivityTest.texts(grid, R.id.text).equals(knifeSkills), 10000);
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        List<String> cookingMethods = Arrays.asList("Searing Meat", "Blanching Vegetables");
        TestSupport.idleUntil(() -> MainActivityTest.texts(grid, R.id.text).equals(cookingMethods), 10000);
        // On a tablet a category tap replaces the grid contents and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Searing Meat, the first cell, opens the video screen directly from the tablet layout.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(HowToVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
