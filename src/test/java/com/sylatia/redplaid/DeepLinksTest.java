/*
 * Resolves each kind of deep link string with DeepLinks.resolveIntent after a fresh sync of the
 * chapter list from the local server. It checks the screen, flags and extras each one yields, and
 * that unknown targets yield null. Links to the home screen are checked through assertHome.
 */
package com.sylatia.redplaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.sylatia.redplaid.activities.MainActivity;
import com.sylatia.redplaid.contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The deep link forms other than a downloaded chapter's recipe (which PushNotificationTest follows
 * from a push to the recipe screen).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    /**
     * Home links must carry all three flags, so a new task reuses and brings forward an existing
     * home screen.
     */
    private static final int HOME_FLAGS =
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    @Test
    public void eachLinkFormResolvesToItsScreenWithItsExtras() throws Exception {
        // Cleared first so an earlier test's sync and purchase state does not carry over.
        TestSupport.clearPreferences();
        ContentServer server = TestSupport.startServer();
        try {
            // The queue and the chapter list are set up before any link is resolved, since the
            // link checks depend on which chapters are known and downloaded.
            TestSupport.reopenDownloadQueue();
            TestSupport.syncChapters();

            Intent chapter = DeepLinks.resolveIntent("bh.rdp://ch/4101");
            assertHome(chapter);
            assertEquals("4101", chapter.getStringExtra("chapter_id"));

            // The prefix matches in any case; the id keeps its own.
            Intent category = DeepLinks.resolveIntent("BH.RDP://cc/pcat4101");
            assertHome(category);
            assertEquals("pcat4101", category.getStringExtra("category_id"));

            // A recipe of a chapter not downloaded (4101 is not bought) opens its chapter on the home screen.
            Intent lockedRecipe = DeepLinks.resolveIntent("bh.rdp://rd/4101/730001");
            assertHome(lockedRecipe);
            assertEquals("4101", lockedRecipe.getStringExtra("chapter_id"));

            // An unknown chapter, or a recipe that a downloaded chapter does not hold, yields no intent.
            assertNull(DeepLinks.resolveIntent("bh.rdp://rd/9999/730001"));
            assertNull(DeepLinks.resolveIntent("bh.rdp://rd/RPB004420/730001"));

            // A web address becomes a plain view intent carrying the same URI.
            Intent web = DeepLinks.resolveIntent("http://www.example.com/recipes");
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(Uri.parse("http://www.example.com/recipes"), web.getData());
        } finally {
            server.stop();
        }
    }

    private static void assertHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Masked so other flags on the intent do not fail the check; only these three must all be
        // set.
        assertEquals(HOME_FLAGS, intent.getFlags() & HOME_FLAGS);
    }
}
