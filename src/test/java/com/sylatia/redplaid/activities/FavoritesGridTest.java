/*
 * Checks, under a large-screen configuration, that FavoritesActivity shows favourites in a
 * GridViewCompat and that the grid's checked positions decide what the delete action removes.
 * Three recipes are seeded into group 1 through FavoritesTest's helpers. A long press on cell 0
 * and a tap on cell 2 select two cells, and after the delete only 990002 should remain.
 */
package com.sylatia.redplaid.activities;

import static com.sylatia.redplaid.activities.FavoritesTest.favorite;
import static com.sylatia.redplaid.activities.FavoritesTest.groupRecipes;
import static com.sylatia.redplaid.activities.FavoritesTest.recipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseBooleanArray;
import android.widget.Checkable;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.widgets.GridViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a tablet the favourites are a GridViewCompat: its checked positions decide what a delete removes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp")
public class FavoritesGridTest {

    @Test
    public void checkedCellsOfTheGridAreTheOnesDeleted() throws Exception {
        // This test clears preferences itself because the class has no @Before method.
        TestSupport.clearPreferences();
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        favorite(session, 1, recipe(session, "990001", "Lemon Garlic Spaghetti"));
        favorite(session, 1, recipe(session, "990002", "Pantry Bean Chili"));
        favorite(session, 1, recipe(session, "990003", "Tuna Noodle Bake"));
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        GridViewCompat grid = (GridViewCompat) activity.findViewById(R.id.recipe_grid);
        // Cells are later addressed by child index, so the test waits until all three are laid
        // out.
        TestSupport.idleUntil(() -> grid.getChildCount() == 3, 5000);

        // A long press starts the selection with that cell; a tap adds another.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        TestSupport.settle(200, 3000);
        // Both the grid's own getCheckedItemPositionsC record and each cell's Checkable state are
        // checked. The delete reads positions, while the cells show the state to the user.
        SparseBooleanArray checked = grid.getCheckedItemPositionsC();
        assertTrue(checked.get(0) && !checked.get(1) && checked.get(2));
        assertTrue(((Checkable) grid.getChildAt(0)).isChecked());
        assertFalse(((Checkable) grid.getChildAt(1)).isChecked());

        // Positions 0 and 2 are checked, so deleting should leave only the middle recipe, 990002,
        // in Favorites.
        Screens.actionItem(activity, R.string.cab_delete);
        TestSupport.idleUntil(() -> groupRecipes(session, "Favorites").size() == 1, 5000);
        assertEquals("990002", groupRecipes(session, "Favorites").get(0).getRecipe().getRecipeId());
    }
}
