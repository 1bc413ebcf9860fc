/*
 * Static helpers that run greenDAO queries through a caller-supplied DaoSession and hold no state
 * of their own. Lookups return one entity or null. Chapter listers filter on ownership,
 * sponsorship, download and visibility flags. Builder methods hand back an unexecuted QueryBuilder
 * that callers can refine, and several of them share the raw SQL month/day window from
 * buildPromotionDateFilter. updateRecipeSearchIndex rewrites an existing row of the fts_recipes
 * table, and searchRecipes reads that table back through a raw join.
 */
package com.sylatia.redplaid.greendao;

import android.annotation.SuppressLint;
import android.content.ContentValues;

import com.sylatia.redplaid.utils.FilterSet;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Queries {

	/**
	 * greenDAO's unique() gives null when no row matches and throws when more than one does; the
	 * other find methods below follow the same contract.
	 */
	public static Category findCategoryById(final DaoSession daoSession, String categoryId){
		QueryBuilder categoryQuery = daoSession.getCategoryDao().queryBuilder()
			.where(
				CategoryDao.Properties.CategoryId.eq(categoryId)
			);
		return (Category)categoryQuery.unique();
	}
	public static Chapter findChapterById(final DaoSession daoSession, String chapterId){
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
					ChapterDao.Properties.ChapterId.eq(chapterId)
			);
		return (Chapter)chapterQuery.unique();
	}
	/**
	 * Because unique() is used, two chapters sharing a ProductId make this throw instead of
	 * picking one.
	 */
	public static Chapter findChapterByProductId(final DaoSession daoSession, String productId){
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.ProductId.eq(productId)
			);
		return (Chapter)chapterQuery.unique();
	}

	/**
	 * The where() conditions are ANDed: only unsponsored chapters whose ChapterId is not among
	 * Chapter.getBakedIds() are returned.
	 */
	public static List listUnsponsoredChapters(final DaoSession daoSession){
		QueryBuilder chapterQuery;
		chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.IsSponsored.eq(false),
				ChapterDao.Properties.ChapterId.notIn(Chapter.getBakedIds())
			);
		return chapterQuery.list();
	}
	
	/**
	 * Same as listUnsponsoredChapters, narrowed to chapters whose ProductId is in productIds.
	 */
	public static List listUnsponsoredChaptersByProductIds(final DaoSession daoSession, List productIds){
		QueryBuilder chapterQuery;
		chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.ProductId.in(productIds),
				ChapterDao.Properties.IsSponsored.eq(false),
				ChapterDao.Properties.ChapterId.notIn(Chapter.getBakedIds())
			);
		return chapterQuery.list();
	}
	
	/**
	 * Complement of listUnsponsoredChaptersByProductIds: unsponsored chapters whose ProductId is
	 * not in productIds, with the baked ids still excluded.
	 */
	public static List listUnsponsoredChaptersExcludingProductIds(final DaoSession daoSession, List productIds){
		QueryBuilder chapterQuery;
		chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.ProductId.notIn(productIds),
				ChapterDao.Properties.IsSponsored.eq(false),
				ChapterDao.Properties.ChapterId.notIn(Chapter.getBakedIds())
			);
		return chapterQuery.list();
	}
	
	public static List listOwnedChapters(final DaoSession daoSession){
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.IsOwned.eq(true)
			);
		return chapterQuery.list();
	}
	
	/**
	 * Sorted by Title ascending; unlike the lists above, this one does not exclude the baked ids.
	 */
	public static List listUnownedUnsponsoredChaptersByTitle(final DaoSession daoSession){
		QueryBuilder chapterQuery;
		chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.IsOwned.eq(false),
				ChapterDao.Properties.IsSponsored.eq(false)
			)
			.orderAsc(ChapterDao.Properties.Title);
		return chapterQuery.list();
	}
	
	public static List listHiddenChapters(final DaoSession daoSession){
		QueryBuilder chapterQuery;
		chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.IsHidden.eq(true)
			);
		return chapterQuery.list();
	}

	/**
	 * Matches the string RecipeId column, while findRecipeById matches the long primary key Id.
	 */
	public static Recipe findRecipeByRecipeId(final DaoSession daoSession, String recipeId){
		QueryBuilder recipeQuery;
		recipeQuery = daoSession.getRecipeDao().queryBuilder()
			.where(RecipeDao.Properties.RecipeId.eq(recipeId));
		return (Recipe)recipeQuery.unique();
	}

	public static Recipe findRecipeById(final DaoSession daoSession, long recipeId){
		QueryBuilder recipeQuery;
		recipeQuery = daoSession.getRecipeDao().queryBuilder()
			.where(RecipeDao.Properties.Id.eq(recipeId));
		return (Recipe)recipeQuery.unique();
	}

	public static Owner findOwnerById(final DaoSession daoSession, String ownerId){
		QueryBuilder ownerQuery;
		ownerQuery = daoSession.getOwnerDao().queryBuilder()
			.where(OwnerDao.Properties.OwnerId.eq(ownerId));
		return (Owner)ownerQuery.unique();
	}

	/*
	 * The owner that stands for a pack: its ownerId is the pack's id. A missing one is inserted,
	 * named after the stored chapter of that id, and like a new owner in the recipe parser it is
	 * not a sponsor.
	 */
	public static Owner findPackOwner(final DaoSession daoSession, String packId){
		// The lookup comes first, so an insert happens only when no owner with this id exists yet.
		Owner owner = findOwnerById(daoSession, packId);
		if(owner == null){
			owner = new Owner();
			owner.setOwnerId(packId);
			owner.setSponsor(false);
			// If no chapter has the pack id, the inserted owner keeps no name.
			Chapter chapter = findChapterById(daoSession, packId);
			if(chapter != null){
				owner.setName(chapter.getTitle());
			}
			daoSession.insert(owner);
		}
		return owner;
	}

	public static ShoppingListCategory findShoppingListCategoryById(final DaoSession daoSession, 
		String shoppingListCategoryId){
		QueryBuilder shoppingListCategoryQuery;
		shoppingListCategoryQuery = daoSession.getShoppingListCategoryDao().queryBuilder()
			.where(ShoppingListCategoryDao.Properties.ShoppingListCategoryId.eq(shoppingListCategoryId));
		return (ShoppingListCategory)shoppingListCategoryQuery.unique();
	}
		  
	public static UnitType findUnitTypeById(final DaoSession daoSession, String unitTypeId){
		QueryBuilder unitTypeQuery;
		unitTypeQuery = daoSession.getUnitTypeDao().queryBuilder()
				.where(UnitTypeDao.Properties.UnitTypeId.eq(unitTypeId));
		return (UnitType)unitTypeQuery.unique();
	}

	public static Ingredient findIngredientById(final DaoSession daoSession, String ingredientId){
		QueryBuilder ingredientQuery;
		ingredientQuery = daoSession.getIngredientDao().queryBuilder()
			.where(IngredientDao.Properties.IngredientId.eq(ingredientId));
		return (Ingredient)ingredientQuery.unique();
	}

	public static FavoriteGroup findFavoriteGroupById(final DaoSession daoSession, long favoriteGroupId){
		QueryBuilder favoriteGroupQuery;
		favoriteGroupQuery = daoSession.getFavoriteGroupDao().queryBuilder()
			.where(FavoriteGroupDao.Properties.Id.eq(favoriteGroupId));
		return (FavoriteGroup)favoriteGroupQuery.unique();
	}

	public static FavoriteGroup findFavoriteGroupByName(final DaoSession daoSession, String favoriteGroupName){
		QueryBuilder favoriteGroupQuery;
		favoriteGroupQuery = daoSession.getFavoriteGroupDao().queryBuilder()
			.where(FavoriteGroupDao.Properties.GroupName.eq(favoriteGroupName));
		return (FavoriteGroup)favoriteGroupQuery.unique();
	}

	public static ShoppingList findShoppingListById(final DaoSession daoSession, 
		long shoppingListId){
		QueryBuilder shoppingListQuery;
		shoppingListQuery = daoSession.getShoppingListDao().queryBuilder()
			.where(ShoppingListDao.Properties.Id.eq(shoppingListId));
		return (ShoppingList)shoppingListQuery.unique();
	}

	public static ShoppingList findShoppingListByName(final DaoSession daoSession, 
		String shoppingListName){
		QueryBuilder shoppingListQuery;
		shoppingListQuery = daoSession.getShoppingListDao().queryBuilder()
			.where(ShoppingListDao.Properties.ListName.eq(shoppingListName));
		return (ShoppingList)shoppingListQuery.unique();
	}

	public static  List listShoppingIngredientsForRecipes(final DaoSession daoSession, 
		List recipes, long shoppingListId){
		// Ids of both the given recipes and their sub-recipes are collected, so shopping
		// ingredients stored under a sub-recipe are returned too; e.g. recipe 5 linking to
		// sub-recipes 8 and 9 gives RecipeId IN (5, 8, 9). Repeated ids do not change the IN
		// result.
		List<Long> recipeIds = new ArrayList<Long>();
		for(Recipe recipe : (List<Recipe>) recipes){
			recipeIds.add(recipe.getId());
			for(SubRecipeLink subRecipeLink : recipe.getSubRecipeLinks()){
				recipeIds.add(subRecipeLink.getSubRecipeId());
			}
		}

		QueryBuilder shoppingIngredientsQuery;
		shoppingIngredientsQuery = daoSession.getShoppingIngredientDao().queryBuilder()
			.where(
				ShoppingIngredientDao.Properties.RecipeId.in(recipeIds),
				ShoppingIngredientDao.Properties.ShoppingListId.eq(shoppingListId)
			);
		return shoppingIngredientsQuery.list();
	}

	/**
	 * A parent is returned only when exactly one SubRecipeLink points at this sub-recipe; zero
	 * links, or links from several parents, give null.
	 */
	@SuppressWarnings("unchecked")
	public static Recipe findParentRecipe(DaoSession daoSession, Recipe subRecipe){
		QueryBuilder parentQuery;
		parentQuery = daoSession.getSubRecipeLinkDao().queryBuilder()
			.where(SubRecipeLinkDao.Properties.SubRecipeId.eq(subRecipe.getId()));
		List<SubRecipeLink> subRecipeLinks = parentQuery.list();
		if(subRecipeLinks != null && subRecipeLinks.size() == 1){
			Recipe parentRecipe = subRecipeLinks.get(0).getRecipe();
			return parentRecipe;
		}
		return null;
	}
	
	/**
	 * The bulk delete removes this chapter's ChapterCategory rows directly in the database without
	 * touching entities already loaded, which is why the chapter's related list is reset
	 * afterwards instead of being trusted.
	 */
	public static void deleteChapterCategories(DaoSession session, Chapter chapter){
		QueryBuilder chapterCategoryQuery;
		chapterCategoryQuery = session.getChapterCategoryDao().queryBuilder()
			.where(ChapterCategoryDao.Properties.ChapterId.eq(chapter.getId()));
		chapterCategoryQuery.buildDelete().executeDeleteWithoutDetachingEntities();
		
		chapter.resetRelatedChapters();
	}
	
	/**
	 * Bulk-deletes the rows in each child table keyed by this recipe's id, and after most deletes
	 * clears the matching in-memory list so loaded data agrees with the database. Only links where
	 * this recipe is the parent are removed. The recipe row itself is not deleted here.
	 */
	public static void deleteRecipe(DaoSession session, Recipe recipe){
		QueryBuilder recipeQuery;
		// The one QueryBuilder variable is reassigned for each child table in turn; each block is
		// independent of the others.
		recipeQuery = session.getSubRecipeLinkDao().queryBuilder()
				.where(SubRecipeLinkDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();		
		recipe.clearSubRecipeLinks();
		
		recipeQuery = session.getRecipeCategoryDao().queryBuilder()
				.where(RecipeCategoryDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
		recipe.clearRecipeCategories();
		
		recipeQuery = session.getRecipeTimeDao().queryBuilder()
				.where(RecipeTimeDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
		recipe.clearTimes();
		
		recipeQuery = session.getNutrientDao().queryBuilder()
				.where(NutrientDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();		
		recipe.clearNutrients();
		
		recipeQuery = session.getRelatedContentDao().queryBuilder()
				.where(RelatedContentDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();		
		
		recipeQuery = session.getRecipeIngredientDao().queryBuilder()
				.where(RecipeIngredientDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
		recipe.clearIngredients();
		
		recipeQuery = session.getRecipeInstructionDao().queryBuilder()
				.where(RecipeInstructionDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();
		recipe.clearInstructions();
		
		recipeQuery = session.getRecipeTipDao().queryBuilder()
				.where(RecipeTipDao.Properties.RecipeId.eq(recipe.getId()));
		recipeQuery.buildDelete().executeDeleteWithoutDetachingEntities();		
		recipe.clearTips();
		
		// ShoppingIngredient rows are left untouched
	}
	
	/**
	 * "T" is the alias greenDAO gives the queried table, so the condition compares two columns of
	 * one row: a chapter at Version 3 with LatestVersion 4 is listed, while one at 4 and 4 is not.
	 * Only owned, downloaded chapters are considered.
	 */
	public static List listOutdatedOwnedChapters(final DaoSession daoSession){
		// Raw SQL condition comparing two columns of the same row
		String version = String.format("T.%s < T.%s", 
				ChapterDao.Properties.Version.columnName,
				ChapterDao.Properties.LatestVersion.columnName
			);
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder()
			.where(
				ChapterDao.Properties.IsOwned.eq(true),
				ChapterDao.Properties.IsDownloaded.eq(true),
				new WhereCondition.StringCondition(version)
			);
		return chapterQuery.list();
	}
	public static List listUndownloadedChapters(final DaoSession daoSession){
		// or() only builds a condition and does not add it, so the result is: not downloaded AND
		// (owned OR sponsored).
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder();
		chapterQuery = chapterQuery.where(
			ChapterDao.Properties.IsDownloaded.eq(false),
			chapterQuery.or(
				ChapterDao.Properties.IsOwned.eq(true),
				ChapterDao.Properties.IsSponsored.eq(true)
			)
		);
		return chapterQuery.list();
	}
	
	/**
	 * Builds a raw SQL fragment that matches rows whose yearless promotion window contains today.
	 * Start is inclusive and end exclusive. The first branch handles a window that starts before
	 * it ends; the second handles a window that wraps past December. For a window of Dec 15 to Jan
	 * 10, today Jan 5 matches because end month 1 equals 1 and 10 > 5. Dec 20 matches because 15
	 * <= 20. Feb 1 fails both tests. A start equal to the end in both month and day fits neither
	 * branch, so that row never matches.
	 */
	public static String buildPromotionDateFilter(){
		Calendar now = Calendar.getInstance();
		// Calendar months run 0 to 11, so the value is shifted to 1 to 12 to compare with the
		// stored month columns.
		int nowMonth = now.get(Calendar.MONTH) + 1; // MONTH is 0-based;
		int nowDay = now.get(Calendar.DATE);
		String filter = 
			"( " +
				// Promotion starts before it ends within the same year
				"( " +
					"( " +
							"T.'PROMOTION_START_MONTH'<T.'PROMOTION_END_MONTH' " +
							"OR " +
							"(T.'PROMOTION_START_MONTH'=T.'PROMOTION_END_MONTH' AND " +
								"T.'PROMOTION_START_DAY'<T.'PROMOTION_END_DAY')" +
							") " +
							"AND " +
							
							// Today is on or after the start date ...
					"(" +
							"T.'PROMOTION_START_MONTH'< %1$s " +
							"OR " +
							"(T.'PROMOTION_START_MONTH'=%1$s AND T.'PROMOTION_START_DAY'<=%2$s)" +
						")" +
					" AND " +
					// ... and before the end date
					"(" +
							"T.'PROMOTION_END_MONTH'>%1$s " +
							"OR " +
							"(T.'PROMOTION_END_MONTH'=%1$s AND T.'PROMOTION_END_DAY'>%2$s)" +
						")" +
					") " +
					
					"OR " +
					
					// Promotion wraps past the end of the year
					" " +
					
					"((" +
					"T.'PROMOTION_START_MONTH'>T.'PROMOTION_END_MONTH' " +
					" OR " +
					"(T.'PROMOTION_START_MONTH'=T.'PROMOTION_END_MONTH' " +
					" AND T.'PROMOTION_START_DAY'>T.'PROMOTION_END_DAY' " +
					"))" +
					
					" AND " +

					"(" +
						"(T.'PROMOTION_START_MONTH'<%1$s OR (T.'PROMOTION_START_MONTH'=%1$s AND T.'PROMOTION_START_DAY'<=%2$s))" + // on or after the start
					" OR " +
						"(T.'PROMOTION_END_MONTH'>%1$s OR (T.'PROMOTION_END_MONTH'=%1$s AND T.'PROMOTION_END_DAY'>%2$s))" + // before the end
					")" +
				")" +
			" )";
		
		// Today's month goes into every %1$s and the day into every %2$s as plain integers; on
		// March 31, a Mar 1 to Mar 31 window fails because 31 > 31 is false.
		filter = String.format(filter, nowMonth, nowDay);

		return filter;
	}
	
	/**
	 * Strict bounds: a chapter is active only while StartDate < now < EndDate, with both compared
	 * against the same instant. The builder is returned unexecuted so callers can add ordering or
	 * limits.
	 */
	public static QueryBuilder buildActiveSponsoredChaptersQuery(final DaoSession daoSession){
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder();
		Calendar now = Calendar.getInstance();
		chapterQuery = chapterQuery.where(
			ChapterDao.Properties.StartDate.lt(now.getTime()),
			ChapterDao.Properties.EndDate.gt(now.getTime()),
			ChapterDao.Properties.IsSponsored.eq(true)
		);
		return chapterQuery;
	}

	
	/*
	 * Builds a query for currently available, visible, owned chapters
	 */
	public static QueryBuilder buildAvailableChaptersQuery(final DaoSession daoSession, 
		boolean onlyPromotionChapters, boolean includeSponsoredChapters){
		// The Calendar is read once, so both date bounds compare against the same instant.
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder();
		Calendar now = Calendar.getInstance();
		// Any chapter whose ChapterId equals 2100 is left out regardless of the other flags.
		chapterQuery = chapterQuery.where(
			ChapterDao.Properties.StartDate.lt(now.getTime()),
			ChapterDao.Properties.EndDate.gt(now.getTime()),
			ChapterDao.Properties.IsHidden.eq(false),
			ChapterDao.Properties.IsOwned.eq(true),
			ChapterDao.Properties.ChapterId.notEq(2100)
		);
		// Each extra where() call is ANDed with the conditions already added.
		if(! includeSponsoredChapters){
			chapterQuery = chapterQuery.where(ChapterDao.Properties.IsSponsored.eq(false));
		}
		
		// The promotion filter is computed now, so the date it tests is fixed when the builder is
		// made, not when it is executed.
		if(onlyPromotionChapters){
			chapterQuery = chapterQuery.where(
					new WhereCondition.StringCondition(buildPromotionDateFilter()));
		}
		
		return chapterQuery;
	}
	/**
	 * Returns unowned, unsponsored chapters sorted by Title. Unlike buildAvailableChaptersQuery,
	 * it checks no start/end dates or hidden flag.
	 */
	public static QueryBuilder buildUnownedChaptersQuery(final DaoSession daoSession, boolean onlyPromotionChapters){
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder()
			.orderAsc(ChapterDao.Properties.Title);
		if(onlyPromotionChapters){
			chapterQuery = chapterQuery.where(
				ChapterDao.Properties.IsOwned.eq(false),
				ChapterDao.Properties.IsSponsored.eq(false),
				new WhereCondition.StringCondition(buildPromotionDateFilter()));
		}else{
			chapterQuery = chapterQuery.where(
				ChapterDao.Properties.IsOwned.eq(false),
				ChapterDao.Properties.IsSponsored.eq(false));
		}
		
		return chapterQuery;
	}

	public static List listActiveSponsoredChapters(final DaoSession daoSession){
		Calendar now = Calendar.getInstance();
		QueryBuilder chapterQuery = daoSession.getChapterDao().queryBuilder();
		// and() combines the two date bounds into one condition without adding it. The rows
		// returned equal those of buildActiveSponsoredChaptersQuery, but here the query is
		// executed.
		WhereCondition activeChaptersCondition = chapterQuery.and(
				ChapterDao.Properties.StartDate.lt(now.getTime()),
				ChapterDao.Properties.EndDate.gt(now.getTime())
		);
		
		QueryBuilder sponsoredChaptersQuery = chapterQuery.where(
				ChapterDao.Properties.IsSponsored.eq(true),
				activeChaptersCondition
		);
			
		return sponsoredChaptersQuery.list();
	}


	/**
	 * Each list field is joined into one string with ", " after every item, e.g. ingredients salt
	 * and flour give "salt, flour, ". The StringBuilder is emptied between fields.
	 */
	public static void updateRecipeSearchIndex(DaoSession daoSession, Recipe recipe){
		StringBuilder sb = new StringBuilder(1024);
		ContentValues cv = new ContentValues();
		cv.put("TITLE", recipe.getTitle());

		for(RecipeIngredient ingredient : recipe.getIngredients()){
			sb.append(String.format("%s, ", ingredient.getName()));
		}
		cv.put("INGREDIENTS", sb.toString());
		sb.delete(0, sb.length());

		for(RecipeInstruction instruction : recipe.getInstructions()){
			sb.append(String.format("%s, ", instruction.getText()));
		}
		cv.put("INSTRUCTIONS", sb.toString());
		sb.delete(0, sb.length());

		for(RecipeCategory category : recipe.getRecipeCategories()){
			sb.append(String.format("%s, ", category.getCategory().getTitle()));
		}
		cv.put("CATEGORIES", sb.toString());

		String docId_eq = String.format("%s=%d", "doc_id", recipe.getId());
		// Only an UPDATE is issued. If fts_recipes has no row whose doc_id equals the recipe id,
		// nothing is written, so the row must already exist.
		daoSession.getDatabase().update("fts_recipes", cv, docId_eq, null);
	}
	
	/*
	 * Full-text search over recipes; category constraints are applied in memory
	 */
	@SuppressLint("DefaultLocale")
	public static List searchRecipes(DaoSession daoSession, String searchTerm, 
			int maxTotalTime, FilterSet categories, boolean searchWithinInstructions){
		// Each clause is either empty or ends with a space, so they can be concatenated into one
		// SQL string without separators.
		String recipeInnerJoinWhereClause = "";
		String filterCategoryClause = "";
		String filterIngredientClause = "";
		String filterInnerJoinSponsoredClause = "";
		String filterSponsoredClause = "";
		
		// Despite its name, filterCategoryClause carries the time limit: recipes pass only when
		// MinTotalTime is strictly below maxTotalTime. Zero or a negative value applies no limit.
		if(maxTotalTime > 0){
			filterCategoryClause = String.format("AND T.%s < %d " , 
					RecipeDao.Properties.MinTotalTime.columnName, maxTotalTime);
		}
		
		if(categories != null){
			if(categories.isFiveIngredientsOnly()){
				// NumberOfIngredients < 6 keeps recipes with at most five ingredients.
				filterIngredientClause = String.format("AND T.%s < 6 " , 
					RecipeDao.Properties.NumberOfIngredients.columnName);
			}

			// Joins the owners table on the recipe's OwnerId and keeps only recipes whose owner
			// has IsSponsor = 0.
			if(categories.isBhgOnly()){
				final String tableName = "owners";
				final String columnName = OwnerDao.Properties.Id.columnName;
				final String fkName = RecipeDao.Properties.OwnerId.columnName;
				filterInnerJoinSponsoredClause = String.format("INNER JOIN %1$s ON %1$s.%2$s = T.%3$s ", 
						tableName, columnName, fkName);
				filterSponsoredClause = String.format("AND %1$s.%2$s = 0 ", 
						tableName, OwnerDao.Properties.IsSponsor.columnName);
				
			}
		}
		// When true, MATCH runs against the whole fts_recipes table, so every indexed column is
		// searched; otherwise it is limited to the TITLE column. In both forms only rows with
		// IsPrimary = 1 pass, and rows with more match tuples, and so a longer offsets text, sort
		// first.
		if(searchWithinInstructions){
			// Notes
			// offsets(fts_recipes) - If there are multiple phrases in the MATCH expression, the results from offsets() contain tuples for each instance of each phrase.
			// length() of a BLOB - If the input X for the length(X) function is a BLOB, then length(X) returns the number of bytes in the blob.
			recipeInnerJoinWhereClause = String.format("INNER JOIN %1$s ON %1$s.%2$s = T.%3$s %7$sWHERE %1$s MATCH ? AND " +
					"T.%4$s = 1 %5$s%6$s%8$s" +
					"ORDER BY length(offsets(%1$s)) DESC",
					"fts_recipes", "doc_id", RecipeDao.Properties.Id.columnName,
					RecipeDao.Properties.IsPrimary.columnName, filterCategoryClause, filterIngredientClause,
					filterInnerJoinSponsoredClause, filterSponsoredClause);
		}else{
			recipeInnerJoinWhereClause = String.format("INNER JOIN %1$s ON %1$s.%2$s = T.%3$s %7$sWHERE %1$s.%9$s MATCH ? AND " +
					"T.%4$s = 1 %5$s%6$s%8$s" +
					"ORDER BY length(offsets(%1$s)) DESC",
					"fts_recipes", "doc_id", RecipeDao.Properties.Id.columnName,
					RecipeDao.Properties.IsPrimary.columnName, filterCategoryClause, filterIngredientClause,
					filterInnerJoinSponsoredClause, filterSponsoredClause, "TITLE");
		}
		// greenDAO's queryRaw prefixes this string with its SELECT from the recipe table aliased
		// T, which is why the clause starts with INNER JOIN and refers to T. The search term is
		// bound to the single ? instead of being spliced into the SQL.
		List filteredResults = daoSession.getRecipeDao().queryRaw(recipeInnerJoinWhereClause, new String[]{ searchTerm });

		// Category filters are applied after the query. A recipe is kept only when the number of
		// its categories found in the filter set equals the number of filters. With filters {a,
		// b}, a recipe in a, b and c counts 2 and stays, while one in a and c counts 1 and is
		// removed.
		if(categories != null){
			List filterList = categories.getFilters();
			if(filterList != null && ! filterList.isEmpty()){
				Iterator<Recipe> iterator = filteredResults.iterator();
				while(iterator.hasNext()){
					Recipe recipe = iterator.next();
					int matchedCtgrCount = 0;
					for(RecipeCategory recipeCategory : recipe.getRecipeCategories()){
						boolean ctgrMatched = categories.containsFilter(recipeCategory.getCategory().getCategoryId());
						if(ctgrMatched){
							matchedCtgrCount++;
						}
					}
					if((filterList.size() != matchedCtgrCount)){
						// Recipe does not have all specified categories
						iterator.remove();
					}
				}
			}
		}
		// Resolve each recipe's owner before handing the results out
		for(Recipe recipe : (List<Recipe>) filteredResults){
			recipe.getOwner();
		}
		
		return filteredResults;
	}

	/*
	 * Ends sponsored chapters that are not in the given list
	 */
	public static void expireSponsoredChaptersNotIn(DaoSession daoSession, List otherChapters){
		if(otherChapters == null){
			return;
		}
		final QueryBuilder sponsoredQuery = daoSession.getChapterDao().queryBuilder()
				.where(ChapterDao.Properties.IsSponsored.eq(true));
		List<Chapter> activeChapters = sponsoredQuery.list();
		for(Chapter activeChapter : activeChapters){
			if(! otherChapters.contains(activeChapter)){
				activeChapter.setEndDate(new Date());
				activeChapter.update();
			}
		}
	}
}
