/*
 * Tests buying a paid chapter from its preview screen, the restore that runs when the home screen
 * starts, and that an owned chapter whose KEY does not verify is never downloaded. setUp starts a
 * fresh install with the content server. Tests then sync chapters or start the home screen, and
 * set what the store reports through PurchasingManager.setReceiptsForTest. tearDown clears the
 * receipts and stops the server, so a receipt from one test does not carry into the next. Results
 * are read straight from the chapters and recipes tables through raw queries.
 */
package com.sylatia.redplaid.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.activities.ChapterPreviewActivity;
import com.sylatia.redplaid.activities.MainActivity;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.network.ChapterParser;
import com.sylatia.redplaid.network.DownloadQueueManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying a chapter through the store stand-in, the restore of owned chapters, and the KEY check
 * that gates downloads. Chapter 4101 is the paid one in the content server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Product id whose receipt unlocks chapter 4101 in these tests.
     */
    private static final String SKU = "com.sylatia.redplaid.pack.weeknightsuppers";

    private ContentServer server;
    private RedPlaidApplication app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
        // isVerified and parseChapter take the application as an argument.
        app = (RedPlaidApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Called with no arguments to clear any receipt a test set.
        PurchasingManager.setReceiptsForTest();
        server.stop();
    }

    @Test
    public void buyingWhileTheStoreAnswersUnpaidLeavesTheChapterLocked() throws Exception {
        // Chapters must be synced before the preview can look up 4101.
        TestSupport.syncChapters();
        ChapterPreviewActivity activity = openPreview("4101");

        buy(activity);
        // A refused purchase changes nothing, so there is no state to wait for; the test settles
        // and then checks that nothing changed.
        TestSupport.settle(500, 2000);

        assertEquals("0", column("4101", "IS_OWNED"));
        // A null KEY and an empty one both count as having no key.
        assertTrue(column("4101", "KEY") == null || column("4101", "KEY").isEmpty());
        assertEquals(0, recipeCount("4101"));
        // No screen is opened after an unpaid purchase.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyingWithAStoreReceiptUnlocksTheChapterAndDownloadsItsPack() throws Exception {
        TestSupport.syncChapters();
        ChapterPreviewActivity activity = openPreview("4101");
        // The receipt is set after the preview has loaded and before Buy is tapped.
        PurchasingManager.setReceiptsForTest(SKU);

        buy(activity);
        // Waits up to 20 seconds for IS_DOWNLOADED to become 1, which means the pack was fetched.
        TestSupport.idleUntil(() -> "1".equals(column("4101", "IS_DOWNLOADED")), 20000);

        assertEquals("1", column("4101", "IS_OWNED"));
        assertTrue(chapter("4101").isVerified(app));
        assertTrue(recipeCount("4101") > 0);
        // A successful purchase opens the home screen on that chapter with the purchased flag set.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4101", opened.getStringExtra("chapter_id"));
        assertTrue(opened.getBooleanExtra("com.sylatia.redplaid.isPurchased", false));
    }

    @Test
    public void theStartUpRestoreGrantsWhatTheStoreHoldsAndRevokesTheRest() throws Exception {
        // First start: the store holds a receipt, so the restore after the first sync grants it.
        PurchasingManager.setReceiptsForTest(SKU);
        // The first start syncs and runs the restore; since the receipt is held, 4101 is granted
        // and downloaded.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> "1".equals(column("4101", "IS_DOWNLOADED")), 30000);
        assertTrue(chapter("4101").isVerified(app));
        // A full teardown, so the second start is a separate activity.
        first.pause().stop().destroy();

        // Next start: the store no longer holds it (refunded), so it is taken back.
        PurchasingManager.setReceiptsForTest();
        // A second start with no receipts held must revoke 4101.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> "0".equals(column("4101", "IS_OWNED")), 10000);
        // Revoking sets KEY to the empty string and puts both the owned and downloaded flags back
        // to 0.
        assertEquals("", column("4101", "KEY"));
        assertEquals("0", column("4101", "IS_DOWNLOADED"));
        assertFalse(chapter("4101").isVerified(app));
    }

    @Test
    public void anOwnedChapterWhoseKeyDoesNotVerifyIsNotDownloaded() throws Exception {
        // A chapter of an earlier catalogue that the server no longer lists, so no sync signs it
        // again, marked owned with a KEY not made on this install.
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // parseChapter is given the session, and update() below writes the changes to the stored
        // row.
        Chapter old = ChapterParser.parseChapter(new JSONObject(
                "{\"id\":\"4100\",\"name\":\"Old Suppers\",\"productId\":\"com.sylatia.redplaid.pack.oldsuppers\","
                        + "\"version\":{\"categoriesList\":[]}}"), session, app);
        old.setDownloaded(true); // IS_OWNED
        // A signature this install did not make, so verification of the chapter fails.
        old.setSignature("not-signed-here");
        old.update();

        // The sync queues the owned chapters that are not downloaded yet: the baked free one is
        // fetched, and the queue empties. A queued 4100 would stay in it, its pack not being served.
        TestSupport.syncChapters();
        // Waits until the free chapter is downloaded and takeNext finds nothing left in the queue.
        TestSupport.idleUntil(() -> "1".equals(column("RPB004420", "IS_DOWNLOADED"))
                && DownloadQueueManager.INSTANCE.takeNext() == null, 20000);
        // 4100 was owned but never fetched, because its KEY did not verify.
        assertEquals("0", column("4100", "IS_DOWNLOADED"));
    }

    /** Opens the chapter's preview as the home screen does, and waits until it has loaded. */
    private ChapterPreviewActivity openPreview(String chapterId) throws Exception {
        Intent intent = new Intent(app, ChapterPreviewActivity.class)
                .putExtra("com.sylatia.redplaid.chapterId", chapter(chapterId).getId().longValue());
        ChapterPreviewActivity activity = Robolectric.buildActivity(ChapterPreviewActivity.class, intent).setup().get();
        // The title becomes the chapter name once the preview has loaded.
        TestSupport.idleUntil(() -> "Weeknight Suppers".contentEquals(activity.getTitle()), 10000);
        return activity;
    }

    /** Taps Buy in the action bar. */
    private static void buy(ChapterPreviewActivity activity) {
        TextView buy = (TextView) activity.findViewById(R.id.menu_buy);
        // An enabled button showing the price means the store offer has loaded.
        assertTrue(buy.isEnabled());
        assertEquals("Buy for 2.99", buy.getText().toString());
        buy.performClick();
    }

    private static Chapter chapter(String chapterId) {
        // Looks up the chapter by its server chapter id.
        return Queries.findChapterById(DatabaseManager.INSTANCE.getDaoSession(), chapterId);
    }

    /** The stored value of a column of the chapter's row, as text. */
    private static String column(String chapterId, String column) {
        // The column name is pasted into the SQL, so it must be a literal column of chapters; only
        // the chapter id is bound as a parameter.
        Cursor cursor = DatabaseManager.INSTANCE.getDaoSession().getDatabase().rawQuery(
                "SELECT " + column + " FROM chapters WHERE CHAPTER_ID = ?", new String[] {chapterId});
        try {
            // Null when no chapter has that id. Values come back as text, so the flags compare as
            // "0" and "1".
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static int recipeCount(String chapterId) {
        // Joins recipes to chapters on the local _id, then filters by the server chapter id.
        Cursor cursor = DatabaseManager.INSTANCE.getDaoSession().getDatabase().rawQuery(
                "SELECT COUNT(*) FROM recipes r JOIN chapters c ON r.CHAPTER_ID = c._id WHERE c.CHAPTER_ID = ?",
                new String[] {chapterId});
        try {
            // COUNT(*) always returns exactly one row, so the result of moveToFirst is not
            // checked.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
