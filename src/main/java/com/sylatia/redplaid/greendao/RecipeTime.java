/*
 * Holds one recipe_times row as a plain object: nullable boxed timing, temperature and text
 * fields, plus a required primitive recipeId. RecipeTimeDao creates instances through the full
 * constructor and calls attach to hand over the session. After construction, recipeId changes only
 * through setRecipe, which updates the Recipe object and its id together.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "recipe_times".
 */
public class RecipeTime {

    private Long id;
    private Integer sequence;
    private Integer minMinutes;
    private Integer maxMinutes;
    private String typeName;
    private String prefix;
    private String instruction;
    private Integer temperature;
    private String temperatureUnit;
    private String typeId;
    /**
     * Because it is primitive, it never holds null and is 0 after the no-argument constructor
     * until setRecipe runs.
     */
    private long recipeId;
    private Long recipeIdKey;

    /**
     * Set only by attach. Being transient, it is left out of Java serialization.
     */
    private transient DaoSession daoSession;

    private transient RecipeTimeDao myDao;

    private Recipe recipe;

    public RecipeTime() {
    }

    /**
     * The parameter order follows the table's column order, and RecipeTimeDao.readEntity relies on
     * it when it passes cursor values by position. recipe and recipeIdKey are left unset.
     */
    public RecipeTime(Long id, Integer sequence, Integer minMinutes, Integer maxMinutes, String typeName, String prefix, String instruction, Integer temperature, String temperatureUnit, String typeId, long recipeId) {
        this.id = id;
        this.sequence = sequence;
        this.minMinutes = minMinutes;
        this.maxMinutes = maxMinutes;
        this.typeName = typeName;
        this.prefix = prefix;
        this.instruction = instruction;
        this.temperature = temperature;
        this.temperatureUnit = temperatureUnit;
        this.typeId = typeId;
        this.recipeId = recipeId;
    }

    /** Attaches the session and its DAO for this entity. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference.
        myDao = daoSession != null ? daoSession.getRecipeTimeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getMinMinutes() {
        return minMinutes;
    }

    /**
     * Writes minMinutes, which getMinMinutes returns and the DAO binds to MIN_MINUTES.
     */
    public void setTimeMin(Integer minMinutes) {
        this.minMinutes = minMinutes;
    }

    public Integer getMaxMinutes() {
        return maxMinutes;
    }

    /**
     * Writes maxMinutes, which getMaxMinutes returns.
     */
    public void setTimeMax(Integer maxMinutes) {
        this.maxMinutes = maxMinutes;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public long getRecipeId() {
        return recipeId;
    }

    /** Sets the to-one recipe and copies its id; the recipe must not be null. */
    public void setRecipe(Recipe recipe) {
        // recipeId is a primitive long backing a NOT NULL column, so a null recipe is rejected
        // with DaoException before any field changes.
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        // The recipe object, its id and the key copy change together under this entity's lock.
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

}
