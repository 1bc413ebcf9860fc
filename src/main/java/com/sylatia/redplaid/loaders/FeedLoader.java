/*
 * Builds the feed list by running SectionsCallable inside one database transaction. The callable
 * is handed this loader, whose package-visible fields and helpers cover recipe filter matching and
 * random picks of a spotlight chapter or a featured how-to. Changes in the chapter, category,
 * recipe or featured-recipe tables trigger a reload. The result is cached in results, delivered
 * again on restart and cleared on reset.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.CategoryDao;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FeaturedRecipeDao;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.HowToDao;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeCategory;
import com.sylatia.redplaid.greendao.RecipeDao;
import com.sylatia.redplaid.greendao.RecipeIngredient;
import com.sylatia.redplaid.drawer.FeatureSection;
import com.sylatia.redplaid.utils.Filter;
import com.sylatia.redplaid.utils.FilterSet;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Random;

public class FeedLoader extends DaoLoader {
    /**
     * The pick methods below store these values with Prefs.setChapterSpotlight. chapterPickEvent
     * and allPickEvent share the value 1, and freePickEvent and howToPickEvent share 3.
     */
    static int chapterPickEvent = 1;
    static int ownedPickEvent = 2;
    static int allPickEvent = 1;
    static int freePickEvent = 3;
    static int howToPickEvent = 3;
    DaoSession session;
    CategoryDao categoryDao;
    private ChapterDao chapterDao;
    RecipeDao recipeDao;
    FeaturedRecipeDao featuredRecipeDao;
    FeatureSection featureSection;
    List<FilterSet> filterSets;
    Chapter chapter;
    private List results;

    public FeedLoader(Context context, List filterSets) {
        super(context);

        this.filterSets = filterSets;

        session = DatabaseManager.INSTANCE.getDaoSession();
        chapterDao = session.getChapterDao();
        registerDao(chapterDao);
        categoryDao = session.getCategoryDao();
        registerDao(categoryDao);
        recipeDao = session.getRecipeDao();
        registerDao(recipeDao);
        featuredRecipeDao = session.getFeaturedRecipeDao();
        registerDao(featuredRecipeDao);
    }

    @Override
    public Object loadInBackground() {
        return loadFeed();
    }

    public List loadFeed() {
        registerObservers();
        // callInTxNoException runs all of the callable's queries in a single transaction and
        // returns its result, cast here to the feed list.
        return (List) session.callInTxNoException(new SectionsCallable(this));
    }

    /**
     * Returns true only if the recipe is downloaded, every filter value equals one of its category
     * ids (ignoring case), and it passes the optional sponsor and five-ingredient limits. Example:
     * filters "Vegan" and "Quick" against categories vegan and dinner give a match for "Vegan",
     * none for "Quick", and so false.
     */
    boolean matchesFilters(FilterSet filters, Recipe recipe) {
        boolean results = true;
        List<RecipeCategory> recipeCategories = recipe.getRecipeCategories();
        List<Filter> filterList = filters.getFilters();

        // Setting false here also skips the sponsor and ingredient checks, which run only while
        // results is still true.
        if (!recipe.getIsDownloaded()) {
            results = false;
        }
        // Look for any filters that the recipe does not contain
        for (Filter filter : filterList) {
            boolean filterFound = false;
            for (RecipeCategory recipeCategory : recipeCategories) {
                Category category = recipeCategory.getCategory();
                String categoryVal = category.getCategoryId();
                if (categoryVal.equalsIgnoreCase(filter.getValue())) {
                    filterFound = true;
                    break;
                }
            }
            if (!filterFound) {
                results = false;
                // One missing filter is enough to fail, so the remaining filters are not checked.
                break;
            }
        }
        if (filters.isBhgOnly() && results) {
            // With the sponsor flag set, any recipe whose chapter is sponsored is rejected.
            results = !recipe.getChapter().isSponsored();
        }
        if (filters.isFiveIngredientsOnly() && results) {
            List<RecipeIngredient> ingredients = recipe.getIngredients();
            // The limit is inclusive: five ingredients pass and six fail.
            results = ingredients.size() > 5 ? false : true;
        }
        return results;
    }

    /**
     * Returns a random active sponsored chapter, or null when none exist. Prefs records
     * chapterPickEvent only when a chapter is actually picked.
     */
    final Chapter pickRandomChapter() {
        Chapter pickedChapter = null;
        List<Chapter> chapters = Queries.buildActiveSponsoredChaptersQuery(session).list();
        if (chapters.size() > 0) {
            Prefs.setChapterSpotlight(getContext(), chapterPickEvent);
            pickedChapter = chapters.get(randomIndex(chapters.size()));
        }
        return pickedChapter;
    }

    /**
     * Same pattern as pickRandomChapter over its own query, recording ownedPickEvent on a pick.
     */
    final Chapter pickRandomOwnedChapter() {
        Chapter pickedChapter = null;
        List<Chapter> chapters = Queries.buildUnownedChaptersQuery(session, true).list();
        if (chapters.size() > 0) {
            Prefs.setChapterSpotlight(getContext(), ownedPickEvent);
            pickedChapter = chapters.get(randomIndex(chapters.size()));
        }
        return pickedChapter;
    }

    /**
     * Same pattern again, recording freePickEvent on a pick.
     */
    final Chapter pickRandomFreeChapter() {
        Chapter pickedChapter = null;
        List<Chapter> chapters = Queries.buildAvailableChaptersQuery(session, true, false).list();
        if (chapters.size() > 0) {
            Prefs.setChapterSpotlight(getContext(), freePickEvent);
            pickedChapter = chapters.get(randomIndex(chapters.size()));
        }
        return pickedChapter;
    }

    /**
     * Returns a random how-to flagged as featured, or null. Unlike the chapter pickers it records
     * nothing in Prefs.
     */
    final HowTo pickFeaturedHowTo() {
        HowTo howTo = null;
        QueryBuilder howToQuery = session.getHowToDao().queryBuilder();
        howToQuery.where(HowToDao.Properties.IsFeatured.eq(true));
        List<HowTo> howTos = howToQuery.list();
        if (howTos.size() > 0) {
            howTo = howTos.get(randomIndex(howTos.size()));
        }
        return howTo;
    }

    private static int randomIndex(int size) {
        // Yields an index from 0 to size-1. Java's remainder keeps the sign of the dividend, so
        // Math.abs folds negatives back: with nextInt -7 and size 3, -7 % 3 is -1, which becomes
        // 1. size must be positive, so every caller checks it is greater than 0 first.
        return Math.abs(new Random().nextInt() % (size));
    }

    @Override
    public void deliverResult(Object data) {
        deliverRecipes((List) data);
    }

    public void deliverRecipes(List results) {
        this.results = results;
        super.deliverResult(results);
    }

    @Override
    protected void onStartLoading() {
        if (results != null) {
            deliverRecipes(results);
        }
        // Reload when a change is flagged or nothing is cached yet.
        if (takeContentChanged() || results == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        results = null;
    }
}
