/*
 * Maps Category objects to the SQLite table categories. Column positions 0 to 4 are shared by
 * Properties, createTable, readEntity (cursor offset plus 0 to 4) and bindValues (parameters 1 to
 * 5), so a column change must be made in all four. Because the superclass is the raw
 * AbstractObservableDao, the library hooks take Object, and every write through this DAO schedules
 * observer notifications. Entities that are read or inserted get the session attached so their
 * relations can load.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table categories.
 */
public class CategoryDao extends AbstractObservableDao {

    public static final String TABLENAME = "categories";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Each ordinal must match the column position
         * used in readEntity and bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");;
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");;
        public final static Property IsChapterCategory = new Property(3, Boolean.class, "isChapterCategory", false, "IS_CHAPTER_CATEGORY");;
        public final static Property ParentCategoryId = new Property(4, Long.class, "parentCategoryId", false, "PARENT_CATEGORY_ID");;
    }

    ;

    private DaoSession daoSession;

    /**
     * The overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((Category) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Category) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readLongKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((Category) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((Category) entity);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CATEGORY_ID is UNIQUE, so inserting a second row with the same string id fails with a
        // constraint error. Booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'categories' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CATEGORY_ID' TEXT UNIQUE ," + // 1: categoryId
                "'TITLE' TEXT," + // 2: title
                "'IS_CHAPTER_CATEGORY' INTEGER," + // 3: isChapterCategory
                "'PARENT_CATEGORY_ID' INTEGER);"); // 4: parentCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'categories'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // The statement is reused between rows, so clearing it first makes every null field below
        // go in as NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so AUTOINCREMENT assigns one, which updateKeyAfterInsert
            // then writes back to the entity.
            stmt.bindLong(1, id);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Boolean isChapterCategory = entity.getIsChapterCategory();
        if (isChapterCategory != null) {
            // true is stored as 1 and false as 0. readEntity reverses this with getShort != 0, so
            // any nonzero value reads back as true.
            stmt.bindLong(4, isChapterCategory ? 1L : 0L);
        }

        Long parentCategoryId = entity.getParentCategoryId();
        if (parentCategoryId != null) {
            stmt.bindLong(5, parentCategoryId);
        }
    }

    protected void attachEntity(Category entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    public Long readLongKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Category readEntity(Cursor cursor, int offset) {
        Category entity = new Category(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isChapterCategory
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // parentCategoryId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Filling an existing object from a cursor is not supported, so any path that needs it
        // gets a DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Category entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class accept update calls for this entity.
        return true;
    }

}
