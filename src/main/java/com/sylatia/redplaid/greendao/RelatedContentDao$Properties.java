package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity RelatedContent, mapping its fields to their columns.
 */
public class RelatedContentDao$Properties {
    /**
     * The first argument must equal the column index in createTable and readEntity, and the last
     * must equal the column name. Only Id passes true, and it maps to the _id primary key.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Title = new g(1, String.class, "title", false, "TITLE");
    public final static g Url = new g(2, String.class, "url", false, "URL");
    public final static g Type = new g(3, String.class, "type", false, "TYPE");
    public final static g ThumbnailUrl = new g(4, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    public final static g LinkText = new g(5, String.class, "linkText", false, "LINK_TEXT");
    public final static g Paragraphs = new g(6, String.class, "paragraphs", false, "PARAGRAPHS");
    /**
     * Primitive long, matching the NOT NULL RECIPE_ID column.
     */
    public final static g RecipeId = new g(7, long.class, "recipeId", false, "RECIPE_ID");
    public final static g RecipeIngredientId = new g(8, Long.class, "recipeIngredientId", false, "RECIPE_INGREDIENT_ID");
    public final static g RecipeInstructionId = new g(9, Long.class, "recipeInstructionId", false, "RECIPE_INSTRUCTION_ID");
}
