/*
 * Drives the search screen under Robolectric against a local content server. setUp must run first:
 * it starts a fresh install with the server, builds the activity, and waits until six recipes are
 * stored, so every query runs against the same synced data. Each test hands an ACTION_SEARCH
 * intent to that activity through search(), waits for result rows or the no-data text, and reads
 * the row titles back through results(). tearDown stops the server so the next test can start its
 * own.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Searching the synced recipes: words, recent searches, the time and category filters, the upsell footer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1400dp")
public class SearchActivityTest {
    private ContentServer server;
    /**
     * Kept so that search() can hand new intents to the same activity instance.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
        // The drawer screen syncs the chapters itself; the two free packs download.
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // Polls for up to 30 seconds until six recipes are stored; a query run before that would
        // see only part of the catalogue.
        TestSupport.idleUntil(() -> DatabaseManager.INSTANCE.getDaoSession().getRecipeDao().queryBuilder().count() == 6, 30000);
        TestSupport.settle(300, 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWordOfATitleFindsThatRecipeAndIsRemembered() throws Exception {
        search("spaghetti");
        assertEquals(Arrays.asList("Lemon Garlic Spaghetti"), results());

        // Reads the recent-searches provider directly, so the test shows the word was saved and
        // not only searched.
        Cursor recent = controller.get().getContentResolver().query(
                Uri.parse("content://com.sylatia.redplaid.RecentSearchesProvider/suggestions"),
                new String[] {"query"}, null, null, null);
        // The first row's query column must hold the word just searched.
        assertTrue(recent.moveToFirst());
        assertEquals("spaghetti", recent.getString(0));
        recent.close();
    }

    @Test
    public void cookingTimeAndCategoryFiltersNarrowTheResults() throws Exception {
        // "oil" is in the ingredients of the spaghetti (about 22 minutes) and the squash (55 minutes, healthy).
        search("oil");
        // Both recipes match before any filter is applied.
        assertEquals(2, results().size());

        Spinner times = (Spinner) controller.get().findViewById(R.id.time_spinner);
        // This keeps the 22-minute spaghetti and drops the 55-minute squash.
        times.setSelection(2); // 30 minutes or less
        TestSupport.idleUntil(() -> results().size() == 1, 10000);
        assertEquals(Arrays.asList("Lemon Garlic Spaghetti"), results());

        // Resetting the time filter and waiting for both rows again means the category filter
        // below is tested on its own.
        times.setSelection(0);
        TestSupport.idleUntil(() -> results().size() == 2, 10000);
        controller.get().findViewById(R.id.filter_button).performClick();
        TestSupport.settle(200, 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the Healthy category through the shared helper in MainActivityTest.
        MainActivityTest.checkFilter(dialog, "Healthy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> results().size() == 1, 10000);
        assertEquals(Arrays.asList("Maple Roasted Squash"), results());
        // The filter button's label switches to the "on" text while a category filter is active.
        assertEquals(controller.get().getString(R.string.filter_button_on),
                ((TextView) controller.get().findViewById(R.id.filter_button)).getText().toString());
    }

    @Test
    public void theServerOffersAnUnownedChapterBelowTheResults() throws Exception {
        search("chicken");
        // Sorted because the screen's order is not part of the check, only which two titles
        // appear.
        assertEquals(Arrays.asList("Cranberry Walnut Stuffing", "Smoky Black Bean Soup"), sorted(results()));
        View upsell = controller.get().findViewById(R.id.first_upsell_chapter);
        // The upsell row fills in later, so the test waits up to 10 seconds for it to show instead
        // of checking at once.
        TestSupport.idleUntil(upsell::isShown, 10000);
        assertTrue(MainActivityTest.texts(upsell, 0).contains("Weeknight Suppers"));

        upsell.performClick();
        Intent preview = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChapterPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Finds the local row for server chapter 4101, because the preview extra carries the
        // database id and not the server id.
        Chapter chapter = (Chapter) DatabaseManager.INSTANCE.getDaoSession().getChapterDao().queryBuilder()
                .where(ChapterDao.Properties.ChapterId.eq("4101")).unique();
        // A value of -1 here would mean the extra was missing.
        assertEquals((long) chapter.getId(), preview.getLongExtra("com.sylatia.redplaid.chapterId", -1));
    }

    @Test
    public void anEmptyQueryShowsNoResults() throws Exception {
        search("");
        // An empty query still has to end with the no-data text visible, which is also what
        // search() waits for.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_data_text).getVisibility());
        assertTrue(results().isEmpty());
    }

    private void search(String query) throws InterruptedException {
        // newIntent delivers the search to the running activity instead of building a new one.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        View noData = controller.get().findViewById(R.id.no_data_text);
        // Covers both outcomes: it stops waiting once at least one result row exists or the
        // no-data text is visible, for up to 10 seconds.
        TestSupport.idleUntil(() -> !results().isEmpty() || noData.getVisibility() == View.VISIBLE, 10000);
        TestSupport.settle(200, 5000);
    }

    private List<String> results() {
        // Titles read from each row's recipe_title view inside the results list.
        return MainActivityTest.texts(controller.get().findViewById(R.id.results), R.id.recipe_title);
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list, so the caller's list is changed as well.
        java.util.Collections.sort(list);
        return list;
    }
}
