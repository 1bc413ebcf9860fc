/*
 * Saves one slice of up to 20 recipes from a chapter's JSON array, starting at index, and returns
 * the position after the last one saved. ChapterParser.parseChapter runs it in a separate
 * transaction per slice and loops until the returned position reaches the array length.
 */
package com.sylatia.redplaid.network;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChapterRecipeBatchCallable implements Callable {
    final int index;
    final JSONArray recipes;
    final DaoSession session;
    final Chapter chapter;

    ChapterRecipeBatchCallable(int index, JSONArray recipes, DaoSession session, Chapter chapter) {
        this.index = index;
        this.recipes = recipes;
        this.session = session;
        this.chapter = chapter;
    }

    @Override public Integer call() throws JSONException {
        return saveRecipeBatch();
    }

    public Integer saveRecipeBatch() throws JSONException {
        // Parse up to 20 recipes, returning the position to continue from.
        int i = index;
        // Both bounds apply, so the last slice may be short. For example, index 40 with 45 recipes
        // saves positions 40 to 44 and returns 45, which ends the caller's loop.
        while (i < index + 20
                && i < recipes.length()) {
            JSONObject item = recipes.getJSONObject(i);
            RecipeJsonParser.parseRecipe(item, session, chapter);
            i++;
        }
        return i;
    }
}
