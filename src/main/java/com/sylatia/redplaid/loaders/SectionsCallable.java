/*
 * Builds the feed's section list in one pass over the database. Category headers holding today's
 * recipes, chapter headers and chapter links are sorted together. Hero sections for unowned
 * chapters follow them. A feature section is then inserted at index 0, a locked-chapter grid at
 * index 1 when there are any such chapters, and a sponsored header is appended last.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.CategoryDao;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.FeaturedRecipeDao;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeCategory;
import com.sylatia.redplaid.greendao.RecipeDao;
import com.sylatia.redplaid.drawer.CategoryHeader;
import com.sylatia.redplaid.drawer.ChapterGridSection;
import com.sylatia.redplaid.drawer.ChapterHeader;
import com.sylatia.redplaid.drawer.ChapterItem;
import com.sylatia.redplaid.drawer.HeroChapterItem;
import com.sylatia.redplaid.drawer.ChapterLink;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.drawer.FeatureSection;
import com.sylatia.redplaid.drawer.HeroSection;
import com.sylatia.redplaid.drawer.RecipeItem;
import com.sylatia.redplaid.utils.FilterSet;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the feed's section list from the loader's DAOs and filters. It also writes featureSection
 * and chapter back onto the loader, so calling it has effects beyond the returned list.
 */
class SectionsCallable implements Callable {
    final FeedLoader loader;

    SectionsCallable(FeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return buildSections();
    }

