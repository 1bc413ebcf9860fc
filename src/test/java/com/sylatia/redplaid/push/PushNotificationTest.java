/*
 * Drives a push end to end under Robolectric. It clears preferences, starts the content server,
 * syncs chapters and waits for the free pack's chapter to report isHidden(). It then sends the
 * push as an ordered broadcast and polls the NotificationManager shadow for notification 12. The
 * notification's title, its text and the intent saved in its content PendingIntent are checked
 * against the recipe row read from the database. A second push must reuse id 12 and change where a
 * tap leads.
 */
package com.sylatia.redplaid.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.activities.RecipeDetailActivity;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A push delivered as the push service delivers it, to the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushWithARecipeLinkPostsANotificationThatOpensTheRecipe() throws Exception {
        TestSupport.clearPreferences();
        ContentServer server = TestSupport.startServer();
        try {
            TestSupport.reopenDownloadQueue();
            TestSupport.syncChapters();
            // The free pack downloads after the sync; its recipe is the link's target.
            TestSupport.idleUntil(() -> Queries.findChapterById(
                    DatabaseManager.INSTANCE.getDaoSession(), "RPB004420").isHidden(), 20000); // IS_DOWNLOADED
            // Read only after the wait, because the recipe arrives with the pack; its database id
            // and large image URL are the expected extras below.
            Recipe recipe = Queries.findRecipeByRecipeId(DatabaseManager.INSTANCE.getDaoSession(), "710001");

            Application app = RuntimeEnvironment.getApplication();
            // The link carries the same chapter and recipe ids as the lookups above, and "ei" must
            // come through unchanged on the opened intent.
            Intent push = new Intent("com.sylatia.redplaid.PUSHIOPUSH")
                    .putExtra("alert", "Tonight: lemon garlic spaghetti")
                    .putExtra("u", "bh.rdp://rd/RPB004420/710001")
                    .putExtra("ei", "engagement-7");
            app.sendOrderedBroadcast(push, null);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The receiver posts asynchronously, so the test polls instead of reading the
            // notification right after the broadcast.
            TestSupport.idleUntil(() -> shadowOf(manager).getNotification(12) != null, 10000);

            Notification notification = shadowOf(manager).getNotification(12);
            assertEquals("Red Plaid", shadowOf(notification).getContentTitle().toString());
            assertEquals("Tonight: lemon garlic spaghetti", shadowOf(notification).getContentText().toString());
            // getSavedIntent reads the intent inside the PendingIntent, so its extras are checked
            // without firing it.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(RecipeDetailActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals("Lemon Garlic Spaghetti", opens.getStringExtra("com.sylatia.redplaid.recipeTitle"));
            // The extra holds the row's database id, not the "710001" recipe id; the -1 default
            // makes a missing extra fail.
            assertEquals(recipe.getId().longValue(), opens.getLongExtra("com.sylatia.redplaid.recipeDbId", -1));
            assertEquals(recipe.getLargeImageUrl(), opens.getStringExtra("com.sylatia.redplaid.imageUrl"));
            assertEquals("engagement-7", opens.getStringExtra("ei"));
            // The service lets go of the receiver's wake lock once it is done.
            TestSupport.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld(), 5000);

            // A later push replaces the notification, and a tap on it opens the later push's recipe.
            app.sendOrderedBroadcast(new Intent("com.sylatia.redplaid.PUSHIOPUSH")
                    .putExtra("alert", "Soup weather").putExtra("u", "bh.rdp://rd/RPB004420/710002"), null);
            TestSupport.idleUntil(() -> "Soup weather".equals(String.valueOf(
                    shadowOf(shadowOf(manager).getNotification(12)).getContentText())), 10000);
            // Still id 12, so the second push replaced the first notification instead of adding
            // one.
            opens = shadowOf(shadowOf(manager).getNotification(12).contentIntent).getSavedIntent();
            assertEquals("Smoky Black Bean Soup", opens.getStringExtra("com.sylatia.redplaid.recipeTitle"));
        } finally {
            // Stopped in finally so that a failed assertion or timeout does not leave the server
            // running.
            server.stop();
        }
    }
}
