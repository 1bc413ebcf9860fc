/*
 * Runs the add-to-shopping flow under Robolectric against the app's own database session, with
 * preferences cleared before each test. The first test starts the content server and waits for
 * MainActivity's startup to store recipe 710001 with all five ingredients. It then uses the detail
 * screen's menu to put the recipe in Favorites and to open AddToShoppingActivity, and checks both
 * screens again after a recreate. The second test stores the recipe through saveRecipe without a
 * server, picks a second shopping list and unticks two rows. The helpers done, listItems and
 * saveRecipe are shared with other tests; done must wait for the activity's recipe before it taps.
 */
package com.sylatia.redplaid.activities;

import static com.sylatia.redplaid.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.network.RecipeJsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A recipe's ingredients added to a shopping list, and the recipe to a favourites group. */
@RunWith(RobolectricTestRunner.class)
public class AddToShoppingTest {

    /**
     * The ingredient names of recipe 710001. The array length (5) is used as the expected stored
     * ingredient count and as the number of rows checked when the add screen opens.
     */
    private static final String[] SPAGHETTI_ITEMS = {"spaghetti", "olive oil", "garlic", "lemon", "Parmesan cheese"};

    @Before
    public void freshInstall() {
        // Only preferences are reset here; rows written by an earlier test are not removed by this
        // method.
        TestSupport.clearPreferences();
    }

    @Test
    public void downloadedRecipeGoesToFavoritesAndItsIngredientsToTheShoppingList() throws Exception {
        ContentServer server = TestSupport.startServer();
        try {
            TestSupport.reopenDownloadQueue();
            Robolectric.buildActivity(MainActivity.class).setup();
            DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
            // The recipe row can be found before all of its ingredients are stored, so the wait
            // also checks that there are five ingredients, for at most 30000 ms.
            TestSupport.idleUntil(() -> {
                Recipe r = Queries.findRecipeByRecipeId(session, "710001");
                return r != null && r.getIngredients().size() == SPAGHETTI_ITEMS.length;
            }, 30000);
            Recipe recipe = Queries.findRecipeByRecipeId(session, "710001");
            // The extra carries the database row id from getId(), not the content server's
            // recipeId "710001".
            Intent intent = new Intent().putExtra("com.sylatia.redplaid.recipeDbId", recipe.getId());
            RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();

            // Menu item 1 is expected to open the dialog tagged favoriteGroups, which the next
            // lines read, tap and confirm.
            shadowOf(detail).clickMenuItem(1);
            ListView groups = dialogList(detail, "favoriteGroups");
            click(groups, rowOf(groups, "Favorites"));
            button(detail, "favoriteGroups", AlertDialog.BUTTON_POSITIVE);
            shadowOf(detail).clickMenuItem(2);
            // The intent comes from the detail screen's started activity and is not built here, so
            // the add screen receives exactly the extras that the detail screen sets.
            AddToShoppingActivity add = Robolectric.buildActivity(AddToShoppingActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            done(add);
            // No row was unticked, so all five ingredients are expected in list 1, the list the
            // add screen selects when nothing else is picked.
            TestSupport.idleUntil(() -> listItems(session, 1).size() == SPAGHETTI_ITEMS.length, 5000);

            ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class).setup();
            showing(favorites.get(), "Favorites", "Lemon Garlic Spaghetti");
            // recreate() builds a new activity instance, so this second check shows that the group
            // and its recipe are reloaded from storage.
            showing(favorites.recreate().get(), "Favorites", "Lemon Garlic Spaghetti");
            ActivityController<ShoppingListActivity> shopping = Robolectric.buildActivity(ShoppingListActivity.class).setup();
            // The first aisles, by name, fill the screen.
            showing(shopping.get(), "My Shopping List", "Dairy", "Parmesan cheese", "Lemon Garlic Spaghetti", "spaghetti");
            // After the recreate, the recipe title is no longer among the texts required to be on
            // screen.
            showing(shopping.recreate().get(), "My Shopping List", "Dairy", "Parmesan cheese", "spaghetti");
        } finally {
            server.stop();
        }
    }

