/*
 * Builds one DAO for each of the 23 entity types from the master's configs and registers each
 * under its entity class, so the base session can map an entity object to its DAO for generic
 * insert, update, delete and load calls. Every DAO gets a fresh copy of its config with a new
 * identity scope, so sessions built from the same map never share cached entities. The getters
 * hand out the DAOs built at construction; nothing is created lazily.
 */
package com.sylatia.redplaid.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, all sharing the session's identity scope: within a session each row
 * is one entity object.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * All DAO fields are final and set once in the constructor, so a session's set of DAOs cannot
     * change after it is built.
     */
    private final CategoryDao categoryDao;
    private final ChapterCategoryDao chapterCategoryDao;
    private final ChapterDao chapterDao;
    private final FavoriteGroupDao favoriteGroupDao;
    private final FavoriteRecipeDao favoriteRecipeDao;
    private final FeaturedRecipeDao featuredRecipeDao;
    private final HowToCategoryDao howToCategoryDao;
    private final HowToDao howToDao;
    private final IngredientDao ingredientDao;
    private final NutrientDao nutrientDao;
    private final OwnerDao ownerDao;
    private final RecipeCategoryDao recipeCategoryDao;
    private final RecipeDao recipeDao;
    private final RecipeIngredientDao recipeIngredientDao;
    private final RecipeInstructionDao recipeInstructionDao;
    private final RecipeTimeDao recipeTimeDao;
    private final RecipeTipDao recipeTipDao;
    private final RelatedContentDao relatedContentDao;
    private final ShoppingIngredientDao shoppingIngredientDao;
    private final ShoppingListCategoryDao shoppingListCategoryDao;
    private final ShoppingListDao shoppingListDao;
    private final SubRecipeLinkDao subRecipeLinkDao;
    private final UnitTypeDao unitTypeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // super(db) keeps the database that the session's transaction helpers, such as callInTx,
        // run on.
        super(db);
        // Each DAO is also handed this session, so entities it loads can resolve relations through
        // the other DAOs, as FavoriteGroup.getFavoriteRecipes does.
        categoryDao = new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this);
        chapterCategoryDao = new ChapterCategoryDao(config(daoConfigMap, ChapterCategoryDao.class, type), this);
        chapterDao = new ChapterDao(config(daoConfigMap, ChapterDao.class, type), this);
        favoriteGroupDao = new FavoriteGroupDao(config(daoConfigMap, FavoriteGroupDao.class, type), this);
        favoriteRecipeDao = new FavoriteRecipeDao(config(daoConfigMap, FavoriteRecipeDao.class, type), this);
        featuredRecipeDao = new FeaturedRecipeDao(config(daoConfigMap, FeaturedRecipeDao.class, type), this);
        howToCategoryDao = new HowToCategoryDao(config(daoConfigMap, HowToCategoryDao.class, type), this);
        howToDao = new HowToDao(config(daoConfigMap, HowToDao.class, type), this);
        ingredientDao = new IngredientDao(config(daoConfigMap, IngredientDao.class, type), this);
        nutrientDao = new NutrientDao(config(daoConfigMap, NutrientDao.class, type), this);
        ownerDao = new OwnerDao(config(daoConfigMap, OwnerDao.class, type), this);
        recipeCategoryDao = new RecipeCategoryDao(config(daoConfigMap, RecipeCategoryDao.class, type), this);
        recipeDao = new RecipeDao(config(daoConfigMap, RecipeDao.class, type), this);
        recipeIngredientDao = new RecipeIngredientDao(config(daoConfigMap, RecipeIngredientDao.class, type), this);
        recipeInstructionDao = new RecipeInstructionDao(config(daoConfigMap, RecipeInstructionDao.class, type), this);
        recipeTimeDao = new RecipeTimeDao(config(daoConfigMap, RecipeTimeDao.class, type), this);
        recipeTipDao = new RecipeTipDao(config(daoConfigMap, RecipeTipDao.class, type), this);
        relatedContentDao = new RelatedContentDao(config(daoConfigMap, RelatedContentDao.class, type), this);
        shoppingIngredientDao = new ShoppingIngredientDao(config(daoConfigMap, ShoppingIngredientDao.class, type), this);
        shoppingListCategoryDao = new ShoppingListCategoryDao(config(daoConfigMap, ShoppingListCategoryDao.class, type), this);
        shoppingListDao = new ShoppingListDao(config(daoConfigMap, ShoppingListDao.class, type), this);
        subRecipeLinkDao = new SubRecipeLinkDao(config(daoConfigMap, SubRecipeLinkDao.class, type), this);
        unitTypeDao = new UnitTypeDao(config(daoConfigMap, UnitTypeDao.class, type), this);

        // Registration maps an entity class to its DAO; an entity type left out here would still
        // have its getter but could not go through the session's generic entity methods.
        registerDao(Category.class, categoryDao);
        registerDao(ChapterCategory.class, chapterCategoryDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(FavoriteGroup.class, favoriteGroupDao);
        registerDao(FavoriteRecipe.class, favoriteRecipeDao);
        registerDao(FeaturedRecipe.class, featuredRecipeDao);
        registerDao(HowToCategory.class, howToCategoryDao);
        registerDao(HowTo.class, howToDao);
        registerDao(Ingredient.class, ingredientDao);
        registerDao(Nutrient.class, nutrientDao);
        registerDao(Owner.class, ownerDao);
        registerDao(RecipeCategory.class, recipeCategoryDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(RecipeIngredient.class, recipeIngredientDao);
        registerDao(RecipeInstruction.class, recipeInstructionDao);
        registerDao(RecipeTime.class, recipeTimeDao);
        registerDao(RecipeTip.class, recipeTipDao);
        registerDao(RelatedContent.class, relatedContentDao);
        registerDao(ShoppingIngredient.class, shoppingIngredientDao);
        registerDao(ShoppingListCategory.class, shoppingListCategoryDao);
        registerDao(ShoppingList.class, shoppingListDao);
        registerDao(SubRecipeLink.class, subRecipeLinkDao);
        registerDao(UnitType.class, unitTypeDao);
    }

    /** A copy of the master's config for daoClass, with its own identity scope of the given type. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class daoClass, IdentityScopeType type) {
        // get returns null for a DAO class missing from the map, and clone then throws
        // NullPointerException, so the map must hold all 23 classes; cloning leaves the master's
        // config untouched for the next session.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // IdentityScopeType.None skips caching, while Session gives this DAO a scope that returns
        // the same object for a row it has already loaded.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Every getter returns the instance built in the constructor, so repeated calls give the same
     * DAO.
     */
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ChapterCategoryDao getChapterCategoryDao() {
        return chapterCategoryDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public FavoriteGroupDao getFavoriteGroupDao() {
        return favoriteGroupDao;
    }

    /**
     * FavoriteGroup reaches this DAO through the session to load a group's members.
     */
    public FavoriteRecipeDao getFavoriteRecipeDao() {
        return favoriteRecipeDao;
    }

    public FeaturedRecipeDao getFeaturedRecipeDao() {
        return featuredRecipeDao;
    }

    public HowToCategoryDao getHowToCategoryDao() {
        return howToCategoryDao;
    }

    public HowToDao getHowToDao() {
        return howToDao;
    }

    public IngredientDao getIngredientDao() {
        return ingredientDao;
    }

    public NutrientDao getNutrientDao() {
        return nutrientDao;
    }

    public OwnerDao getOwnerDao() {
        return ownerDao;
    }

    public RecipeCategoryDao getRecipeCategoryDao() {
        return recipeCategoryDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public RecipeIngredientDao getRecipeIngredientDao() {
        return recipeIngredientDao;
    }

    public RecipeInstructionDao getRecipeInstructionDao() {
        return recipeInstructionDao;
    }

    public RecipeTimeDao getRecipeTimeDao() {
        return recipeTimeDao;
    }

    public RecipeTipDao getRecipeTipDao() {
        return recipeTipDao;
    }

    public RelatedContentDao getRelatedContentDao() {
        return relatedContentDao;
    }

    /**
     * SaveIngredientsTask takes this DAO for its batch update of shopping ingredients.
     */
    public ShoppingIngredientDao getShoppingIngredientDao() {
        return shoppingIngredientDao;
    }

    public ShoppingListCategoryDao getShoppingListCategoryDao() {
        return shoppingListCategoryDao;
    }

    public ShoppingListDao getShoppingListDao() {
        return shoppingListDao;
    }

    public SubRecipeLinkDao getSubRecipeLinkDao() {
        return subRecipeLinkDao;
    }

    /**
     * Fields and getters follow entity names alphabetically; the order has no effect on behaviour.
     */
    public UnitTypeDao getUnitTypeDao() {
        return unitTypeDao;
    }
}
