package com.sylatia.redplaid.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method logs a failure and returns null instead of throwing, so callers must check for null.
 */
public class ChapterParser {

    private static final String TAG = ChapterParser.class.getSimpleName();

    /**
     * Parses a pack JSON object and saves the recipes it lists.
     *
     * @param json A JSON representation of the pack.
     * @return A list of all recipes in the pack, or null on failure
     */
    public static List parsePack(JSONObject json) {
        // This stays null on any failure, including a missing key or an exception from the save.
        // PackListParseTask passes that null on unchanged.
        List parsed = null;
        try {
            JSONObject results = json.getJSONObject("results");
            JSONObject pack = results.getJSONObject("pack");
            String chapterId = pack.getString("id");
            JSONArray recipes = pack.getJSONArray("recipes");

            DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
            // The callable's return value is the list of recipes it handled.
            parsed = (List) session.callInTx(new RecipeSaveCallable(recipes, session, chapterId));
        } catch (JSONException e) {
            Log.e(TAG, "Failed parsing chapter update JSON", e);
        } catch (Exception e) {
            Log.e(TAG, "Failed updating chapter recipes", e);
        }
        return parsed;
    }

    /**
     * Parses a chapter list JSON object.
     *
     * @param json A JSON representation of the complete chapter list.
     * @return A list of chapters, with the itemized detail.
     */
    public static List parseChapters(JSONObject json, Context ctx) {
        // A JSONException partway through returns null and discards the chapters already
        // collected. A pack that fails to save is added as a null entry rather than skipped.
        List parsed = null;
        try {
            JSONObject results = json.getJSONObject("results");
            JSONArray packList = results.getJSONArray("packs");

            DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
            parsed = new ArrayList(packList.length());
            for (int i = 0; i < packList.length(); i++) {
                JSONObject pack = packList.getJSONObject(i);
                Chapter chapter = parseChapter(pack, session, ctx);
                parsed.add(chapter);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed parsing chapter JSON", e);
        }
        return parsed;
    }

    /**
     * Parses a chapter JSON object.
     *
     * @param pack A JSON representation of the chapter.
     */
    @SuppressLint("SimpleDateFormat")
    public static Chapter parseChapter(JSONObject pack, DaoSession session, Context ctx) {
        Chapter chapter = null;
        try {
            // Any exception in here, including one from the batches below, makes this method
            // return null, and PackLoadNotifyTask answers that with a retry.
            chapter = (Chapter) session.callInTx(new ChapterSaveCallable(pack, session, ctx));

            JSONArray chapterRecipes = pack.optJSONArray("recipes");
            if (chapterRecipes != null) {
                // Save the recipes in batches.
                int curPos = 0;
                // Each batch returns the next start position, so 45 recipes take three calls that
                // return 20, 40 and 45. Every call advances at least one position, so the loop
                // always ends.
                while (curPos < chapterRecipes.length()) {
                    curPos = (Integer) session.callInTx(new ChapterRecipeBatchCallable(curPos, chapterRecipes, session, chapter));
                }

                // Refresh the chapter if we were sent recipes
                chapter.resetCategories();
                chapter.setHidden(true);
                chapter.setDownloaded(true);
                chapter.setVersion(chapter.getLatestVersion());
                chapter.update();
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to write chapter to database.", e);
            chapter = null;
        }

        return chapter;
    }
}