    @Test
    public void selectedIngredientsLandInTheChosenList() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        Recipe recipe = saveRecipe(session, "710001");
        // A null id lets the session assign one on insert; party.getId() is read later, once the
        // insert has run.
        ShoppingList party = new ShoppingList(null, "Party");
        session.insert(party);
        Intent intent = new Intent().putExtra("com.sylatia.redplaid.recipeDbId", recipe.getId());
        AddToShoppingActivity add = Robolectric.buildActivity(AddToShoppingActivity.class, intent).setup().get();
        ListView ingredients = (ListView) add.findViewById(R.id.ingredient_list);
        // The add screen starts with every row checked; waiting for all five checked rows means
        // the rows have loaded.
        TestSupport.idleUntil(() -> ingredients.getCheckedItemCount() == SPAGHETTI_ITEMS.length, 5000);

        Spinner lists = (Spinner) add.findViewById(R.id.shopping_list_spinner);
        // Spinner position 1 is expected to be Party, the list inserted after default list 1.
        lists.setSelection(1);
        TestSupport.settle(300, 3000);
        // Tapping garlic and then lemon unticks them. Three of the five remain (spaghetti, olive
        // oil, Parmesan cheese), which is the count of 3 in the toast below.
        click(ingredients, rowOf(ingredients, "garlic"));
        click(ingredients, rowOf(ingredients, "lemon"));
        done(add);
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(add.getString(R.string.add_to_shopping_toast_plural, 3, "Party"), ShadowToast.getTextOfLatestToast());
        List<String> names = new ArrayList<String>();
        for (ShoppingIngredient item : listItems(session, party.getId())) {
            names.add(item.getDisplayName(add));
        }
        assertEquals(3, names.size());
        assertTrue(names.contains("spaghetti") && names.contains("olive oil") && names.contains("Parmesan cheese"));
        // List 1 stays empty, so the spinner choice sent every selected item to Party.
        assertEquals(0, listItems(session, 1).size());
    }

    // ---- helpers ----

    /** Taps Done in the action bar. */
    static void done(AddToShoppingActivity add) throws InterruptedException {
        // Tapping before add.recipe is set would act on no recipe, so the wait comes first and is
        // bounded at 5000 ms.
        TestSupport.idleUntil(() -> add.recipe != null, 5000);
        // Done is in the action bar's custom view rather than the options menu, so it is found by
        // id there and clicked directly.
        add.getActionBar().getCustomView().findViewById(R.id.done).performClick();
        TestSupport.settle(300, 3000);
    }

    /**
     * Loads every ShoppingIngredient row and keeps those whose list id matches. The result is
     * empty when no row matches, and the order is whatever the query returns.
     */
    static List<ShoppingIngredient> listItems(DaoSession session, long listId) {
        List<ShoppingIngredient> items = new ArrayList<ShoppingIngredient>();
        for (Object item : session.getShoppingIngredientDao().queryBuilder().list()) {
            if (((ShoppingIngredient) item).getShoppingListId() == listId) {
                items.add((ShoppingIngredient) item);
            }
        }
        return items;
    }

    /** Saves a recipe of the content server's data set as a download saves it, through the app's parser. */
    static Recipe saveRecipe(DaoSession session, String recipeId) throws Exception {
        String data;
        // Reads content.json from the resources next to ContentServer, the same data set the
        // running server serves.
        try (InputStream in = ContentServer.class.getResourceAsStream("content.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray recipes = new JSONObject(data).getJSONArray("recipes");
        for (int i = 0; i < recipes.length(); i++) {
            JSONObject json = recipes.getJSONObject(i);
            if (recipeId.equals(json.getString("recipeId"))) {
                // Parsing runs inside callInTx, so the recipe and the rows the parser writes with
                // it are stored in one transaction; the parser's result is the saved Recipe.
                return session.callInTx(() -> RecipeJsonParser.parseRecipe(json, session));
            }
        }
        // A recipeId not present in the data fails the test instead of returning null.
        throw new AssertionError("no recipe " + recipeId);
    }
}
