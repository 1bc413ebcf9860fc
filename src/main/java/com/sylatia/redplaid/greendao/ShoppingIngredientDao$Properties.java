package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity ShoppingIngredient, mapping its fields to their columns.
 */
public class ShoppingIngredientDao$Properties {
    /**
     * The first argument must equal the column index in createTable and readEntity, and the last
     * must equal the column name. Only Id passes true, and it maps to the _id primary key.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g MinAmount = new g(1, Float.class, "minAmount", false, "MIN_AMOUNT");
    public final static g MaxAmount = new g(2, Float.class, "maxAmount", false, "MAX_AMOUNT");
    public final static g MinPackageSize = new g(3, Float.class, "minPackageSize", false, "MIN_PACKAGE_SIZE");
    public final static g MaxPackageSize = new g(4, Float.class, "maxPackageSize", false, "MAX_PACKAGE_SIZE");
    public final static g PackageName = new g(5, String.class, "packageName", false, "PACKAGE_NAME");
    public final static g Name = new g(6, String.class, "name", false, "NAME");
    public final static g RecipeId = new g(7, Long.class, "recipeId", false, "RECIPE_ID");
    public final static g IngredientId = new g(8, Long.class, "ingredientId", false, "INGREDIENT_ID");
    public final static g UnitTypeId = new g(9, Long.class, "unitTypeId", false, "UNIT_TYPE_ID");
    /**
     * A Boolean over an INTEGER column holding 1 or 0.
     */
    public final static g IsPurchased = new g(10, Boolean.class, "isPurchased", false, "IS_PURCHASED");
    /**
     * Primitive long, matching the NOT NULL SHOPPING_LIST_ID column.
     */
    public final static g ShoppingListId = new g(11, long.class, "shoppingListId", false, "SHOPPING_LIST_ID");
    public final static g ShoppingListCategoryId = new g(12, Long.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
    public final static g PrimaryRecipeId = new g(13, Long.class, "primaryRecipeId", false, "PRIMARY_RECIPE_ID");
}
