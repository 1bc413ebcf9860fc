/*
 * Robolectric tests that drive the recipe detail screen against a content server that setUp starts
 * on a fresh install. Each test opens the screen in one of two ways: through the home screen's
 * chapter and recipe lists, or directly with RecipeScreen.openDownloaded. The tests then tap
 * views, wait for background work with TestSupport.idleUntil or settle, and read back the rows
 * that the pages' list adapters build. RecipeScreen keeps every controller a test opens, so
 * tearDown pauses them all and then stops the server.
 */
package com.sylatia.redplaid.activities;

import static com.sylatia.redplaid.activities.RecipeScreen.first;
import static com.sylatia.redplaid.activities.RecipeScreen.findText;
import static com.sylatia.redplaid.activities.RecipeScreen.open;
import static com.sylatia.redplaid.activities.RecipeScreen.openDownloaded;
import static com.sylatia.redplaid.activities.RecipeScreen.page;
import static com.sylatia.redplaid.activities.RecipeScreen.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.RecipeItem;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.utils.ContentLinkSpan;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recipe screen as its user reaches it, a downloaded recipe tapped on the home screen, and its
 * note and related content.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    /**
     * Started fresh by setUp for every test and kept so that tearDown can stop it.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
    }

    @After
    public void tearDown() {
        // Pauses every detail screen that RecipeScreen.open built during the test, which stops
        // their timer-item updates before the server goes away.
        RecipeScreen.closeAll();
        server.stop();
    }

    @Test
    public void tappingDownloadedRecipeShowsItsIngredientsAndSteps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls the database for up to 60 s until this recipe exists and is flagged as downloaded.
        Recipe recipe = RecipeScreen.waitForDownload("Lemon Garlic Spaghetti");
        // Waits up to 20 s until a chapter header on the home screen has a RecipeItem child with
        // this recipe's id, because only then can the chapter rows below lead to it.
        TestSupport.idleUntil(() -> main.items != null && main.items.stream().anyMatch(
                item -> item instanceof ChapterHeader && item.getChildren().stream().anyMatch(entry ->
                        entry instanceof RecipeItem && recipe.getId().equals(((RecipeItem) entry).getRecipe().getId()))),
                20000);
        TestSupport.settle(300, 5000);
        int row = 0;
        ListView chapters = main.chapterList;
        // Scans only the chapter rows that are laid out, comparing the whole text exactly with the
        // chapter's title.
        while (row < chapters.getChildCount() && findText(chapters.getChildAt(row), "Pantry Raid") == null) {
            row++;
        }
        // getChildAt takes a child index but performItemClick wants an adapter position, so the
        // first visible position is added back; for example, child 1 with first visible position 3
        // clicks position 4.
        chapters.performItemClick(chapters.getChildAt(row), chapters.getFirstVisiblePosition() + row, 0);
        TestSupport.settle(300, 5000);
        View cell = findText(main.recipeList, "Lemon Garlic Spaghetti");
        // findText returns the label itself, so the loop climbs to the nearest ancestor that has a
        // click listener, which is the view that handles the tap.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // Robolectric does not start the activity that MainActivity asked for, so its intent is
        // replayed through open, which also waits for the ingredients page to fill.
        RecipeDetailActivity activity = open(shadowOf(main).getNextStartedActivity());

        assertEquals("Lemon Garlic Spaghetti", activity.getActionBar().getTitle().toString());
        assertTrue(RecipeScreen.texts(activity.findViewById(R.id.times_fragment)).contains("Lemon Garlic Spaghetti"));
        // Page 0 of the pager is the ingredients list.
        List<String> ingredients = rows(page(activity, 0));
        assertTrue(ingredients.toString(), ingredients.contains("4 cloves garlic, thinly sliced"));
        assertTrue(ingredients.toString(), ingredients.contains("1 lemon, zested and juiced"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // The steps page fragment is created only after the pager moves, so this waits up to 5 s
        // for its view.
        TestSupport.idleUntil(() -> page(activity, 1) != null, 5000);
        // The action bar's navigation selection follows the pager to index 1.
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        List<String> steps = rows(page(activity, 1));
        assertTrue(steps.toString(), steps.contains(
                "1. Cook spaghetti according to package directions. Reserve 1/2 cup of the cooking water; drain."));
    }

    @Test
    public void recipeImageZoomsInAndBack() throws Exception {
        // The image inside times_fragment and the screen-level zoom view work as a pair.
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        View image = activity.findViewById(R.id.times_fragment).findViewById(R.id.image);
        View zoom = activity.findViewById(R.id.zoom_image);
        image.performClick();
        TestSupport.settle(300, 3000);
        // Once the zoom animation settles, the zoom view is visible and the original image is
        // fully transparent.
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(0f, image.getAlpha(), 0f);

        zoom.performClick();
        TestSupport.settle(300, 3000);
        // Tapping the zoom view reverses this: the zoom view is gone and the image is opaque
        // again.
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(1f, image.getAlpha(), 0f);
    }

    @Test
    public void savedNoteIsReadBack() throws Exception {
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        TextView notes = first(activity.findViewById(R.id.notes_fragment), TextView.class);
        // The prompt that shows while the recipe has no saved note.
        assertEquals("My Notes: Tap here to add a note.", notes.getText().toString());
        View container = activity.findViewById(R.id.content_container);
        notes.performClick();
        // One tick lets the click open the note editor inside content_container.
        TestSupport.tick();
        ((TextView) container.findViewById(R.id.note_text)).setText("Left unsaved");
        // Cancel has to discard the typed text: the editor hides and the label keeps the prompt.
        container.findViewById(R.id.cancel).performClick();
        TestSupport.settle(200, 5000);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("My Notes: Tap here to add a note.", notes.getText().toString());

        notes.performClick();
        TestSupport.tick();
        assertEquals(View.VISIBLE, container.getVisibility());
        ((TextView) container.findViewById(R.id.note_text)).setText("Use whole-wheat spaghetti");
        container.findViewById(R.id.done).performClick();
        // Done saves the note, and the label switches to the new text once the save finishes,
        // within 10 s.
        TestSupport.idleUntil(() -> "My Notes: Use whole-wheat spaghetti".equals(notes.getText().toString()), 10000);
        assertEquals(View.GONE, container.getVisibility());

        // A second activity built from the same intent loads the note again, so the text must have
        // been stored and not only shown on the first screen.
        RecipeDetailActivity again = open(activity.getIntent());
        TextView againNotes = first(again.findViewById(R.id.notes_fragment), TextView.class);
        TestSupport.idleUntil(() -> "My Notes: Use whole-wheat spaghetti".equals(againNotes.getText().toString()), 10000);
    }

    @Test
    public void relatedContentLinkOpensItsContent() throws Exception {
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        ListView ingredients = first(page(activity, 0), ListView.class);
        // A ListView only has child views for rows on screen, so this scrolls half a list height
        // at a time, at most 20 times, until the row is laid out.
        for (int i = 0; i < 20 && findText(ingredients, "lemon, zested and juiced") == null; i++) {
            ingredients.scrollListBy(ingredients.getHeight() / 2);
            TestSupport.settle(50, 2000);
        }
        TextView lemon = findText(ingredients, "lemon, zested and juiced");
        Spanned text = (Spanned) lemon.getText();
        ContentLinkSpan[] links = text.getSpans(0, text.length(), ContentLinkSpan.class);
        // The row must carry exactly one ContentLinkSpan, and it must cover the word "zested".
        assertEquals(1, links.length);
        assertEquals("zested", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calls the span's click handler directly; the related content then loads into
        // content_container as a list that contains "Zesting citrus".
        links[0].onClick(lemon);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.content_container);
        TestSupport.idleUntil(() -> findText(container, "Zesting citrus") != null, 10000);
        ListView list = first(container, ListView.class);
        // Tapping the first row opens a pager whose page shows the article's title and its two
        // paragraphs.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idleUntil(() -> findText(container, "Rub the lemon over a fine grater, turning it as you go."
                + "\n\nStop at the white pith, which is bitter.") != null, 10000);
        assertEquals("Zesting citrus", ((TextView) first(container, ViewPager.class).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void stepsShowNutritionFactsOnlyForARecipeWithNutrients() throws Exception {
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        List<String> steps = steps(activity);
        // The nutrition row's texts are joined by a space, so the header and the multi-line values
        // form one string.
        assertTrue(steps.toString(), steps.contains("Nutrition Facts Calories 452 kcal\nFat 14 g\nProtein 15 g\nSodium 210 mg"));

        Recipe skillet = RecipeScreen.waitForDownload("Tomato Rice Skillet");
        // Deletes the skillet's nutrients from the database and clears the entity's cached list,
        // so the screen opened next finds none.
        DatabaseManager.INSTANCE.getDaoSession().getNutrientDao().deleteInTx(skillet.getNutrients());
        skillet.clearNutrients();
        // Only the database id extra is passed here, which is enough to open the screen on the
        // skillet.
        List<String> skilletSteps = steps(open(new Intent(activity, RecipeDetailActivity.class)
                .putExtra("com.sylatia.redplaid.recipeDbId", skillet.getId())));
        assertFalse(skilletSteps.toString(), skilletSteps.stream().anyMatch(row -> row.startsWith("Nutrition Facts")));
    }

    @Test
    public void doneOnAddToShoppingMarksTheShoppingItem() throws Exception {
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        // Menu item id 2 is the shopping action, and its icon starts as icon_list.
        MenuItem shopping = Screens.find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu().findItem(2);
        assertEquals(R.drawable.icon_list, shadowOf(shopping.getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(2);
        // Robolectric only records the started activity, so the test builds AddToShoppingActivity
        // from the request, finishes it with AddToShoppingTest.done and hands its result back to
        // the detail screen.
        Intent request = shadowOf(activity).getNextStartedActivity();
        AddToShoppingActivity add = Robolectric.buildActivity(AddToShoppingActivity.class, request).setup().get();
        AddToShoppingTest.done(add);
        shadowOf(activity).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // After the result arrives, the shopping icon must switch to icon_list_action within 5 s.
        TestSupport.idleUntil(() -> shadowOf(shopping.getIcon()).getCreatedFromResId() == R.drawable.icon_list_action, 5000);
    }

    /**
     * Moves the pager to the steps page, waits up to 5 s for its fragment view and returns the
     * rows its adapter builds.
     */
    private static List<String> steps(RecipeDetailActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestSupport.idleUntil(() -> page(activity, 1) != null, 5000);
        return rows(page(activity, 1));
    }
}
