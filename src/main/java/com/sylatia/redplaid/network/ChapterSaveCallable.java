/*
 * Creates or refreshes the stored Chapter matching the JSON "id", copies the pack's fields onto it
 * and writes it, then rebuilds its category links from version.categoriesList.
 * ChapterParser.parseChapter runs it inside a transaction, so a JSONException thrown partway rolls
 * back the chapter row and its links together. The chapter is inserted or updated before the links
 * are built, because each ChapterCategory row points at it.
 */
package com.sylatia.redplaid.network;

import android.content.Context;

import com.sylatia.redplaid.billing.PurchaseSigner;
import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterCategory;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChapterSaveCallable implements Callable {
    final JSONObject chapterJson;
    final DaoSession session;
    final Context context;

    ChapterSaveCallable(JSONObject chapterJson, DaoSession session, Context context) {
        this.chapterJson = chapterJson;
        this.session = session;
        this.context = context;
    }

    @Override public Chapter call() throws JSONException {
        return saveChapter();
    }

    public Chapter saveChapter() throws JSONException {
        String chapterId = chapterJson.optString("id");
        Chapter chapter = Queries.findChapterById(session, chapterId);
        // These defaults apply only to a chapter not yet stored. An existing chapter keeps its
        // hidden, purchased, downloaded and version values.
        if (chapter == null) {
            // Create the chapter
            chapter = new Chapter();
            chapter.setChapterId(chapterId);
            chapter.setHidden(false);
            chapter.setPurchased(false);
            // Only a new chapter with exactly this id starts as downloaded. As a result, it also
            // receives a signature below on its first save.
            if ("RPB004420".equals(chapterId)) {
                chapter.setDownloaded(true);
            } else {
                chapter.setDownloaded(false);
            }
            // A version of 0 makes the first update request for this chapter send packVersion 0.
            chapter.setVersion(0);
        }

        // latestVersion is refreshed on every save, but version is left alone here. Version is
        // raised to latestVersion only after recipes are stored, either in parseChapter or in
        // RecipeSaveCallable.
        chapter.setLatestVersion(chapterJson.optInt("currentVersion"));

        chapter.setDescription(chapterJson.optString("description"));

        // The pattern expects text such as "03/15/2014".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            // A missing or malformed date throws ParseException, which is ignored. The chapter
            // then keeps whatever date it already held.
            chapter.setEndDate(sdf.parse(chapterJson.optString("expiryDate")));
        } catch (ParseException e) {}
        try {
            chapter.setStartDate(sdf.parse(chapterJson.optString("startDate")));
        } catch (ParseException e) {}

        chapter.setActive(chapterJson.optBoolean("isActive"));
        chapter.setTitle(chapterJson.optString("name"));
        chapter.setPrice((float) chapterJson.optDouble("price"));
        // Lowercasing with Locale.ENGLISH gives the same result regardless of the device's default
        // locale.
        chapter.setSourceUrl(chapterJson.optString("productId").toLowerCase(Locale.ENGLISH));
        chapter.setPromotionStartDay(Integer.valueOf(chapterJson.optInt("promotionStartDay")));
        chapter.setPromotionStartMonth(Integer.valueOf(chapterJson.optInt("promotionStartMonth")));
        chapter.setPromotionEndDay(Integer.valueOf(chapterJson.optInt("promotionEndDay")));
        chapter.setPromotionEndMonth(Integer.valueOf(chapterJson.optInt("promotionEndMonth")));
        chapter.setSponsored(Boolean.valueOf(chapterJson.optBoolean("sponsored")));
        chapter.setSponsorLogoUrl(chapterJson.optString("sponsorLogo"));
        chapter.setThumbnailUrl(chapterJson.optString("thumbnailURL"));
        chapter.setFeatureImageUrl(chapterJson.optString("featureImageURL"));
        chapter.setDetailImageUrl(chapterJson.optString("detailthumbnailURL"));
        chapter.setNumberOfRecipes(Integer.valueOf(chapterJson.optInt("recipeCount")));

        // The signature is recomputed on every save of a downloaded chapter. It is built from the
        // context, the seed bytes and the chapter id.
        if (chapter.isDownloaded()) {
            chapter.setSignature(PurchaseSigner.sign(context, FormatUtils.getSeedBytes(), chapterId));
        }

        // A null id means the row was never stored. After the insert, the chapter has an id that
        // the link rows below can refer to.
        if (chapter.getId() == null) {
            session.insert(chapter);
        } else {
            session.update(chapter);
        }

        // Save the categories
        JSONArray categories = chapterJson.getJSONObject("version").getJSONArray("categoriesList");

        // Remove old ChapterCategory relations.
        Queries.deleteChapterCategories(session, chapter);

        // Old links were deleted once before this loop, so every entry creates a new link. An id
        // listed twice in categoriesList therefore yields two links.
        for (int j = 0; j < categories.length(); j++) {
            JSONObject categoryJson = categories.getJSONObject(j);
            boolean save = false;
            Category category = Queries.findCategoryById(session, categoryJson.optString("id"));
            if (category == null) {
                category = new Category();
                category.setCategoryId(categoryJson.optString("id"));
                category.setSelected(false);
            }

            // A newly created category has no title yet, so it always takes the name here.
            if (!categoryJson.optString("name").equals(category.getTitle())) {
                category.setTitle(categoryJson.optString("name"));
                save = true;
            }

            // Don't worry here, about whether the category relation already exists, since it's
            // deleted above.
            if (category.getId() == null) {
                // New categories are inserted whether or not save is set.
                session.insert(category);
            } else if (save) {
                // An existing category is written only when its title changed.
                session.update(category);
            }

            // Link the chapter and the category
            ChapterCategory catPack = new ChapterCategory();
            catPack.setChapter(chapter);
            catPack.setCategory(category);
            session.insert(catPack);
        }
        // The returned chapter has an id, which parseChapter relies on when it updates the row
        // after saving recipes.
        return chapter;
    }
}
