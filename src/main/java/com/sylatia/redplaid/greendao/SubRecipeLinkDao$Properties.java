package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity SubRecipeLink.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class SubRecipeLinkDao$Properties {
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    /**
     * RecipeId and SubRecipeId use long.class, which matches the primitive fields and the NOT NULL
     * columns.
     */
    public final static g RecipeId = new g(1, long.class, "recipeId", false, "RECIPE_ID");
    public final static g SubRecipeId = new g(2, long.class, "subRecipeId", false, "SUB_RECIPE_ID");
};
