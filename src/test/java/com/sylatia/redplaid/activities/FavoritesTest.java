/*
 * Tests favourite groups in FavoritesActivity with Robolectric, seeding rows directly through the
 * DaoSession and then driving the screen through the Screens helpers. Group id 1 stands for the
 * Favorites group present after a fresh start; groups a test creates are inserted after it. Each
 * test checks both what the screen shows and what the database holds, including after a recreate
 * or an undo. The static helpers group, favorite, recipe and groupRecipes are also used by
 * FavoritesGridTest.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sylatia.redplaid.activities.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;
import com.sylatia.redplaid.greendao.Owner;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Favourites: groups of recipes, added from a recipe, renamed, deleted and restored. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void freshInstall() {
        TestSupport.clearPreferences();
    }

    @Test
    public void recipeAddedToNewGroupIsListedThereAfterRestart() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // The recipe goes into group 1, the Favorites group; the refused-name test below confirms
        // that exactly one group exists at the start.
        favorite(session, 1, recipe(session, "990001", "Lemon Garlic Spaghetti"));
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity activity = showing(controller.get(), "Favorites", "Lemon Garlic Spaghetti");

        ListView recipes = (ListView) activity.findViewById(R.id.recipe_list);
        // A long press on row 0 starts selection mode with that recipe, and cab_edit then opens
        // the group dialog for the selection.
        longClick(recipes, 0);
        actionItem(activity, R.string.cab_edit);
        ListView groups = dialogList(activity, "favoriteGroups");
        // The last row of the groups dialog is the New Group entry, so its position is taken from
        // getCount() - 1.
        click(groups, groups.getCount() - 1); // New Group...
        nameDialog(activity, "newGroup", "Weeknight");
        // The dialog list is fetched again rather than reused, because after naming the new group
        // the list to pick from includes Weeknight.
        groups = dialogList(activity, "favoriteGroups");
        click(groups, rowOf(groups, "Weeknight"));
        button(activity, "favoriteGroups", AlertDialog.BUTTON_POSITIVE);
        showing(activity, "Weeknight", "Lemon Garlic Spaghetti");

        // After recreate, both the chosen group and its recipe must come back from storage.
        showing(controller.recreate().get(), "Weeknight", "Lemon Garlic Spaghetti");
    }

    @Test
    public void renamedGroupKeepsItsRecipes() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        long weeknight = group(session, "Weeknight");
        favorite(session, weeknight, recipe(session, "990001", "Lemon Garlic Spaghetti"));
        FavoritesActivity activity = showing(Robolectric.buildActivity(FavoritesActivity.class).setup().get(), "Favorites");
        // Navigation position 1 is Weeknight, the only group inserted after Favorites at position
        // 0.
        pick(activity, 1);
        showing(activity, "Weeknight", "Lemon Garlic Spaghetti");

        shadowOf(activity).clickMenuItem(R.id.menu_edit_name);
        nameDialog(activity, "editGroup", "Suppers");
        showing(activity, "Suppers", "Lemon Garlic Spaghetti");
        assertNull(Queries.findFavoriteGroupByName(session, "Weeknight"));
        // The old group id still owns one FavoriteRecipe, so the rename changed the group row in
        // place rather than creating a new group.
        assertEquals(1, session.getFavoriteRecipeDao().queryByFavoriteGroupId(weeknight).size());
    }

    @Test
    public void newGroupWithATakenNameIsRefusedWithItsToast() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        FavoritesActivity activity = showing(Robolectric.buildActivity(FavoritesActivity.class).setup().get(), "Favorites");
        // With only Favorites present, the entry at navigation position 1 is New Group.
        pick(activity, 1); // New Group...

        nameDialog(activity, "newGroup", "Favorites");
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(activity.getString(R.string.favorite_group_exists, "Favorites"), ShadowToast.getTextOfLatestToast());
        // Still one group: the duplicate name was rejected rather than inserted.
        assertEquals(1, session.getFavoriteGroupDao().queryBuilder().list().size());
    }

    @Test
    public void deletedGroupComesBackOnUndo() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        long weeknight = group(session, "Weeknight");
        favorite(session, weeknight, recipe(session, "990001", "Lemon Garlic Spaghetti"));
        favorite(session, weeknight, recipe(session, "990002", "Pantry Bean Chili"));
        FavoritesActivity activity = showing(Robolectric.buildActivity(FavoritesActivity.class).setup().get(), "Favorites");
        pick(activity, 1);
        showing(activity, "Weeknight", "Lemon Garlic Spaghetti");

        shadowOf(activity).clickMenuItem(R.id.menu_delete_group);
        // After the delete the screen falls back to Favorites and shows the undo message naming
        // the deleted group, and the group row is gone.
        showing(activity, "Favorites", activity.getString(R.string.favorite_deleted_group_undo_message, "Weeknight"));
        assertNull(Queries.findFavoriteGroupByName(session, "Weeknight"));

        activity.findViewById(R.id.undobar_button).performClick();
        // Undo must restore both recipes and the three navigation entries shown before the delete;
        // until both hold, picking position 1 would not yet land on Weeknight.
        TestSupport.idleUntil(() -> groupRecipes(session, "Weeknight").size() == 2
                && activity.getActionBar().getNavigationItemCount() == 3, 5000);
        pick(activity, 1);
        showing(activity, "Weeknight", "Lemon Garlic Spaghetti", "Pantry Bean Chili");
    }

    @Test
    public void selectedRecipesAreRemovedAndComeBackOnUndo() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        favorite(session, 1, recipe(session, "990001", "Lemon Garlic Spaghetti"));
        favorite(session, 1, recipe(session, "990002", "Pantry Bean Chili"));
        favorite(session, 1, recipe(session, "990003", "Tuna Noodle Bake"));
        FavoritesActivity activity = showing(Robolectric.buildActivity(FavoritesActivity.class).setup().get(),
                "Favorites", "Lemon Garlic Spaghetti", "Pantry Bean Chili", "Tuna Noodle Bake");

        ListView recipes = (ListView) activity.findViewById(R.id.recipe_list);
        // Rows 0 and 2 are selected, so the delete should leave only Pantry Bean Chili.
        longClick(recipes, 0);
        click(recipes, 2);
        actionItem(activity, R.string.cab_delete);
        TestSupport.idleUntil(() -> groupRecipes(session, "Favorites").size() == 1, 5000);
        // The database count can change before the list redraws, so the test settles before
        // reading the shown texts.
        TestSupport.settle(500, 5000);
        List<String> shown = texts(activity);
        assertFalse(shown.contains("Lemon Garlic Spaghetti"));
        assertTrue(shown.contains("Pantry Bean Chili"));
        assertFalse(shown.contains("Tuna Noodle Bake"));

        activity.findViewById(R.id.undobar_button).performClick();
        showing(activity, "Favorites", "Lemon Garlic Spaghetti", "Pantry Bean Chili", "Tuna Noodle Bake");
        // Undo restores the rows in storage as well as on screen.
        assertEquals(3, groupRecipes(session, "Favorites").size());
    }

    // ---- helpers ----

    static long group(DaoSession session, String name) {
        // A null id lets the session assign one on insert, and that id is read back after the
        // insert.
        FavoriteGroup group = new FavoriteGroup(null, name);
        session.insert(group);
        return group.getId();
    }

    static void favorite(DaoSession session, long groupId, Recipe recipe) {
        // The arguments are row id (null, assigned on insert), the recipe's row id and the group
        // id.
        session.insert(new FavoriteRecipe(null, recipe.getId(), groupId));
    }

    /** A recipe row as the app keeps it, through its own DAOs. */
    static Recipe recipe(DaoSession session, String recipeId, String title) {
        // Reuses owner "own100" when it already exists, so repeated calls share one owner row.
        Owner owner = Queries.findOwnerById(session, "own100");
        if (owner == null) {
            owner = new Owner(null, "own100", "Test Kitchen", false);
            session.insert(owner);
        }
        Recipe recipe = new Recipe();
        recipe.setRecipeId(recipeId);
        recipe.setName(title);
        recipe.setOwner(owner);
        recipe.setPrimary(true);
        session.insert(recipe);
        return recipe;
    }

    static List<FavoriteRecipe> groupRecipes(DaoSession session, String name) {
        FavoriteGroup group = Queries.findFavoriteGroupByName(session, name);
        // A missing group gives an empty list instead of a null lookup, so waits on a deleted
        // group see a count of 0.
        if (group == null) {
            return new ArrayList<FavoriteRecipe>();
        }
        return session.getFavoriteRecipeDao().queryByFavoriteGroupId(group.getId());
    }
}
