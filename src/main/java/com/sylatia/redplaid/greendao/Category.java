/*
 * Holds one row of the categories table plus two relations. The five-argument constructor takes
 * the stored columns. attachDao, called by the DAO layer, supplies the session that
 * getRecipeCategories needs to load the linked RecipeCategory rows on first use. setParent keeps
 * the parent object, its id and its key in step.
 */
package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table categories.
 */
public class Category {

    private Long id;
    private String categoryId;
    private String title;
    private Boolean isChapterCategory;
    /**
     * Row id of the parent category, or null for none. Besides the constructor, it is written only
     * through setParent.
     */
    private Long parentCategoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CategoryDao categoryDao;

    private List<RecipeCategory> recipeCategories;
    private Category parent;
    /**
     * Mirrors parentCategoryId as of the last setParent call.
     */
    private Long parentCategoryKey;

    /** Not stored: the parsers clear it on new categories. */
    private transient boolean selected;

    public Category() {
    }

    public Category(Long id, String categoryId, String title, Boolean isChapterCategory, Long parentCategoryId) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.isChapterCategory = isChapterCategory;
        this.parentCategoryId = parentCategoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        categoryDao = daoSession != null ? daoSession.getCategoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsChapterCategory() {
        return isChapterCategory;
    }

    public void setIsChapterCategory(Boolean isChapterCategory) {
        this.isChapterCategory = isChapterCategory;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParent(Category parent) {
        synchronized (this) {
            this.parent = parent;
            // A parent whose id is still null, such as one not yet inserted, leaves
            // parentCategoryId null. A parent with id 7 sets both the id and the key to 7.
            parentCategoryId = parent == null ? null : parent.getId();
            parentCategoryKey = parentCategoryId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<RecipeCategory> getRecipeCategories() {
        if (recipeCategories == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads can both query. The synchronized
            // check stores only the first list, and both callers return that one.
            List<RecipeCategory> list = daoSession.getRecipeCategoryDao().queryByCategoryId(id);
            synchronized (this) {
                if (recipeCategories == null) {
                    recipeCategories = list;
                }
            }
        }
        return recipeCategories;
    }

}
