/*
 * Exercises Queries.searchRecipes and Queries.listActiveSponsoredChapters on the shared session,
 * which already holds the bundled recipes and chapters. The save helper builds a minimal recipe
 * JSON and stores it through RecipeJsonParser.parseRecipe. The search helper turns results into
 * titles and sorts them, so assertions do not depend on the query's own ordering. Sponsored
 * chapters are inserted with date windows placed around the current time.
 */
package com.sylatia.redplaid.greendao;

import static org.junit.Assert.assertEquals;

import com.sylatia.redplaid.network.RecipeJsonParser;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local recipe search over recipes saved as a download saves them, and the sponsored chapters shown now. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {

    private static final String SPAGHETTI = "Easy Lemon Spaghetti";
    private static final String CAKE = "Easy Fudge Cake";

    @Test
    public void searchFindsTitleWordsAndHonoursItsFilters() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // The spaghetti is a 25-minute recipe from a non-sponsor owner. The cake is a 90-minute
        // recipe from a sponsor. Those are the differences the two filtered searches below turn
        // on.
        save(session, "810001", SPAGHETTI, "own100", false, 25, "rcat8132", "spaghetti", "basil");
        save(session, "810002", CAKE, "own200", true, 90, "rcat8131",
                "flour", "sugar", "cocoa", "butter", "eggs", "milk");

        // The bundled recipes are indexed too.
        assertEquals(Arrays.asList(SPAGHETTI, "Lemon Garlic Spaghetti"), search(session, "spaghetti", 0, null, false));
        // Both saved titles contain Easy, and sorting puts the cake first.
        assertEquals(Arrays.asList(CAKE, SPAGHETTI), search(session, "easy", 0, null, false));
        // An ingredient word is matched only when the search goes beyond the titles.
        assertEquals(Collections.emptyList(), search(session, "basil", 0, null, false));
        assertEquals(Arrays.asList(SPAGHETTI), search(session, "basil", 0, null, true));

        // Each of these FilterSets leaves only the spaghetti out of the two Easy recipes.
        assertEquals(Arrays.asList(SPAGHETTI),
                search(session, "easy", 0, new FilterSet(null, true, false, 0, 0), false));
        assertEquals(Arrays.asList(SPAGHETTI),
                search(session, "easy", 0, new FilterSet(null, false, true, 0, 0), false));
    }

    @Test
    public void activeSponsoredChaptersAreOnlyThoseRunningNow() {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // One day is 24 × 3600 × 1000 = 86400000 ms, and the L keeps this and the later 2 * day in
        // long arithmetic.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        // The three windows are yesterday to tomorrow, which spans now; two days ago to yesterday,
        // which has ended; and tomorrow to the day after, which has not begun.
        sponsored(session, "running", now - day, now + day);
        sponsored(session, "ended", now - 2 * day, now - day);
        sponsored(session, "upcoming", now + day, now + 2 * day);

        List<String> ids = new ArrayList<String>();
        for (Object chapter : Queries.listActiveSponsoredChapters(session)) {
            ids.add(((Chapter) chapter).getChapterId());
        }
        ids.retainAll(Arrays.asList("running", "ended", "upcoming")); // the bundled ones aside
        assertEquals(Arrays.asList("running"), ids);
    }

    private static void sponsored(DaoSession session, String chapterId, long start, long end) {
        Chapter chapter = new Chapter();
        chapter.setChapterId(chapterId);
        chapter.setSponsored(true);
        chapter.setStartDate(new Date(start));
        chapter.setEndDate(new Date(end));
        session.insert(chapter);
    }

    /** Saves a recipe through the app's parser, in a transaction, as a pack download does. */
    private static void save(final DaoSession session, String id, String title, String owner, boolean sponsor,
            int totalMinutes, String categoryId, String... ingredients) throws Exception {
        JSONArray ingredientList = new JSONArray();
        for (String ingredient : ingredients) {
            // Every ingredient becomes a nameDesc entry inside one group, nested the way the
            // parser reads it.
            ingredientList.put(new JSONObject().put("nameDesc", ingredient));
        }
        // Only the fields this search needs are given: owner and sponsor flag, one category, the
        // ingredient group, and one time entry whose timeMin and timeMax are both the total
        // minutes.
        final JSONObject json = new JSONObject()
                .put("recipeId", id)
                .put("recipeName", title)
                .put("recipeType", "Primary")
                .put("recipeOwner", new JSONObject().put("id", owner).put("name", owner).put("sponsor", sponsor))
                .put("categories", new JSONArray().put(new JSONObject()
                        .put("id", categoryId).put("name", categoryId).put("parentId", "rcat8130")))
                .put("ingredients", new JSONArray().put(new JSONObject().put("ingredient", ingredientList)))
                .put("times", new JSONArray().put(new JSONObject()
                        .put("typeId", "23").put("timeMin", totalMinutes).put("timeMax", totalMinutes)));
        // callInTx runs the parse in one transaction and passes on any exception it throws.
        session.callInTx(() -> RecipeJsonParser.parseRecipe(json, session));
    }

    private static List<String> search(DaoSession session, String term, int maxTotalTime, FilterSet filters,
            boolean withinInstructions) {
        List<String> titles = new ArrayList<String>();
        // A maxTotalTime of 0 is passed in every call here, so the filters argument alone varies
        // the results.
        for (Object recipe : Queries.searchRecipes(session, term, maxTotalTime, filters, withinInstructions)) {
            titles.add(((Recipe) recipe).getTitle());
        }
        // Sorted so that the expected lists can be written in alphabetical order.
        Collections.sort(titles);
        return titles;
    }
}
