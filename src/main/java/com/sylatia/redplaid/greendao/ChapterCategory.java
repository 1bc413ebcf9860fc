package com.sylatia.redplaid.greendao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table chapter_categories.
 */
public class ChapterCategory {

    /**
     * Join row that links a chapter to a category by their row ids. Both ids are primitives and
     * default to 0 until set.
     */
    private Long id;
    /** Not-null value. */
    private long chapterId;
    /** Not-null value. */
    private long categoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChapterCategoryDao chapterCategoryDao;

    private Chapter chapter;
    /**
     * Keeps the id the cached chapter had when it was set. A later change to that chapter's id is
     * not reflected here.
     */
    private Long chapterKey;

    private Category category;
    private Long categoryKey;

    public ChapterCategory() {
    }

    public ChapterCategory(Long id, long chapterId, long categoryId) {
        this.id = id;
        this.chapterId = chapterId;
        this.categoryId = categoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        chapterCategoryDao = daoSession != null ? daoSession.getChapterCategoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public long getChapterId() {
        return chapterId;
    }

    /** Not-null value. */
    public long getCategoryId() {
        return categoryId;
    }

    /** Sets the to-one chapter relationship; the chapter must not be null. */
    public void setChapter(Chapter chapter) {
        // Null is rejected because chapterId is a primitive and its column is NOT NULL.
        if (chapter == null) {
            throw new DaoException("To-one property 'chapterId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.chapter = chapter;
            // getId() is unboxed into a long, so a chapter without an id throws
            // NullPointerException here.
            chapterId = chapter.getId();
            chapterKey = chapterId;
        }
    }

    /** Sets the to-one category relationship; the category must not be null. */
    public void setCategory(Category category) {
        if (category == null) {
            throw new DaoException("To-one property 'categoryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.category = category;
            // The category must already have an id. A null id fails when it is unboxed into the
            // primitive.
            categoryId = category.getId();
            categoryKey = categoryId;
        }
    }

}
