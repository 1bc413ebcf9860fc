package com.sylatia.redplaid.greendao;

import a.a.a.g;

/**
 * Properties of entity RecipeTime.
 */
public class RecipeTimeDao$Properties {
    /**
     * Each leading number equals the column's position in createTable and its offset in
     * readEntity; a new column needs the next number in all three places. Only Id, the primary
     * key, is flagged true.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g Sequence = new g(1, Integer.class, "sequence", false, "SEQUENCE");
    public final static g MinMinutes = new g(2, Integer.class, "minMinutes", false, "MIN_MINUTES");
    public final static g MaxMinutes = new g(3, Integer.class, "maxMinutes", false, "MAX_MINUTES");
    public final static g TypeName = new g(4, String.class, "typeName", false, "TYPE_NAME");
    public final static g Prefix = new g(5, String.class, "prefix", false, "PREFIX");
    public final static g Instruction = new g(6, String.class, "instruction", false, "INSTRUCTION");
    public final static g Temperature = new g(7, Integer.class, "temperature", false, "TEMPERATURE");
    public final static g TemperatureUnit = new g(8, String.class, "temperatureUnit", false, "TEMPERATURE_UNIT");
    public final static g TypeId = new g(9, String.class, "typeId", false, "TYPE_ID");
    /**
     * long.class, not Long.class, matching the NOT NULL column and the primitive field.
     */
    public final static g RecipeId = new g(10, long.class, "recipeId", false, "RECIPE_ID");
}
