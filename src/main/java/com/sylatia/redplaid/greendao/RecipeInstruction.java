package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class RecipeInstruction {

    private Long id;
    private String text;
    /** Not-null value; ensure this value is available before it is saved to the database. */
    private long recipeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient RecipeInstructionDao instructionDao;

    private Recipe recipe;
    private Long recipeIdKey;
    private List relatedList;

    public RecipeInstruction() {
    }

    public RecipeInstruction(Long id, String text, long recipeId) {
        this.id = id;
        this.text = text;
        this.recipeId = recipeId;
    }

    /** Attaches this entity to the given DAO session. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        instructionDao = daoSession != null ? daoSession.getRecipeInstructionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getRecipeId() {
        return recipeId;
    }

    public void setRecipe(Recipe recipe) {
        // recipeId is a primitive with a not-null column, so there is no value that could mean "no
        // recipe".
        if (recipe == null) {
            throw new DaoException("To-one property 'recipeId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.recipe = recipe;
            // The recipe must already have an id. A null id throws NullPointerException on
            // unboxing before any field changes.
            recipeId = recipe.getId();
            recipeIdKey = recipeId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List getRelatedList() {
        if (relatedList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List relatedListNew = daoSession.getRelatedContentDao().findByRecipeInstructionId(id);
            synchronized (this) {
                // Checked again under the lock, because another thread may have stored a list
                // during the query. That earlier list is kept.
                if(relatedList == null) {
                    relatedList = relatedListNew;
                }
            }
        }
        return relatedList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRelatedContents() {
        relatedList = null;
    }

}
