/*
 * Holds one recipe_tips row: nullable heading, type and paragraph text, plus a required primitive
 * recipeId. RecipeTipDao fills it through the full constructor and calls attach with the session.
 * After construction, the recipe link changes only through setRecipe.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "recipe_tips".
 */
public class RecipeTip {

    private Long id;
    private String heading;
    private String typeId;
    private String typeName;
    private String paragraphs;
    /**
     * Primitive and never null; it stays 0 after the no-argument constructor until setRecipe runs.
     */
    private long recipeId;
    private Long recipeIdKey;

    private transient DaoSession daoSession;

    private transient RecipeTipDao myDao;

    private Recipe recipe;

    public RecipeTip() {
    }

    public RecipeTip(Long id, String heading, String typeId, String typeName, String paragraphs, long recipeId) {
        this.id = id;
        this.heading = heading;
        this.typeId = typeId;
        this.typeName = typeName;
        this.paragraphs = paragraphs;
        this.recipeId = recipeId;
    }

    /** Attaches the session and its DAO for this entity. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference.
        myDao = daoSession != null ? daoSession.getRecipeTipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(String paragraphs) {
        this.paragraphs = paragraphs;
    }

    public long getRecipeId() {
        return recipeId;
    }

    /** Sets the to-one recipe and copies its id; the recipe must not be null. */
    public void setRecipe(Recipe recipe) {
        // recipeId backs a NOT NULL column and cannot hold null, so a null recipe is rejected
        // before any field changes.
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        // The recipe, its id and the key copy are updated together under this object's lock.
        synchronized (this) {
            this.recipe = recipe;
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

}
