/*
 * Runs inside the transaction opened by ChapterParser.parsePack. It marks every recipe listed in
 * an update response as needing an update and creates missing ones as rows tied to the chapter
 * that are not yet downloaded. It returns the recipes in JSON order so the service can queue a
 * download job for each.
 */
package com.sylatia.redplaid.network;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecipeSaveCallable implements Callable {
    final JSONArray recipes;
    final DaoSession session;
    final String chapterId;

    RecipeSaveCallable(JSONArray recipes, DaoSession session, String chapterId) {
        this.recipes = recipes;
        this.session = session;
        this.chapterId = chapterId;
    }

    @Override public List call() throws JSONException {
        return saveRecipes();
    }

    public List saveRecipes() throws JSONException {
        List parsed = new ArrayList(recipes.length());
        // The chapter must already be stored. If none matches, the setVersion call below throws and
        // parsePack returns null.
        Chapter chapter = Queries.findChapterById(session, chapterId);
        // An empty array still reaches the version update below and returns an empty list.
        for (int i = 0; i < recipes.length(); i++) {
            JSONObject rec = recipes.getJSONObject(i);
            // A missing recipeId throws JSONException, which rolls back every recipe and the
            // version change in this transaction.
            String recipeId = rec.getString("recipeId");

            Recipe recipe = Queries.findRecipeByRecipeId(session, recipeId);
            // An existing recipe keeps its chapter and downloaded state; only needUpdate changes.
            if (recipe == null) {
                recipe = new Recipe();
                recipe.setRecipeId(recipeId);
                recipe.setChapter(chapter);
                recipe.setIsDownloaded(false);
                recipe.setNeedUpdate(true);
                session.insert(recipe);
            } else {
                recipe.setNeedUpdate(true);
                session.update(recipe);
            }

            parsed.add(recipe);
        }

        // This advances the stored version marker. DownloadJob sends version as packVersion on the
        // next update request.
        chapter.setVersion(chapter.getLatestVersion());
        // This write shares the transaction with the recipe writes, so the version advances only
        // if all of them succeed.
        session.update(chapter);
        return parsed;
    }
}
