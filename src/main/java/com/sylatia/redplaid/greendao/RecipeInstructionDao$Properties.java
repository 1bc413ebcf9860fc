package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity RecipeInstruction.
 */
public class RecipeInstructionDao$Properties {
    /**
     * Ordinals and column names must match createTable and readEntity; only Id, the primary key,
     * is flagged true.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Text = new g(1, String.class, "text", false, "TEXT");
    public final static g RecipeId = new g(2, long.class, "recipeId", false, "RECIPE_ID");
}
