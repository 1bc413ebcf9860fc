/*
 * Holds one recipes row and builds the text the screens show for it. Related data is loaded lazily
 * through the DaoSession that attach sets. The owner and chapter are loaded by their stored ids.
 * The ingredients, sub-recipe links, instructions, times, tips, nutrients, categories and favorite
 * entries are loaded by this recipe's row id. Each is cached in a field until its clear method
 * runs. getDetailLines, getAdditionalStepText, getCategory and getDetails load relations, so they
 * need an attached, inserted recipe, while the two time labels and the image URL use only stored
 * fields.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.text.TextUtils;

import com.sylatia.redplaid.R;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Entity mapped to table "recipes".
 */
public class Recipe {

    /** Images are served under one URL pattern, keyed by the recipe id. */
    private static final String IMAGE_URL_FORMAT = "http://images.example/app/images/recipe/420_CD_%s.jpg";

    /**
     * The row id; it is null until the row is inserted, and it is the value the to-many queries
     * match on.
     */
    private Long id;
    /**
     * The recipe's own string id, used in the image URL and kept separate from the row id.
     */
    private String recipeId;
    private String title;
    private Integer numberOfServing;
    private Integer maxNumberOfServing;
    private String yield;
    /** Not-null value. */
    private long ownerId;
    private String shareUrl;
    private String note;
    /** Not-null value. */
    private long chapterId;
    /**
     * Boxed flags, so each one may be null when its column is NULL.
     */
    private Boolean needUpdate;
    private Boolean isDownloaded;
    private Boolean isPrimary;
    /**
     * Minute bounds; formatMinutes treats null, zero and negative values as unknown.
     */
    private Integer minTotalTime;
    private Integer maxTotalTime;
    private Integer minPrepTime;
    private Integer maxPrepTime;
    private Integer numberOfIngredients;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecipeDao myDao;

    /**
     * Cached to-one targets; each stays null until its getter loads it or its setter sets it.
     */
    private Owner owner;
    /**
     * Records which ownerId the cached owner was loaded for; getOwner reloads whenever it differs
     * from ownerId.
     */
    private Long ownerIdKey;
    private Chapter chapter;
    /**
     * Plays the same role as ownerIdKey, for chapterId and the cached chapter.
     */
    private Long chapterIdKey;

    /**
     * To-many relations, loaded lazily. Null means not fetched yet.
     */
    private List<RecipeIngredient> ingredients;
    private List<SubRecipeLink> subRecipeLinks;
    private List<RecipeInstruction> instructions;
    private List<RecipeTime> times;
    private List<RecipeTip> tips;
    private List<Nutrient> nutrients;
    private List<RecipeCategory> recipeCategories;
    private List<FavoriteRecipe> favoriteRecipes;

    public Recipe() {
    }

