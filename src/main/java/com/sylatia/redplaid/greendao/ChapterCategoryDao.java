/*
 * Maps ChapterCategory objects, which pair a chapter row id with a category row id, to the SQLite
 * table chapter_categories. Column positions 0 to 2 are shared by Properties, createTable,
 * readEntity and bindValues, so they must change together. It extends the raw AbstractDao rather
 * than AbstractObservableDao, so writes here schedule no observer notifications. The Object-typed
 * overrides cast and forward to the typed methods below.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table chapter_categories.
 */
public class ChapterCategoryDao extends AbstractDao {

    public static final String TABLENAME = "chapter_categories";

    /**
     * Properties of entity ChapterCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed as primitive long, matching the NOT NULL columns, so the link ids are never null
         * in the object.
         */
        public final static Property ChapterId = new Property(1, long.class, "chapterId", false, "CHAPTER_ID");;
        public final static Property CategoryId = new Property(2, long.class, "categoryId", false, "CATEGORY_ID");;
    }

    ;

    private DaoSession daoSession;

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((ChapterCategory) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ChapterCategory) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readLongKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((ChapterCategory) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((ChapterCategory) entity);
    }

    public ChapterCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the two link columns are NOT NULL. Nothing here makes a chapter and category pair
        // unique, so duplicate pairs are accepted.
        db.execSQL("CREATE TABLE " + constraint + "'chapter_categories' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CHAPTER_ID' INTEGER NOT NULL ," + // 1: chapterId
                "'CATEGORY_ID' INTEGER NOT NULL );"); // 2: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'chapter_categories'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ChapterCategory entity) {
        // Clearing first keeps the previous row's id from staying bound when this entity's id is
        // null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both ids are primitive and always bound. An object whose chapter or category was never
        // set is therefore stored with 0 rather than rejected by NOT NULL.
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getCategoryId());
    }

    protected void attachEntity(ChapterCategory entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    public Long readLongKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public ChapterCategory readEntity(Cursor cursor, int offset) {
        // The link columns are read without a null check, since the table forbids NULL there.
        ChapterCategory entity = new ChapterCategory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // chapterId
                cursor.getLong(offset + 2) // categoryId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Filling an existing object is not supported, so any path that needs it gets a
        // DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(ChapterCategory entity, long rowId) {
        // The row id that SQLite assigned through AUTOINCREMENT is copied onto the entity and
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(ChapterCategory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