    public List buildSections() {
        List sections = new ArrayList();

        // Also if the date is appropriate
        Calendar today = Calendar.getInstance();

            /*
             * These are the category section headers.
             */
        for (Category category : (List<Category>) loader.categoryDao.queryBuilder().where(CategoryDao.Properties.IsChapterCategory.eq(true)).list()) {
            CategoryHeader header = new CategoryHeader(
                    category.getId(), category.getTitle(), category.getCategoryId());

            List<RecipeCategory> categories = category.getRecipeCategories();

            // Check for if there are any recipes
            if (categories.size() > 0) {
                // A header is added only if its category has at least one RecipeCategory. It can
                // still end up with no children when no recipe passes the filter, primary and date
                // checks below.
                sections.add(header);
            } else {
                continue;
            }

            // Get the category's filters, if present.
            FilterSet filterSet = null;
            // The first FilterSet whose getSortOrder() equals TYPE_CATEGORY and whose
            // getSelectionTime() equals the id of the first RecipeCategory's category is used.
            // Later matches are ignored.
            if (loader.filterSets != null) {
                for (FilterSet fs : loader.filterSets) {
                    if (fs.getSortOrder() == ChapterListItem.TYPE_CATEGORY && fs.getSelectionTime() == categories.get(0).getCategory().getId()) {
                        filterSet = fs;
                        break;
                    }
                }
            }

            // With a filter set, the filter is checked before the date window and the primary
            // flag. Without one, the primary flag is checked first.
            if (filterSet != null) {
                for (RecipeCategory rc : categories) {
                    Recipe recipe = rc.getRecipe();
                    if (!loader.matchesFilters(filterSet, recipe)) {
                        continue;
                    }
                    // A recipe shows only while now lies in its chapter's window, start inclusive
                    // and end exclusive. With start 100, end 200 and now 200, it is left out.
                    if (recipe.getChapter().getStartDate().getTime() <= today.getTimeInMillis() &&
                            recipe.getChapter().getEndDate().getTime() > today.getTimeInMillis()) {
                        recipe = rc.getRecipe();
                        if (recipe.getIsPrimary()) {
                            header.addChild(new RecipeItem(recipe));
                        }
                    }
                }
            } else {
                for (RecipeCategory rc : categories) {
                    Recipe recipe = rc.getRecipe();
                    if (!recipe.getIsPrimary()) {
                        continue;
                    }
                    if (recipe.getChapter().getStartDate().getTime() <= today.getTimeInMillis() &&
                            recipe.getChapter().getEndDate().getTime() > today.getTimeInMillis()) {
                        header.addChild(new RecipeItem(recipe));
                    }
                }
            }

            // Children are sorted after filling, so their order comes from their own compareTo,
            // not from the query.
            Collections.sort(header.getChildren());
        }



        /*
         * These are the chapter sections.
         */
        for (Chapter chapter : (List<Chapter>) Queries.buildAvailableChaptersQuery(loader.session, false, true).list()) {
            // A chapter with no recipes becomes a ChapterLink, with no header and no filter
            // lookup.
            if (!chapter.hasRecipes()) {
                sections.add(new ChapterLink(chapter));
                continue;
            }
            ChapterListItem header = new ChapterHeader(
                    chapter.getId().intValue(), chapter.getTitle(), chapter.getChapterId(),
                    chapter.getSponsorLogoUrl(), chapter.getDescription());

            // Only the chapter's primary recipes, ordered by title ascending. The header's
            // children are not sorted afterwards, so they keep this title order.
            List<Recipe> chapterRecipes = loader.recipeDao.queryBuilder().where(RecipeDao.Properties.ChapterId.eq(chapter.getId()),
                    RecipeDao.Properties.IsPrimary.eq(true)).orderAsc(RecipeDao.Properties.Title).list();

            sections.add(header);

            FilterSet filterSet = null;
            if (loader.filterSets != null) {
                // Same first-match rule as for categories, using TYPE_CHAPTER and the chapter's
                // id.
                for (FilterSet fs : loader.filterSets) {
                    // Only get this chapter's filters.
                    if (fs.getSortOrder() == ChapterListItem.TYPE_CHAPTER &&
                            fs.getSelectionTime() == chapter.getId()) {
                        filterSet = fs;
                        break;
                    }
                }
            }

            if (filterSet != null) {
                for (Recipe recipe : chapterRecipes) {
                    if (loader.matchesFilters(filterSet, recipe)) {
                        // getDetails() is called for each added recipe, with its result unused.
                        recipe.getDetails();
                        header.addChild(new RecipeItem(recipe));
                    }
                }
            } else {
                for (Recipe recipe : chapterRecipes) {
                    recipe.getDetails();
                    header.addChild(new RecipeItem(recipe));
                }
            }
        }
        // This sort covers only the category headers, chapter headers and links gathered so far.
        // Everything added afterwards keeps the position it is inserted at.
        Collections.sort(sections);

        /*
         * And we have this last step added for these chapters we don't own.
         */
        for (Chapter chapter : (List<Chapter>) Queries.buildUnownedChaptersQuery(loader.session, false).list()) {
            // Hero sections are appended after the sort, in the order the query returns them.
            sections.add(new HeroSection(new HeroChapterItem(chapter)));
        }

        /*
         * The feature section goes first.
         */
        loader.featureSection = new FeatureSection();
        // The section is kept on the loader as featureSection so later steps set fields on the same
        // object. It is inserted at index 0.
        sections.add(0, loader.featureSection);
        QueryBuilder featuredQuery = loader.featuredRecipeDao.queryBuilder();
        // Featured recipes come newest id first.
        featuredQuery.orderDesc(FeaturedRecipeDao.Properties.Id);
        List featuredRecipes = featuredQuery.list();

        loader.featureSection.setRecipes(featuredRecipes);

        // A chapter is chosen only when the loader holds none, so a pick survives later calls on
        // the same loader.
        if (loader.chapter == null) {
            // The spotlight preference plus one selects the order of the pickers, and any value
            // above howToPickEvent becomes allPickEvent. Each branch tries its preferred picker,
            // then falls back to the other two. A value matching none of the three events leaves
            // chapter null.
            int randomEvent = Prefs.getChapterSpotlight(loader.getContext()) + 1;
            if (randomEvent > FeedLoader.howToPickEvent) {
                randomEvent = FeedLoader.allPickEvent;
            }
            if (randomEvent == FeedLoader.chapterPickEvent) {
                loader.chapter = loader.pickRandomChapter();
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomOwnedChapter();
                }
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomFreeChapter();
                }
            } else if (randomEvent == FeedLoader.ownedPickEvent) {
                loader.chapter = loader.pickRandomOwnedChapter();
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomFreeChapter();
                }
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomChapter();
                }
            } else if (randomEvent == FeedLoader.freePickEvent) {
                loader.chapter = loader.pickRandomFreeChapter();
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomChapter();
                }
                if (loader.chapter == null) {
                    loader.chapter = loader.pickRandomOwnedChapter();
                }
            }
        }

        // chapter can still be null here, if every picker returned null or no branch ran.
        loader.featureSection.setChapter(loader.chapter);

        // The how-to is picked again on every call, unlike the chapter.
        loader.featureSection.setHowTo(loader.pickFeaturedHowTo());

        /*
         * The ChapterGridSection holds info for generating a grid of locked
         * chapters. If any are available for the user, then it'll be
         * inserted in the list.
         */
        ChapterGridSection chapterGridSection = new ChapterGridSection();

        // Go through unbought chapters, adding items
        List<Chapter> chapters = Queries.listUnownedUnsponsoredChaptersByTitle(loader.session);
        for (Chapter ch : chapters) {
            ChapterItem chapterItem = new ChapterItem(ch);
            chapterGridSection.addChild(chapterItem);
        }

        // Insert the chapter grid section if it wasn't empty
        if (chapters.size() > 0) {
            // Index 1 places the grid right after the feature section at index 0, ahead of the
            // sorted sections.
            sections.add(1, chapterGridSection);
        }

        /*
         * Here we do sponsored content.
         */
        List<Chapter> sponsoredChapters = Queries.listActiveSponsoredChapters(loader.session);
        if (sponsoredChapters.size() > 0) {

            // This header has id 0 and an empty category id. It collects the recipes from
            // getCategories() of every active sponsored chapter.
            CategoryHeader sponsored = new CategoryHeader(0L, "Previous Sponsors", "");

            for (Chapter ch : sponsoredChapters) {
                for (Recipe recipe : ch.getCategories()) {
                    sponsored.addChild(new RecipeItem(recipe));
                }
            }

            // The header is appended at the end only if it received at least one recipe.
            if (sponsored.getChildren().size() > 0) {
                Collections.sort(sponsored.getChildren());

                sections.add(sponsored);
            }


        }
        return sections;
    }
}
