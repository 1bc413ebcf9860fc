package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity RecipeTip.
 */
public class RecipeTipDao$Properties {
    /**
     * Ordinals and column names must match createTable and readEntity; only Id, the primary key,
     * is flagged true.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Heading = new g(1, String.class, "heading", false, "HEADING");
    public final static g TypeId = new g(2, String.class, "typeId", false, "TYPE_ID");
    public final static g TypeName = new g(3, String.class, "typeName", false, "TYPE_NAME");
    public final static g Paragraphs = new g(4, String.class, "paragraphs", false, "PARAGRAPHS");
    public final static g RecipeId = new g(5, long.class, "recipeId", false, "RECIPE_ID");
}
