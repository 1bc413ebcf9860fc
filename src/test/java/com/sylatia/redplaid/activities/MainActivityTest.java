/*
 * Drives MainActivity under Robolectric against a ContentServer that setUp starts from a fresh
 * install and tearDown stops. Most tests call startSynced, which waits until Pantry Raid holds its
 * four recipes and Weeknight Suppers is listed. The helpers read the activity's fields items,
 * chapterList, recipeList, recipeAdapter and filterButton: section, sectionIndex and sectionSize
 * map a chapter title to its entry in items, and texts, viewWithText and collect walk the visible
 * view tree. The class-wide tall screen lays out many rows at once, and some tests override it to
 * force scrolling. Two tests stop the server first so that only bundled content is shown.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.ChapterLink;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.RecipeDao;
import com.sylatia.redplaid.network.DownloadTaskService;
import com.sylatia.redplaid.utils.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen against the content server: chapters, filter, recipe and chapter taps, the downloading row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1400dp")
public class MainActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsSyncedChaptersAndTheirRecipes() throws Exception {
        MainActivity activity = startSynced();
        List<String> chapters = texts(activity.chapterList, R.id.chapter_name);
        // containsAll is used because the chapter list holds other chapters too; the list itself
        // is the failure message.
        assertTrue(chapters.toString(), chapters.containsAll(Arrays.asList("Holiday Table", "Pantry Raid", "Weeknight Suppers")));

        clickChapterRow(activity, "Pantry Raid");
        // shownRecipes reads only rows that are laid out on screen, which is why the class uses a
        // tall screen.
        assertEquals(Arrays.asList("Lemon Garlic Spaghetti", "Peanut Butter Oat Bars", "Smoky Black Bean Soup", "Tomato Rice Skillet"),
                shownRecipes(activity, "Pantry Raid"));
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void filterFromThePinnedSectionNarrowsItsRecipes() throws Exception {
        MainActivity activity = startSynced();
        // Scroll the recipes themselves to a row inside Pantry Raid: the pinned section decides what the filter button filters.
        int section = sectionIndex(activity, "Pantry Raid");
        // Adapter positions count one header row plus the child rows for every section before this
        // one. For example, with section 2 and earlier sections of 3 and 5 children, header =
        // (1+3)+(1+5) = 10 is Pantry Raid's header, and header + 2 is its second recipe.
        int header = 0;
        for (int i = 0; i < section; i++) {
            header += 1 + activity.recipeAdapter.getChildCount(i);
        }
        activity.recipeList.setSelectionFromTop(header + 2, 0);
        TestSupport.settle(200, 5000);
        // Confirms that the scroll put that recipe row at the top, so the pinned section is Pantry
        // Raid.
        assertEquals(header + 2, activity.recipeList.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, activity.filterButton.getVisibility());

        activity.filterButton.performClick();
        TestSupport.settle(200, 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Filter Pantry Raid", shadowOf(dialog).getTitle().toString());
        // Ticking Fast in the dialog titled for Pantry Raid narrows that section from four recipes
        // to two.
        checkFilter(dialog, "Fast");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait uses the section's child count in items, which the filter changes before the
        // rows are redrawn.
        TestSupport.idleUntil(() -> sectionSize(activity, "Pantry Raid") == 2, 10000);

        assertEquals(Arrays.asList("Lemon Garlic Spaghetti", "Tomato Rice Skillet"), shownRecipes(activity, "Pantry Raid"));
        assertEquals(activity.getString(R.string.filter_button_on), activity.filterButton.getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void chapterRowsLeftBehindTakeTheUnselectedLook() throws Exception {
        MainActivity activity = startSynced();
        // The colour a chapter row takes when not selected, built from MainActivity's fromRed,
        // fromGreen and fromBlue values.
        int grey = Color.rgb(MainActivity.fromRed, MainActivity.fromGreen, MainActivity.fromBlue);
        // Pantry Raid, selected at the top, ends up as the last row the chapter list shows.
        clickChapterRow(activity, "Pantry Raid");
        clickChapterRow(activity, "Featured");
        assertEquals(grey, viewWithText(activity.chapterList, R.id.chapter_name, "Pantry Raid").getCurrentTextColor());

        // So does Weeknight Suppers, selected, once the recipes are dragged back until Recipe Store's header moves in
        // (the chapter list follows, Weeknight Suppers its last row) and the chapter list is flicked.
        clickChapterRow(activity, "Weeknight Suppers");
        // Position 1 + getChildCount(0) is section 1's header, placed 5 pixels from the top so
        // that it is just moving in.
        activity.recipeList.setSelectionFromTop(1 + activity.recipeAdapter.getChildCount(0), 5);
        TestSupport.settle(200, 5000);
        activity.chapterList.smoothScrollBy(10, 100);
        TestSupport.settle(300, 5000);
        // After the short flick, Weeknight Suppers must be the last row the chapter list shows.
        assertEquals(sectionIndex(activity, "Weeknight Suppers"), activity.chapterList.getLastVisiblePosition());
        assertEquals(grey, viewWithText(activity.chapterList, R.id.chapter_name, "Weeknight Suppers").getCurrentTextColor());
    }

    @Test
    public void tappingARecipeOpensItsDetail() throws Exception {
        MainActivity activity = startSynced();
        clickChapterRow(activity, "Pantry Raid");
        clickable(viewWithText(activity.recipeList, R.id.recipe_title, "Smoky Black Bean Soup")).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), started.getComponent().getClassName());
        // A default of -2 means a missing extra cannot equal a real row id.
        assertEquals(recipeDbId("710002"), started.getLongExtra("com.sylatia.redplaid.recipeDbId", -2));
        assertEquals("Smoky Black Bean Soup", started.getStringExtra("com.sylatia.redplaid.recipeTitle"));
    }

    @Test
    public void tappingALockedChapterOpensItsPreview() throws Exception {
        MainActivity activity = startSynced();
        // The database row id of chapter 4101, which both ways of opening the preview must pass as
        // the chapterId extra.
        long chapterId = ((com.sylatia.redplaid.greendao.Chapter) DatabaseManager.INSTANCE.getDaoSession().getChapterDao().queryBuilder()
                .where(ChapterDao.Properties.ChapterId.eq("4101")).unique()).getId();

        clickChapterRow(activity, "Recipe Store");
        // The chapter title TextView may not take taps itself, so clickable climbs to the view
        // that does.
        View cell = clickable(viewWithText(activity.recipeList, R.id.chapter_title, "Weeknight Suppers"));
        // Its thumbnail, served by the content server, is drawn in the cell.
        ImageView thumb = (ImageView) cell.findViewById(R.id.chapter_thumb);
        // Waits until the thumbnail is a BitmapDrawable 160 pixels wide, the image the server
        // provides.
        TestSupport.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 160, 10000);
        cell.performClick();
        Intent fromStore = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterPreviewActivity.class.getName(), fromStore.getComponent().getClassName());
        assertEquals(chapterId, fromStore.getLongExtra("com.sylatia.redplaid.chapterId", -1));

        // The hero section of the same unowned chapter.
        clickChapterRow(activity, "Weeknight Suppers");
        View hero = null;
        // The last ImageView among the shown rows is taken as the hero.
        for (int i = 0; i < activity.recipeList.getChildCount(); i++) {
            hero = activity.recipeList.getChildAt(i) instanceof ImageView ? activity.recipeList.getChildAt(i) : hero;
        }
        hero.performClick();
        Intent fromHero = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterPreviewActivity.class.getName(), fromHero.getComponent().getClassName());
        assertEquals(chapterId, fromHero.getLongExtra("com.sylatia.redplaid.chapterId", -1));
    }

    @Test
    public void freshInstallShowsTheBundledRecipeOfTheDayBeforeAnyDownload() throws Exception {
        // Stopping the server before the activity is built leaves only bundled data to show.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.items != null, 10000);
        TestSupport.settle(300, 5000);
        // Id 0 collects every visible TextView, and the recipe of the day is the text right after
        // the featured label.
        List<String> shown = texts(activity.recipeList, 0);
        int label = shown.indexOf(activity.getString(R.string.featured_recipe));
        assertEquals(shown.toString(), "Lemon Garlic Spaghetti", shown.get(label + 1));
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void categoryLinkScrollsToItsSection() throws Exception {
        server.stop();
        // The screen is in touch mode, as a device is once the link has been tapped.
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // DeepLinks.resolveIntent turns the link into the activity's starting intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                com.sylatia.redplaid.DeepLinks.resolveIntent("bh.rdp://cc/rcat8131")).setup().get();
        TestSupport.idleUntil(() -> section(activity, "Editor's Picks") != null, 10000);
        TestSupport.settle(300, 5000);
        // The section of the first visible row must be Editor's Picks, so the link scrolled to
        // that section.
        assertEquals(sectionIndex(activity, "Editor's Picks"),
                activity.recipeAdapter.getSectionIndex(activity.recipeList.getFirstVisiblePosition()));
    }

    @Test
    public void downloadingRowRefreshRestartsTheDownload() throws Exception {
        // Pantry Raid as before its first download: its recipes are not stored yet.
        com.sylatia.redplaid.greendao.DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        com.sylatia.redplaid.greendao.Chapter pantry = Queries.findChapterById(session, "RPB004420");
        Object[] chapter = {pantry.getId()};
        // recipe_categories rows are deleted first because they point at recipes through
        // RECIPE_ID; then the chapter's recipes go. Both statements use the chapter's row id as a
        // bound argument.
        session.getDatabase().execSQL("DELETE FROM recipe_categories WHERE RECIPE_ID IN (SELECT _id FROM recipes WHERE CHAPTER_ID = ?)", chapter);
        session.getDatabase().execSQL("DELETE FROM recipes WHERE CHAPTER_ID = ?", chapter);
        // Unhiding the chapter keeps it listed even though its recipes are gone.
        pantry.setHidden(false);
        pantry.update();
        // Without the host's part for started services the owned chapter is synced but not downloaded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pantry Raid shows as a ChapterLink while its recipes are not stored. tickUntil advances
        // with TestSupport.tick and real sleeps instead of idling.
        tickUntil(() -> section(activity, "Pantry Raid") instanceof ChapterLink, 20000);
        // Clears services started during startup, so the peek below sees only the one the refresh
        // tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        clickChapterRow(activity, "Pantry Raid");
        // Id 0 matches any TextView, so the downloading row is found by its text alone.
        clickable(viewWithText(activity.recipeList, 0, activity.getString(R.string.downloading_row_text))).performClick();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(DownloadTaskService.class.getName(), service.getComponent().getClassName());
        assertEquals(activity.getString(R.string.downloading_refresh_toast), ShadowToast.getTextOfLatestToast());
        // The restarted download ends with Pantry Raid holding its four recipes.
        TestSupport.idleUntil(() -> sectionSize(activity, "Pantry Raid") == 4, 20000);
    }

    // ---- helpers ----

    private static MainActivity startSynced() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: Pantry Raid fully downloaded and Weeknight Suppers present
        // in items, within 30000 ms.
        TestSupport.idleUntil(() -> sectionSize(activity, "Pantry Raid") == 4 && section(activity, "Weeknight Suppers") != null, 30000);
        TestSupport.settle(300, 5000);
        return activity;
    }

    private static void tickUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        // The deadline is checked before every tick, so the test fails with "condition not met"
        // once maxMillis has passed; otherwise it ticks and sleeps 20 ms.
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met", System.currentTimeMillis() < end);
            TestSupport.tick();
            Thread.sleep(20);
        }
    }

    private static long recipeDbId(String recipeId) {
        return ((com.sylatia.redplaid.greendao.Recipe) DatabaseManager.INSTANCE.getDaoSession().getRecipeDao().queryBuilder()
                .where(RecipeDao.Properties.RecipeId.eq(recipeId)).unique()).getId();
    }

    private static ChapterListItem section(MainActivity activity, String title) {
        // items is null until the activity has loaded its chapters, and a missing title also gives
        // null.
        if (activity.items != null) {
            for (ChapterListItem item : activity.items) {
                if (title.equals(item.getTitle())) {
                    return item;
                }
            }
        }
        return null;
    }

    private static int sectionIndex(MainActivity activity, String title) {
        // indexOf(null) gives -1 when the title is not listed.
        return activity.items.indexOf(section(activity, title));
    }

    private static int sectionSize(MainActivity activity, String title) {
        ChapterListItem item = section(activity, title);
        // A ChapterLink or a missing title gives -1, which no wait for a recipe count can match.
        return item instanceof ChapterHeader ? item.getChildren().size() : -1;
    }

    /** Taps the chapter's row in the chapter list, as a user does to jump to its section. */
    private static void clickChapterRow(MainActivity activity, String title) throws InterruptedException {
        int position = sectionIndex(activity, title);
        ListView list = activity.chapterList;
        // ListView holds only visible children, so the row is first scrolled into view and then
        // found at position minus the first visible position.
        list.setSelection(position);
        TestSupport.settle(100, 5000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        TestSupport.settle(300, 5000);
    }

    /** The recipe titles the list shows in the rows of that chapter's section. */
    private static List<String> shownRecipes(MainActivity activity, String chapter) {
        int section = sectionIndex(activity, chapter);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < activity.recipeList.getChildCount(); i++) {
            int position = activity.recipeList.getFirstVisiblePosition() + i;
            // Keeps only non-header rows of the wanted section, translating child index i to
            // adapter position through the first visible position.
            if (activity.recipeAdapter.getSectionIndex(position) == section && !activity.recipeAdapter.isSectionHeader(position)) {
                titles.addAll(texts(activity.recipeList.getChildAt(i), R.id.recipe_title));
            }
        }
        return titles;
    }

    /** Ticks the filter of that title in the filter dialog. */
    static void checkFilter(AlertDialog dialog, String title) {
        // The filter list is the first ListView found in the dialog's decor view.
        ListView filters = Screens.find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < filters.getAdapter().getCount(); i++) {
            Object filter = filters.getAdapter().getItem(i);
            // Null items are skipped, and every filter with a matching title is clicked, with a
            // fresh row view from getView passed as the clicked view.
            if (filter != null && title.equals(((Filter) filter).getTitle())) {
                filters.performItemClick(filters.getAdapter().getView(i, null, filters), i, i);
            }
        }
    }

    /** The view that takes the taps for this one: itself or the nearest parent with a click listener. */
    static View clickable(View view) {
        // Walks up the parents until one has a click listener; a view that has one returns itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown texts of the views with this id (any TextView when id is 0), in screen order. */
    static List<String> texts(View root, int id) {
        List<TextView> views = new ArrayList<TextView>();
        collect(root, id, views);
        List<String> texts = new ArrayList<String>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static TextView viewWithText(View root, int id, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(root, id, views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        // A missing text fails the test with that text in the message instead of returning null.
        throw new AssertionError("no view shows " + text);
    }

    private static void collect(View view, int id, List<TextView> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, in child order, adding a view before its children, which gives the screen
        // order the callers compare against.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
