/*
 * Exercises the shopping list screen and its recipe view against the app's database. Tests insert
 * rows straight through the DAO session with item(), then open the screen with open() and wait for
 * it with showing() from Screens, which takes the list name and the texts expected on screen.
 * Interaction goes through the Screens helpers click, longClick, actionItem, pick and dialog.
 * Results are checked both on screen and by reading rows back from the database. Items made by
 * item() always land in the Other aisle, and the tests put them on list id 1, which appears under
 * MY_LIST. freshInstall clears preferences before each test.
 */
package com.sylatia.redplaid.activities;

import static com.sylatia.redplaid.activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingList;
import com.sylatia.redplaid.greendao.ShoppingListCategory;
import com.sylatia.redplaid.greendao.UnitType;
import com.sylatia.redplaid.utils.ParcelableSparseBooleanArray;
import com.sylatia.redplaid.widgets.ShoppingChildItemView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Shopping lists: lists made, renamed and deleted; items added by hand, checked off, cleared, shared. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    /**
     * Name of the list the screen opens on; items stored with list id 1 appear under it.
     */
    private static final String MY_LIST = "My Shopping List";

    @Before
    public void freshInstall() {
        TestSupport.clearPreferences();
    }

    @Test
    public void itemAddedByHandShowsItsQuantityAndUnit() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        // Adds a unit type so the unit picker has something to offer; its plural "cups" is what
        // the finished row shows.
        session.insert(new UnitType(null, "u9", "cup", "c.", "cups", "c."));
        ShoppingListActivity activity = showing(open(), MY_LIST);

        shadowOf(activity).clickMenuItem(R.id.menu_add_item);
        AlertDialog dialog = dialog(activity, "addFrag");
        ((EditText) dialog.findViewById(R.id.item_name)).setText("Paper towels");
        ((NumberPicker) dialog.findViewById(R.id.quantity_whole_picker)).setValue(2);
        ((NumberPicker) dialog.findViewById(R.id.quantity_fraction_picker)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.quantity_name_picker)).setValue(1);
        // With whole 2, fraction 5 and unit 1 chosen above, the new row is expected to read "2 1/2
        // cups", filed under Bakery.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The aisle is the first by name of the bundled ones.
        showing(activity, MY_LIST, "Bakery", "Paper towels", "2 1/2 cups");
    }

    @Test
    public void checkedItemStaysCheckedAfterLeavingTheScreen() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        item(session, 1, "Paper towels", null);
        item(session, 1, "Dish soap", null);
        // Kept as a controller so this screen can be torn down below before a fresh one is opened.
        ActivityController<ShoppingListActivity> controller = Robolectric.buildActivity(ShoppingListActivity.class).setup();
        ShoppingListActivity activity = showing(controller.get(), MY_LIST, "Dish soap", "Paper towels");

        clickChild(activity, "Paper towels");
        // Destroying the screen is what must persist the check, so the test then polls the stored
        // row.
        controller.pause().stop().destroy();
        // Reads IS_PURCHASED from the table itself for up to 5 seconds, so a cached entity cannot
        // hide a missing write.
        TestSupport.idleUntil(() -> purchased(session, "Paper towels"), 5000);

        // A new screen must read the purchased flag back from storage.
        activity = showing(open(), MY_LIST, "Dish soap", "Paper towels");
        assertTrue(checkBox(activity, "Paper towels").isChecked());
        // The unclicked item must stay unchecked.
        assertFalse(checkBox(activity, "Dish soap").isChecked());
    }

    @Test
    public void onlyTheListsAislesAreKeptOpen() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        item(session, 1, "Paper towels", null);
        item(session, 1, "Dish soap", null);
        // Both items are in the Other aisle, so only group 0 exists and it is the one expanded.
        ShoppingListActivity activity = showing(open(), MY_LIST, "Other", "Dish soap", "Paper towels");

        Bundle saved = new Bundle();
        // Calls the fragment's save directly to inspect what it would restore.
        activity.getSupportFragmentManager().findFragmentById(R.id.ingredients_fragment).onSaveInstanceState(saved);
        // Exactly one entry, position 0 set to true, is saved; no positions are kept for aisles
        // the list lacks.
        assertEquals("{0=true}", ((ParcelableSparseBooleanArray) saved.getParcelable("expandedGroups")).getCheckedPositions().toString());
    }

    @Test
    public void selectedItemsAreCleared() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        item(session, 1, "Paper towels", null);
        item(session, 1, "Dish soap", null);
        item(session, 1, "Sponges", null);
        ShoppingListActivity activity = showing(open(), MY_LIST, "Dish soap", "Paper towels", "Sponges");

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ingredient_list);
        // A long click starts selection with Dish soap, and the plain click that follows adds
        // Sponges to it.
        longClick(list, rowOf(list, "Dish soap"));
        clickChild(activity, "Sponges");
        // Deletes both selected items, leaving Paper towels alone in the table.
        actionItem(activity, R.string.cab_delete);
        // Waits on both the table and the screen: one stored row, and Sponges gone from view.
        TestSupport.idleUntil(() -> session.getShoppingIngredientDao().queryBuilder().list().size() == 1
                && !texts(activity).contains("Sponges"), 5000);
        assertTrue(texts(activity).contains("Paper towels"));
        assertFalse(texts(activity).contains("Dish soap"));
    }

    @Test
    public void newListIsShownAndCanBeRenamed() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingListActivity activity = showing(open(), MY_LIST);

        // Spinner position 1 is the New List entry while only the default list exists.
        pick(activity, 1); // New List...
        // nameDialog types the name into the dialog fragment with that tag and confirms it.
        nameDialog(activity, "newList", "Party");
        showing(activity, "Party");
        shadowOf(activity).clickMenuItem(R.id.menu_edit_list_name);
        nameDialog(activity, "editGroup", "Picnic");
        showing(activity, "Picnic");
        // Renaming changes the row rather than adding one: the old name is gone and the table
        // still holds two lists.
        assertNull(Queries.findShoppingListByName(session, "Party"));
        assertEquals(2, session.getShoppingListDao().queryBuilder().list().size());
    }

    @Test
    public void listNamesThatAreEmptyOrTakenAreRefused() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingListActivity activity = showing(open(), MY_LIST);

        pick(activity, 1); // New List...
        AlertDialog dialog = dialog(activity, "newList");
        // The positive button stays disabled while the name field is empty.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // The check runs only after the closed dialog has left the screen.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks go to a paused executor, so the name check runs only at runAll, after the
        // dialog has closed.
        ShadowPausedAsyncTask.overrideExecutor(background);
        nameDialog(activity, "newList", MY_LIST);
        // Runs the queued check; the taken name must produce a toast and no new list.
        background.runAll();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(activity.getString(R.string.shopping_list_exists, MY_LIST), ShadowToast.getTextOfLatestToast());
        // Only the default list is stored.
        assertEquals(1, session.getShoppingListDao().queryBuilder().list().size());
    }

    @Test
    public void deletedListIsGone() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingList party = new ShoppingList(null, "Party");
        // insert fills in party's id, which item() then uses as the list id.
        session.insert(party);
        item(session, party.getId(), "Balloons", null);
        ShoppingListActivity activity = showing(open(), MY_LIST);
        // With a second list stored, position 1 selects that list instead of the New List entry
        // used by the tests above.
        pick(activity, 1);
        showing(activity, "Party", "Balloons");

        shadowOf(activity).clickMenuItem(R.id.menu_delete_list);
        showing(activity, MY_LIST);
        assertNull(Queries.findShoppingListByName(session, "Party"));
        // Deleting the list also deletes its items, so the ingredient table ends up empty.
        assertEquals(0, session.getShoppingIngredientDao().queryBuilder().list().size());
    }

    @Test
    public void listIsSharedAsText() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        ShoppingIngredient towels = item(session, 1, "Paper towels", null);
        // Marks towels as purchased in the stored row before the screen opens.
        towels.setIsPurchased(true);
        session.update(towels);
        item(session, 1, "Dish soap", null);
        ShoppingListActivity activity = showing(open(), MY_LIST, "Dish soap", "Paper towels");

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MY_LIST, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The aisle name comes first, then each item with a white square when unbought or a check
        // mark when bought, then quantity 1 and the name; Dish soap comes before Paper towels even
        // though it was inserted after.
        assertTrue(text, text.contains("Other\n\u25a1 1 Dish soap\n\u2713 1 Paper towels\n"));
    }

    @Test
    public void recipesViewShowsTheRecipesOfTheList() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        Recipe recipe = FavoritesTest.recipe(session, "990001", "Lemon Garlic Spaghetti");
        // The spaghetti item is tied to its recipe, while Paper towels has none.
        item(session, 1, "spaghetti", recipe);
        item(session, 1, "Paper towels", null);
        // More recipes than the screen shows, so the selection ends with rows off screen.
        for (int i = 2; i < 10; i++) {
            item(session, 1, "rice", FavoritesTest.recipe(session, "99000" + i, "Rice Bowl " + i));
        }
        ShoppingListActivity activity = showing(open(), MY_LIST, "Paper towels");

        shadowOf(activity).clickMenuItem(R.id.menu_recipes);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Opens the recipe view from the intent the menu item started.
        ShoppingListRecipeActivity recipes = Robolectric.buildActivity(ShoppingListRecipeActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> texts(recipes).contains("Lemon Garlic Spaghetti"), 5000);
        // The recipe view's title is formatted from the list's name.
        assertEquals(activity.getString(R.string.shopping_recipes_title, MY_LIST), recipes.getActionBar().getTitle());

        // A recipe removed there takes its items off the list.
        ListView list = (ListView) recipes.findViewById(R.id.recipe_list);
        longClick(list, rowOf(list, "Lemon Garlic Spaghetti"));
        actionItem(recipes, R.string.cab_delete);
        TestSupport.idleUntil(() -> !texts(recipes).contains("Lemon Garlic Spaghetti"), 5000);
        List<?> left = session.getShoppingIngredientDao().queryBuilder().list();
        // Ten items less the spaghetti one leaves nine: Paper towels and the eight rice items. The
        // first row returned is Paper towels, which was inserted right after the removed item.
        assertEquals(9, left.size());
        assertEquals("Paper towels", ((ShoppingIngredient) left.get(0)).getName());
    }

    // ---- helpers ----

    static ShoppingListActivity open() {
        return Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
    }

    /** An item on a list, in the "Other" aisle; from the recipe when one is given. */
    static ShoppingIngredient item(DaoSession session, long listId, String name, Recipe recipe) {
        // Looks up the row id of the Other aisle to use as the item's category.
        Long other = Queries.findShoppingListCategoryById(session, ShoppingListCategory.OTHER_CATEGORY_ID).getId();
        Long recipeId = recipe == null ? null : recipe.getId();
        // Quantity 1 shows up in the shared text as "1 Dish soap"; the recipe id, or null, fills
        // two of the fields.
        ShoppingIngredient item = new ShoppingIngredient(null, 1f, 1f, 0f, 0f, "", name, recipeId, null, null, false,
                listId, other, recipeId);
        session.insert(item);
        return item;
    }

    /** Whether the item is stored as purchased (read from its row, past the DAO's cache). */
    static boolean purchased(DaoSession session, String name) {
        try (Cursor c = session.getDatabase().rawQuery(
                "SELECT IS_PURCHASED FROM shopping_ingredients WHERE NAME = ?", new String[] {name})) {
            // False when no row has that name; true only when the stored value is 1.
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    static ShoppingChildItemView row(ShoppingListActivity activity, String name) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ingredient_list);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position; a row that is off screen gives no view.
        return (ShoppingChildItemView) list.getChildAt(rowOf(list, name) - list.getFirstVisiblePosition());
    }

    static CheckBox checkBox(ShoppingListActivity activity, String name) {
        return (CheckBox) row(activity, name).findViewById(R.id.check_box);
    }

    static void clickChild(ShoppingListActivity activity, String name) throws InterruptedException {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ingredient_list);
        // A click on an item row checks it, as the persistence test relies on; the settle leaves
        // time for the write.
        click(list, rowOf(list, name));
        TestSupport.settle(300, 3000);
    }
}
