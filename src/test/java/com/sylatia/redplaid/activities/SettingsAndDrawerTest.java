/*
 * Checks the sliding drawer shared by the drawer screens, using the settings screen as the host,
 * along with the pages loaded by the about, help and free-issue screens and the settings list.
 * Each test builds its own activities through Robolectric. setUp clears preferences so that a text
 * size or chapter choice from one test cannot carry into the next. The helpers openDrawer,
 * clickRow, chapterRow and textSizeRow find rows by position or by text, so the tests depend on
 * the order of the drawer and settings lists. Only the chapter test starts a content server, and
 * it stops that server in a finally block.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.utils.FormatUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The drawer of every drawer screen, its pages, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1400dp")
public class SettingsAndDrawerTest {

    @Before
    public void setUp() {
        // Wipes stored preferences so each test starts as a fresh install would.
        TestSupport.clearPreferences();
    }

    @Test
    public void homeButtonTogglesTheDrawerAndItsActionBar() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // The title before any drawer action; the toggles below must return to it.
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());

        // Opening the drawer switches the bar to the app's name, and a second home click closes it
        // and puts the screen title back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertEquals("Red Plaid", activity.getSupportActionBar().getTitle().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());

        // Left with the drawer open and come back to: closing it still brings the screen's bar back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Takes the activity through a full stop and restart while the drawer is open; the next
        // home click closes it and must still restore the screen's title.
        controller.pause().stop().restart().start().resume();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        // Each index is a drawer row position. Null marks a row that opens no screen, and settings
        // is skipped because it is the host screen. Rows 10 and 11 lie past the end of this list
        // and are checked separately below.
        List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, FavoritesActivity.class,
                SearchActivity.class, ShoppingListActivity.class, HowToActivity.class, null, SettingsActivity.class,
                AboutUsActivity.class, HelpActivity.class, FreeIssueActivity.class);
        for (int row = 0; row < screens.size(); row++) {
            if (screens.get(row) == null || screens.get(row) == SettingsActivity.class) {
                continue;
            }
            // A fresh host is needed for every row, because opening another screen finishes the
            // one it came from.
            SettingsActivity activity = openDrawer();
            clickRow(activity, row);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(row).getName(), started.getComponent().getClassName());
            // The drawer finishes the host after it starts the chosen screen.
            assertTrue(activity.isFinishing());
            // The screen itself comes up with its layout.
            Activity screen = Robolectric.buildActivity(screens.get(row), started).setup().get();
            assertTrue(screen.findViewById(android.R.id.content) != null);
        }

        // Its own entry only closes the drawer.
        SettingsActivity activity = openDrawer();
        // Row 6 is the settings entry, the host's own screen.
        clickRow(activity, 6);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // Nothing is started when the current screen's entry is chosen; the drawer just closes.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Row 10 views the app's store page: getStoreUrl with false gives the prefix, and the
        // package name is appended to it.
        clickRow(activity, 10);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(FormatUtils.getStoreUrl(activity, false) + "com.sylatia.redplaid", rate.getDataString());

        // Row 11 shares by email (message/rfc822), with the store link built by getStoreUrl with
        // true somewhere in the text.
        clickRow(activity, 11);
        Intent tell = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tell.getAction());
        assertEquals("message/rfc822", tell.getType());
        assertTrue(tell.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains(FormatUtils.getStoreUrl(activity, true) + "com.sylatia.redplaid"));
    }

    @Test
    public void aboutHelpAndFreeIssueLoadTheirPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about page is a bundled asset loaded into the screen's web view.
        assertEquals("file:///android_asset/about_us.html",
                shadowOf((WebView) about.findViewById(R.id.about_us)).getLastLoadedUrl());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("http://www.recipes-help.example/android-frequently-asked-questions",
                shadowOf(help.webView).getLastLoadedUrl());

        FreeIssueActivity freeIssue = Robolectric.buildActivity(FreeIssueActivity.class).setup().get();
        // Only the start of the free-issue address is checked.
        assertTrue(shadowOf(freeIssue.webView).getLastLoadedUrl().startsWith("https://w1.subscriptions.example/"));
    }

    @Test
    public void textSizeChoicePersists() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner sizes = (Spinner) textSizeRow(activity).findViewById(R.id.settings_text_size_sp);
        // Position 3 of the text-size spinner must end up stored as a recipe text size of 24.
        sizes.setSelection(3);
        // Idles the main looper so posted work, including the spinner's selection callback, runs
        // before the preference is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(24f, Prefs.getRecipeTextSize(activity), 0f);

        // A second instance reads the preference back and must select the same position.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(3, ((Spinner) textSizeRow(again).findViewById(R.id.settings_text_size_sp)).getSelectedItemPosition());
    }

    @Test
    public void untickedOwnedChapterLeavesTheHomeList() throws Exception {
        // This test needs synced chapters, so it starts its own server and stops it in finally,
        // even when an assertion fails.
        ContentServer server = TestSupport.startServer();
        try {
            TestSupport.reopenDownloadQueue();
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Six recipes is the count of the two free packs once downloaded, which is the same
            // wait the search tests use.
            TestSupport.idleUntil(() -> DatabaseManager.INSTANCE.getDaoSession().getRecipeDao().queryBuilder().count() == 6, 30000);
            CheckedTextView row = chapterRow(settings, "Pantry Raid");
            // An owned chapter starts ticked.
            assertTrue(row.isChecked());
            row.performClick();
            TestSupport.settle(300, 5000);

            // Still owned, so still listed, unticked; and home leaves it out.
            assertFalse(chapterRow(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "Pantry Raid").isChecked());
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for up to 20 seconds until the home list holds more than one item.
            TestSupport.idleUntil(() -> home.items != null && home.items.size() > 1, 20000);
            List<String> chapters = MainActivityTest.texts(home.chapterList, R.id.chapter_name);
            // The chapter list is the failure message, so a failing run shows what home actually
            // listed.
            assertTrue(chapters.toString(), chapters.contains("Holiday Table") && !chapters.contains("Pantry Raid"));
        } finally {
            server.stop();
        }
    }

    // ---- helpers ----

    private static SettingsActivity openDrawer() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the drawer directly, then idles the looper so its rows are laid out before
        // clickRow looks them up.
        activity.getSlidingMenu().showMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(SettingsActivity activity, int row) {
        ListView drawer = (ListView) activity.getSlidingMenu().findViewById(R.id.drawer_list);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position; the row is passed as both the position and the id.
        drawer.performItemClick(drawer.getChildAt(row - drawer.getFirstVisiblePosition()), row, row);
    }

    private static CheckedTextView chapterRow(SettingsActivity activity, String title) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.settings_list_view);
        // The chapter rows fill in after the screen is built, so this waits up to 10 seconds for a
        // text1 view with the title.
        TestSupport.idleUntil(() -> MainActivityTest.texts(list, android.R.id.text1).contains(title), 10000);
        // Chapter rows are cast to CheckedTextView, so they are expected to be checkable text
        // rows.
        return (CheckedTextView) MainActivityTest.viewWithText(list, android.R.id.text1, title);
    }

    private static View textSizeRow(SettingsActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.settings_list_view);
        // Waits for at least one laid-out row, then returns the first child, which is where the
        // text-size spinner is looked up.
        TestSupport.idleUntil(() -> list.getChildCount() > 0, 10000);
        return list.getChildAt(0);
    }
}
