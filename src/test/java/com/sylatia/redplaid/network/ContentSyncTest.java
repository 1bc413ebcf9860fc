/*
 * Runs the app's sync jobs against a ContentServer started for each test and checks what they
 * leave in the shared DaoSession. It covers the chapter list synced when MainActivity starts, a
 * pack download with its notification, a malformed sub-recipe, a versioned chapter update, the
 * featured recipe and the upsell offer. Helpers store bare chapters, count a chapter's recipes or
 * a recipe's ingredients, and fetch raw JSON from the server's URLs, so expectations come from the
 * same data the jobs see.
 */
package com.sylatia.redplaid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.activities.MainActivity;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FeaturedRecipe;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.network.requests.FeaturedRecipeRequest;
import com.sylatia.redplaid.network.requests.UpsellCallback;
import com.sylatia.redplaid.network.requests.UpsellRequest;
import com.sylatia.redplaid.transientmodels.UpsellChapter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each content sync job, run by the app's own classes against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {

    private ContentServer server;
    private RedPlaidApplication app;
    /**
     * The shared session from DatabaseManager; rows the tests insert through it are the ones the
     * jobs read.
     */
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
        app = (RedPlaidApplication) RuntimeEnvironment.getApplication();
        session = DatabaseManager.INSTANCE.getDaoSession();
    }

    @After
    public void tearDown() {
        // Guarded so that a failure in setUp, before the server exists, is not hidden by a
        // NullPointerException.
        if (server != null) {
            server.stop();
        }
        // appContext is static and would otherwise carry this test's application into the next.
        DownloadJob.appContext = null;
    }

    @Test
    public void freshInstallSyncsChapterListBesideTheBundledPacks() throws Exception {
        // setup takes MainActivity through create, start and resume, which is what sets off the
        // chapter sync waited on below.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> Queries.findChapterById(session, "4101") != null, 20000);
        // Lets the rest of the sync work finish before anything is counted.
        TestSupport.settle(500, 5000);

        // There are three chapters: 4101 from the server and the two bundled packs RPB004420 and
        // 2238.
        assertEquals(3, session.getChapterDao().queryBuilder().list().size());
        assertEquals("Weeknight Suppers", Queries.findChapterById(session, "4101").getTitle());
        // The sync stores only the chapter row. Its recipes come with a pack download.
        assertEquals(0, recipesOf("4101"));
        // The bundled packs are at the server's version, so nothing is queued for them.
        assertEquals(0, DownloadQueueManager.INSTANCE.queue.size());
        assertEquals(4, recipesOf("RPB004420"));
        assertEquals(2, recipesOf("2238"));
        // The sponsored pack is still on the server's list, so the sync leaves it unexpired.
        assertTrue(Queries.findChapterById(session, "2238").getEndDate().after(new Date()));
    }

    @Test
    public void packDownloadWithNotifyFlagStoresRecipesAndNotifies() throws Exception {
        Chapter chapter = storeChapter("4101");
        // The fourth argument is the flag the test's name calls notify; the third stays false.
        DownloadQueueManager.INSTANCE.enqueue(app, new DownloadJob(app, chapter, false, true));
        TestSupport.idleUntil(() -> recipesOf("4101") == 3 && DownloadQueueManager.INSTANCE.queue.size() == 0, 20000);

        assertHasIngredientsAndSteps("730003");
        // The notification's id is the chapter's row id.
        Notification notification = shadowOf(notificationManager()).getNotification(chapter.getId().intValue());
        assertNotNull(notification);
        assertEquals(app.getString(R.string.downloading_notification_title),
                shadowOf(notification).getContentTitle().toString());
        assertEquals(app.getString(R.string.downloading_notification_text, "Weeknight Suppers"),
                shadowOf(notification).getContentText().toString());
        // Tapping the notification opens the chapter by its server id.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("4101", opens.getStringExtra("chapter_id"));
    }

    @Test
    public void subRecipeWithoutIdIsSkippedAndThePackStillSaves() throws Exception {
        storeChapter("4101");
        // The pack is fetched raw from the server, and its first recipe is given a sub-recipe with
        // a name but no recipeId. It is then parsed directly rather than through the download
        // queue.
        JSONObject pack = new JSONObject(get(String.format(app.getPackUrl(), "4101")))
                .getJSONObject("results").getJSONObject("pack");
        pack.getJSONArray("recipes").getJSONObject(0)
                .put("subRecipes", new JSONArray().put(new JSONObject().put("recipeName", "Quick Sauce")));

        assertNotNull(ChapterParser.parseChapter(pack, session, app));
        // All three recipes still save despite the bad sub-recipe.
        assertEquals(3, recipesOf("4101"));
    }

    @Test
    public void outdatedChapterUpdateRefetchesOnlyNewerRecipes() throws Exception {
        Chapter chapter = Queries.findChapterById(session, "RPB004420");
        int ingredients = ingredientsOf("710004");
        // The bundled pack's version 1 is marked as the one stored (VERSION below LATEST_VERSION),
        // and two of its recipes as not loaded, so that a fetch shows.
        chapter.setVersion(1);
        chapter.update();
        markNotDownloaded("710001");
        markNotDownloaded("710004");

        // The chapter sync compares stored and server versions and queues the update job.
        TestSupport.syncChapters();
        // The update job lists recipe 710004 (version 2) alone, and its recipe job fetches it.
        TestSupport.idleUntil(() -> DownloadQueueManager.INSTANCE.queue.size() == 0
                && Queries.findRecipeByRecipeId(session, "710004").getIsDownloaded(), 20000);

        // 710001 stays not downloaded, because the update lists only 710004.
        assertFalse(Queries.findRecipeByRecipeId(session, "710001").getIsDownloaded());
        // An unchanged ingredient count shows the refetch replaced the recipe's rows instead of
        // adding to them.
        assertEquals(ingredients, ingredientsOf("710004"));
        assertHasIngredientsAndSteps("710004");
        // The stored version is raised to the server's after the update.
        assertEquals(Integer.valueOf(2), Queries.findChapterById(session, "RPB004420").getVersion());
    }

    @Test
    public void featuredRecipeTakesThePlaceOfTheStoredOne() throws Exception {
        // The featured id is read from the server's own response, so it is not fixed in the test.
        String featuredId = new JSONObject(get(app.getFeaturedUrl()))
                .getJSONObject("results").getJSONObject("recipe").getString("recipeId");
        Recipe recipe = Queries.findRecipeByRecipeId(session, featuredId);
        // The bundled row is made to name a recipe that the server never features.
        session.getFeaturedRecipeDao().deleteAll();
        session.insert(new FeaturedRecipe(null, Queries.findRecipeByRecipeId(session, "720001").getId(), new Date()));

        boolean[] done = new boolean[1];
        // The callback sets a flag held in an array, the only way the lambda can write to it.
        new FeaturedRecipeRequest(app, app, () -> done[0] = true).fetchFeaturedRecipe();
        TestSupport.idleUntil(() -> done[0], 10000);

        List<FeaturedRecipe> featured = session.getFeaturedRecipeDao().queryBuilder().list();
        // Exactly one row remains: the old one is replaced, not kept beside the new.
        assertEquals(1, featured.size());
        assertEquals(recipe.getId().longValue(), featured.get(0).getRecipeId());
    }

    @Test
    public void upsellOffersPacksForSaleThatAreNotOwned() throws Exception {
        Chapter chapter = storeChapter("4101");
        // The title is set on the stored row so the offered chapter can be matched by it.
        chapter.setTitle("Weeknight Suppers");
        chapter.update();
        UpsellChapter[] first = fetchUpsell("tacos");
        assertEquals("Weeknight Suppers", first[0].getTitle());
        assertEquals(1, first[0].getRecipeCount());
        // Only one pack is offered, so the second slot is empty.
        assertNull(first[1]);

        // An owned pack is sent as ownedPacks and is offered no more.
        chapter.setDownloaded(true);
        chapter.update();
        UpsellChapter[] owned = fetchUpsell("tacos");
        assertNull(owned[0]);
    }

    private UpsellChapter[] fetchUpsell(String keywords) throws InterruptedException {
        // A null slot means no answer yet. onError stores an empty array, so the length check
        // fails at once instead of the wait running out.
        UpsellChapter[][] answer = new UpsellChapter[1][];
        new UpsellRequest(app, app).fetchUpsell(keywords, 0, null, new UpsellCallback() {
            @Override public void onSuccess(UpsellChapter c1, UpsellChapter c2) {
                answer[0] = new UpsellChapter[]{c1, c2};
            }

            @Override public void onError() {
                answer[0] = new UpsellChapter[0];
            }
        });
        TestSupport.idleUntil(() -> answer[0] != null, 10000);
        assertEquals(2, answer[0].length);
        return answer[0];
    }

    /** Stores a bare chapter row, not owned, as an earlier sync would have. */
    private Chapter storeChapter(String chapterId) {
        Chapter chapter = new Chapter();
        chapter.setChapterId(chapterId);
        // Chapter's field names differ from its columns: isDownloaded is IS_OWNED, isHidden is
        // IS_DOWNLOADED and isPurchased is IS_HIDDEN.
        chapter.setDownloaded(false);
        chapter.setHidden(false);
        chapter.setPurchased(false);
        // A bare row with every flag false and version 0, as storeChapter's comment describes.
        chapter.setVersion(0);
        session.insert(chapter);
        return chapter;
    }

    private int recipesOf(String chapterId) {
        Chapter chapter = Queries.findChapterById(session, chapterId);
        // A missing chapter counts as zero, so tests can poll before the row exists.
        return chapter == null ? 0 : session.getRecipeDao().queryByChapterId(chapter.getId()).size();
    }

    private int ingredientsOf(String recipeId) {
        return session.getRecipeIngredientDao().queryByRecipeId(Queries.findRecipeByRecipeId(session, recipeId).getId()).size();
    }

    private void markNotDownloaded(String recipeId) {
        Recipe recipe = Queries.findRecipeByRecipeId(session, recipeId);
        recipe.setIsDownloaded(false);
        session.update(recipe);
    }

    private void assertHasIngredientsAndSteps(String recipeId) {
        Recipe recipe = Queries.findRecipeByRecipeId(session, recipeId);
        assertNotNull(recipeId, recipe);
        assertTrue(recipeId, recipe.getIsDownloaded());
        assertFalse(recipeId, session.getRecipeIngredientDao().queryByRecipeId(recipe.getId()).isEmpty());
        assertFalse(recipeId, session.getRecipeInstructionDao().findByRecipeId(recipe.getId()).isEmpty());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8; the stream is closed by
        // try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
