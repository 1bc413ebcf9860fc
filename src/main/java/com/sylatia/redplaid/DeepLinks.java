/*
 * Turns a link string into an Intent. Chapter and category links open the main screen with an id
 * extra, and recipe links look up the chapter and recipe in the database. Anything else becomes a
 * plain view intent for the parsed URI. A null result means a recipe link named an unknown chapter
 * or recipe.
 */
package com.sylatia.redplaid;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

public class DeepLinks {

    public static String scheme = "bh.rdp";
    public static String chapterPrefix = "bh.rdp://ch/";
    public static String categoryPrefix = "bh.rdp://cc/";
    public static String recipePrefix = "bh.rdp://rd/"; // NOTE: for this one, the rest is in the form chapterId/recipeId


    public static Intent resolveIntent(String tail) {
        Intent intent;
        // The prefixes are all lowercase, so matching on the lowered copy ignores case in the
        // scheme, while the ids below are cut from the original string and keep their case.
        String lowerTail = tail.toLowerCase();
        if (lowerTail.startsWith(chapterPrefix)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.sylatia.redplaid", "com.sylatia.redplaid.activities.MainActivity" ));
            // Clear-top with single-top brings an existing main screen forward instead of stacking
            // a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String id = tail.substring(chapterPrefix.length());
            intent.putExtra("chapter_id", id);
        } else if (lowerTail.startsWith(categoryPrefix)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.sylatia.redplaid", "com.sylatia.redplaid.activities.MainActivity" ));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String id = tail.substring(categoryPrefix.length());
            intent.putExtra("category_id", id);
        } else if (lowerTail.startsWith(recipePrefix)) {
            String ids = tail.substring(recipePrefix.length());
            String chid = ids.substring(0, ids.lastIndexOf("/"));
            String rid = ids.substring(ids.lastIndexOf("/")+1);

            DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
            // unique() yields null when no row matches, which the next check turns into a null
            // Intent.
            Chapter chapter = (Chapter) session.getChapterDao().queryBuilder().where(ChapterDao.Properties.ChapterId.eq(chid)).unique();
            if (chapter == null) {
                intent = null;
            } else if (chapter.isHidden()) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.sylatia.redplaid","com.sylatia.redplaid.activities.RecipeDetailActivity"));
                Recipe r = (Recipe) session.getRecipeDao().queryBuilder().where(RecipeDao.Properties.RecipeId.eq(rid)).unique();
                // An unknown recipe yields a null Intent too.
                if (r == null) {
                    return null;
                }
                intent.putExtra("com.sylatia.redplaid.recipeTitle", r.getTitle());
                intent.putExtra("com.sylatia.redplaid.recipeDbId", r.getId());
                intent.putExtra("com.sylatia.redplaid.imageUrl", r.getLargeImageUrl());
            } else {
                // Visible chapters open the main screen on that chapter, not on the recipe, so the
                // recipe id is not used here.
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.sylatia.redplaid", "com.sylatia.redplaid.activities.MainActivity" ));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("chapter_id", chapter.getChapterId());
            }
        } else {
           // Unmatched input, including other schemes, goes to whatever handles viewing that URI.
           intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tail));
        }
        return intent;
    }
}
