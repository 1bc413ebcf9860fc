/*
 * Holds one nutrient row of a recipe: the nutrient's id, name, amount and unit, plus the row id of
 * the owning recipe, which the table stores as NOT NULL.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "nutrients".
 */
public class Nutrient {

    private Long id;
    private String nutrientId;
    private String name;
    /**
     * Boxed so that a NULL AMOUNT column stays null; NutrientDao then binds nothing for it.
     */
    private Integer amount;
    private String unit;
    /** Not-null value. */
    private long recipeId;

    private Recipe recipe;
    /**
     * Records which recipeId the cached recipe belongs to; setRecipe keeps it equal to recipeId.
     */
    private Long recipeIdKey;

    public Nutrient() {
    }

    public Nutrient(Long id, String nutrientId, String name, Integer amount, String unit, long recipeId) {
        this.id = id;
        this.nutrientId = nutrientId;
        this.name = name;
        this.amount = amount;
        this.unit = unit;
        this.recipeId = recipeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNutrientId() {
        return nutrientId;
    }

    public void setNutrientId(String nutrientId) {
        this.nutrientId = nutrientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getRecipeId() {
        return recipeId;
    }

    /** Sets the to-one recipe and copies its id; the recipe must not be null. */
    public void setRecipe(Recipe recipe) {
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        // The lock makes the recipe, recipeId and recipeIdKey change together for other threads
        // that lock this object; for example, a recipe with id 7 sets both ids to 7.
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

}