    public Recipe(Long id, String recipeId, String title, Integer numberOfServing, Integer maxNumberOfServing, String yield, long ownerId, String shareUrl, String note, long chapterId, Boolean needUpdate, Boolean isDownloaded, Boolean isPrimary, Integer minTotalTime, Integer maxTotalTime, Integer minPrepTime, Integer maxPrepTime, Integer numberOfIngredients) {
        this.id = id;
        this.recipeId = recipeId;
        this.title = title;
        this.numberOfServing = numberOfServing;
        this.maxNumberOfServing = maxNumberOfServing;
        this.yield = yield;
        this.ownerId = ownerId;
        this.shareUrl = shareUrl;
        this.note = note;
        this.chapterId = chapterId;
        this.needUpdate = needUpdate;
        this.isDownloaded = isDownloaded;
        this.isPrimary = isPrimary;
        this.minTotalTime = minTotalTime;
        this.maxTotalTime = maxTotalTime;
        this.minPrepTime = minPrepTime;
        this.maxPrepTime = maxPrepTime;
        this.numberOfIngredients = numberOfIngredients;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is cleared together with the session, so update fails on a detached recipe.
        myDao = daoSession != null ? daoSession.getRecipeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public Integer getNumberOfServing() {
        return numberOfServing;
    }

    public void setNumServings(Integer numberOfServing) {
        this.numberOfServing = numberOfServing;
    }

    public Integer getMaxNumberOfServing() {
        return maxNumberOfServing;
    }

    public void setNumServingsMax(Integer maxNumberOfServing) {
        this.maxNumberOfServing = maxNumberOfServing;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getChapterId() {
        return chapterId;
    }

    public Boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(Boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public Boolean getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(Boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public Integer getMinTotalTime() {
        return minTotalTime;
    }

    public void setTotalTimeMin(Integer minTotalTime) {
        this.minTotalTime = minTotalTime;
    }

    public Integer getMaxTotalTime() {
        return maxTotalTime;
    }

    public void setTotalTimeMax(Integer maxTotalTime) {
        this.maxTotalTime = maxTotalTime;
    }

    public Integer getMinPrepTime() {
        return minPrepTime;
    }

    public void setRecipeTimeMin(Integer minPrepTime) {
        this.minPrepTime = minPrepTime;
    }

    public Integer getMaxPrepTime() {
        return maxPrepTime;
    }

    public void setRecipeTimeMax(Integer maxPrepTime) {
        this.maxPrepTime = maxPrepTime;
    }

    public Integer getNumberOfIngredients() {
        return numberOfIngredients;
    }

    public void setNumIngredients(Integer numberOfIngredients) {
        this.numberOfIngredients = numberOfIngredients;
    }
    /** To-one relationship, resolved on first access. */
    public Owner getOwner() {
        long __key = this.ownerId;
        // A null key means nothing has been loaded yet, and a different key means ownerId has
        // changed since the last load; for example, an ownerId of 5 with a cached key of 3 loads
        // owner 5 again.
        if (ownerIdKey == null || !ownerIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so both change together.
            Owner ownerNew = daoSession.getOwnerDao().load(__key);
            synchronized (this) {
                owner = ownerNew;
                ownerIdKey = __key;
            }
        }
        return owner;
    }

    public void setOwner(Owner owner) {
        if (owner == null) {
            throw new DaoException("To-one property 'ownerId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.owner = owner;
            // Copies the owner's id into ownerId so the column matches, and getOwner will not
            // reload.
            ownerId = owner.getId();
            ownerIdKey = ownerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Chapter getChapter() {
        long __key = this.chapterId;
        // Reloads the chapter under the same rule as getOwner.
        if (chapterIdKey == null || !chapterIdKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Chapter chapterNew = (Chapter) daoSession.getChapterDao().load(__key);
            synchronized (this) {
                chapter = chapterNew;
                chapterIdKey = __key;
            }
        }
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        if (chapter == null) {
            throw new DaoException("To-one property 'chapterId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.chapter = chapter;
            // Keeps chapterId and the cached key equal to the new chapter's id.
            chapterId = chapter.getId();
            chapterIdKey = chapterId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after clear). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<RecipeIngredient> getIngredients() {
        // The query runs outside the lock. The second null check under the lock means that if two
        // threads load at once, the first list stored is the one every caller gets.
        if (ingredients == null) {
            checkAttached();
            // Matches ingredient rows on this recipe's row id, so the recipe must already have
            // been inserted.
            List<RecipeIngredient> ingredientsNew = daoSession.getRecipeIngredientDao().queryByRecipeId(id);
            synchronized (this) {
                if (ingredients == null) {
                    ingredients = ingredientsNew;
                }
            }
        }
        return ingredients;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearIngredients() {
        ingredients = null;
    }

    /** To-many relationship: the links to this recipe's sub-recipes. */
    public List<SubRecipeLink> getSubRecipeLinks() {
        if (subRecipeLinks == null) {
            checkAttached();
            // These lists come from the target DAOs' findByRecipeId methods, but the caching and
            // locking work as in getIngredients.
            List<SubRecipeLink> subRecipeLinksNew = daoSession.getSubRecipeLinkDao().findByRecipeId(id);
            synchronized (this) {
                if (subRecipeLinks == null) {
                    subRecipeLinks = subRecipeLinksNew;
                }
            }
        }
        return subRecipeLinks;
    }

    public synchronized void clearSubRecipeLinks() {
        subRecipeLinks = null;
    }

    /** To-many relationship: the instructions (steps) of this recipe. */
    public List<RecipeInstruction> getInstructions() {
        if (instructions == null) {
            checkAttached();
            List<RecipeInstruction> instructionsNew = daoSession.getRecipeInstructionDao().findByRecipeId(id);
            synchronized (this) {
                if (instructions == null) {
                    instructions = instructionsNew;
                }
            }
        }
        return instructions;
    }

    public synchronized void clearInstructions() {
        instructions = null;
    }

    public List<RecipeTime> getTimes() {
        if (times == null) {
            checkAttached();
            List<RecipeTime> timesNew = daoSession.getRecipeTimeDao().findByRecipeId(id);
            synchronized (this) {
                if (times == null) {
                    times = timesNew;
                }
            }
        }
        return times;
    }

    public synchronized void clearTimes() {
        times = null;
    }

    public List<RecipeTip> getTips() {
        if (tips == null) {
            checkAttached();
            List<RecipeTip> tipsNew = daoSession.getRecipeTipDao().findByRecipeId(id);
            synchronized (this) {
                if (tips == null) {
                    tips = tipsNew;
                }
            }
        }
        return tips;
    }

    public synchronized void clearTips() {
        tips = null;
    }

    public List<Nutrient> getNutrients() {
        if (nutrients == null) {
            checkAttached();
            // NutrientDao.queryByRecipeId takes a primitive long, so the row id is unboxed here
            // and must be set.
            List<Nutrient> nutrientsNew = daoSession.getNutrientDao().queryByRecipeId(id);
            synchronized (this) {
                if (nutrients == null) {
                    nutrients = nutrientsNew;
                }
            }
        }
        return nutrients;
    }

    public synchronized void clearNutrients() {
        nutrients = null;
    }

    public List<RecipeCategory> getRecipeCategories() {
        if (recipeCategories == null) {
            checkAttached();
            List<RecipeCategory> recipeCategoriesNew = daoSession.getRecipeCategoryDao().queryByRecipeId(id);
            synchronized (this) {
                if (recipeCategories == null) {
                    recipeCategories = recipeCategoriesNew;
                }
            }
        }
        return recipeCategories;
    }

    public synchronized void clearRecipeCategories() {
        recipeCategories = null;
    }

    /** To-many relationship: this recipe's entries in favorite groups. */
    public List<FavoriteRecipe> getFavoriteRecipes() {
        if (favoriteRecipes == null) {
            checkAttached();
            // The cached favorites follow the same rule as the other lists: a change to the table
            // shows up only after clearFavoriteRecipes.
            List<FavoriteRecipe> favoriteRecipesNew = daoSession.getFavoriteRecipeDao().queryByRecipeId(id);
            synchronized (this) {
                if (favoriteRecipes == null) {
                    favoriteRecipes = favoriteRecipesNew;
                }
            }
        }
        return favoriteRecipes;
    }

    public synchronized void clearFavoriteRecipes() {
        favoriteRecipes = null;
    }

    /**
     * Gives the to-many getters one detached check before they use daoSession.
     */
    private void checkAttached() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to a DAO context.
     */
    public void update() {
        // myDao is set by attach; without it there is no DAO to write through.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** The category of the first category link, or null when the recipe has none. */
    public Category getCategory() {
        // Loads the category links if they are not cached; with several links, only the first in
        // query order is used, and an empty list returns null instead of throwing.
        List<RecipeCategory> categories = getRecipeCategories();
        return categories.isEmpty() ? null : categories.get(0).getCategory();
    }

    /** The recipe image, keyed by the recipe id. */
    public String getLargeImageUrl() {
        // The recipeId fills the single %s slot; a null recipeId is formatted as the text null.
        return String.format(IMAGE_URL_FORMAT, recipeId);
    }

    /** The preparation time, or null when none is known. */
    public String getPrimaryTimeLabel(Context context) {
        // Uses the prep bounds; for example, a min of 10 and a max of 15 gives the range 10-15
        // with the plural minute string.
        return formatMinutes(context, minPrepTime, maxPrepTime);
    }

    /** The total time, or null when none is known. */
    public String getSecondaryTimeLabel(Context context) {
        // Uses the total-time bounds, with the same rules as the prep label.
        return formatMinutes(context, minTotalTime, maxTotalTime);
    }

    /**
     * One line of HTML per stored time, in stored order: the type name in bold, then the prefix,
     * the minutes and the temperature where present.
     */
    public List<String> getDetailLines(Context context) {
        // An empty list comes back when the recipe has no times.
        List<String> lines = new ArrayList<String>();
        for (RecipeTime time : getTimes()) {
            StringBuilder line = new StringBuilder();
            // The type name is HTML-escaped, and a null name still yields an empty bold tag, so
            // every line starts the same way.
            line.append("<b>").append(TextUtils.htmlEncode(time.getTypeName() != null ? time.getTypeName() : "")).append("</b>");
            if (!TextUtils.isEmpty(time.getPrefix())) {
                line.append(' ').append(TextUtils.htmlEncode(time.getPrefix()));
            }
            // Adds the minutes only when formatMinutes finds a bound above zero.
            String minutes = formatMinutes(context, time.getMinMinutes(), time.getMaxMinutes());
            if (minutes != null) {
                line.append(' ').append(minutes);
            }
            // Zero and negative temperatures are left out; for example, 180 with unit C appends
            // 180&deg;C, with the unit escaped like the other text.
            if (time.getTemperature() != null && time.getTemperature() > 0) {
                line.append(' ').append(time.getTemperature()).append("&deg;");
                if (time.getTemperatureUnit() != null) {
                    line.append(TextUtils.htmlEncode(time.getTemperatureUnit()));
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * The nutrition facts the steps page shows: one line per nutrient with its name, amount and
     * unit ("Calories 452 kcal"), in stored order; null when the recipe has no nutrients.
     */
    public String getAdditionalStepText() {
        List<Nutrient> nutrientList = getNutrients();
        if (nutrientList.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Nutrient nutrient : nutrientList) {
            // Puts a newline between entries, never after the last one.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(nutrient.getName());
            // Amount and unit are each left out when missing, so a nutrient with no amount but
            // unit g prints as its name, a space and g.
            if (nutrient.getAmount() != null) {
                text.append(' ').append(nutrient.getAmount());
            }
            if (!TextUtils.isEmpty(nutrient.getUnit())) {
                text.append(' ').append(nutrient.getUnit());
            }
        }
        return text.toString();
    }

    /**
     * Resolves the relations that list rows read (owner and times), so they are loaded on the
     * calling thread.
     */
    public List<RecipeTime> getDetails() {
        // Called for its side effect: it caches the owner so that later getOwner calls do not
        // query the database.
        getOwner();
        return getTimes();
    }

    /**
     * "20 minutes" or "20-25 minutes"; null when neither bound is above zero.
     */
    private static String formatMinutes(Context context, Integer min, Integer max) {
        // Null bounds count as 0, so they fall into the unknown case below.
        int from = min != null ? min : 0;
        int to = max != null ? max : 0;
        if (from <= 0 && to <= 0) {
            return null;
        }
        String range;
        // A single number is shown when only one bound is usable or the max does not exceed the
        // min; for example, 0 and 25 gives 25, 20 and 20 gives 20, and 30 and 20 gives 30.
        if (from <= 0 || to <= from) {
            range = String.valueOf(from > 0 ? from : to);
        } else {
            // Only a min above zero with a larger max gives a range; for example, 20 and 25 gives
            // 20-25.
            range = from + "-" + to;
        }
        // The unit follows the larger bound: 1 and 0 gives the singular string, while 1 and 2
        // gives 1-2 with the plural.
        int last = Math.max(from, to);
        // The label is the range, a space, then the minute string read from resources for the
        // given context.
        return range + " " + context.getString(last == 1 ? R.string.timer_minute : R.string.timer_minute_plural);
    }

    /**
     * Orders recipes by title, case-sensitively. Titles must be non-null.
     */
    public static class NameComparator implements Comparator<Recipe> {
        @Override
        public int compare(Recipe r1, Recipe r2) {
            // String.compareTo orders by UTF-16 code unit, so titles starting with uppercase
            // letters sort before lowercase ones: Zucchini comes before apple.
            return r1.getTitle().compareTo(r2.getTitle());
        }
    }

}
