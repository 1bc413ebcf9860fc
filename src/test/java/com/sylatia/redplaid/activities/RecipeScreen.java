/*
 * Helpers shared by the recipe screen tests. openDownloaded starts MainActivity so the app syncs,
 * waitForDownload polls the database until the titled recipe is downloaded, and open builds the
 * detail activity and blocks until its ingredients page has rows. Every controller that open
 * builds goes into a static list, which closeAll pauses and empties after each test. The view
 * lookups walk the tree depth first and return the first match in child order, and rows reads
 * every adapter item, not only the rows on screen.
 */
package com.sylatia.redplaid.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** For the recipe screen's tests: opens it on a downloaded recipe and finds what it shows. */
public final class RecipeScreen {

    /**
     * Static, so it collects controllers across calls until closeAll empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    private RecipeScreen() {
    }

    /** Lets the app sync and download the free pack, then opens the recipe as the home screen does. */
    public static RecipeDetailActivity openDownloaded(String title) throws Exception {
        // Built only so that the app starts syncing and downloading; this controller is not kept,
        // so closeAll does not pause it.
        Robolectric.buildActivity(MainActivity.class).setup();
        Recipe recipe = waitForDownload(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class);
        intent.putExtra("com.sylatia.redplaid.recipeTitle", recipe.getTitle());
        intent.putExtra("com.sylatia.redplaid.recipeDbId", recipe.getId());
        intent.putExtra("com.sylatia.redplaid.imageUrl", recipe.getLargeImageUrl());
        return open(intent);
    }

    static Recipe waitForDownload(String title) throws InterruptedException {
        RecipeDao recipes = DatabaseManager.INSTANCE.getDaoSession().getRecipeDao();
        // A one-element array lets the polling lambda hand its last query result back out.
        Recipe[] found = new Recipe[1];
        TestSupport.idleUntil(() -> {
            // Polls for up to 60 s; a missing row or a null download flag both count as not ready
            // yet.
            found[0] = (Recipe) recipes.queryBuilder().where(RecipeDao.Properties.Title.eq(title)).unique();
            return found[0] != null && Boolean.TRUE.equals(found[0].getIsDownloaded());
        }, 60000);
        return found[0];
    }

    /** Starts the recipe screen with the intent Android would deliver and waits for its ingredients. */
    public static RecipeDetailActivity open(Intent intent) throws Exception {
        ActivityController<RecipeDetailActivity> controller =
                Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup();
        opened.add(controller);
        RecipeDetailActivity activity = controller.get();
        // Waits up to 10 s until page 0 has a view and its adapter yields at least three rows.
        TestSupport.idleUntil(() -> page(activity, 0) != null && rows(page(activity, 0)).size() > 2, 10000);
        return activity;
    }

    /** Pauses the screens a test opened, which stops their timer-item updates. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause();
        }
        opened.clear();
    }

    public static View page(RecipeDetailActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page == null ? null : page.getView();
    }

    /** The showing dialog of the dialog fragment with this tag. */
    public static Dialog dialog(RecipeDetailActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as its message when no fragment has that tag, and fails again if its
        // dialog is not showing.
        assertNotNull(tag, fragment);
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    /** The text of each row the list's adapter makes, its text views joined by a space. */
    public static List<String> rows(View page) {
        ListView list = first(page, ListView.class);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for every item,
            // including off-screen ones; the texts are joined by spaces and trimmed, so
            // ["Nutrition Facts", "Calories 452 kcal…"] becomes "Nutrition Facts Calories 452
            // kcal…".
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))).trim());
        }
        return rows;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Collects every TextView in depth-first order whatever its visibility, unlike
        // Screens.texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static <T extends View> T first(View view, Class<T> type) {
        // Returns null when no view in the tree has the type.
        return type.cast(find(view, type::isInstance));
    }

    public static TextView findText(View view, String text) {
        // Matches only a TextView whose entire text equals the given string.
        return (TextView) find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    private static View find(View view, Predicate<View> match) {
        // A null view gives null, and a root that matches is itself the result; children are
        // searched before their later siblings.
        if (view == null || match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
