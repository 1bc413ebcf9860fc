/*
 * Maps HowToCategory entities to the how_to_categories table. It extends AbstractDao directly and
 * keeps no session, because the entity has no attach step or relations. bindValues writes the id,
 * title and thumbnail URL in that order. readEntity reads them back in the same order and maps
 * NULL columns to null fields. An insert writes the generated id back into the entity.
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
 * DAO for table "how_to_categories".
 */
public class HowToCategoryDao extends AbstractDao<HowToCategory, Long> {

    public static final String TABLENAME = "how_to_categories";

    /**
     * Properties of entity HowToCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give both the cursor offset and, plus one, the statement bind index used
         * in this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ThumbnailUrl = new Property(2, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    }

    public HowToCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'how_to_categories' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'THUMBNAIL_URL' TEXT);"); // 2: thumbnailUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'how_to_categories'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, HowToCategory entity) {
        // The statement is reused; clearing first makes any null field skipped below go in as NULL
        // rather than a stale earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id is NULL, so AUTOINCREMENT assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(3, thumbnailUrl);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public HowToCategory readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so every field of the new entity is
        // either the stored value or null.
        HowToCategory entity = new HowToCategory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // thumbnailUrl
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HowToCategory entity, int offset) {
        // Only the form that builds a new entity is supported; asking to fill an existing instance
        // always raises DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(HowToCategory entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so the in-memory object matches its
        // stored row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public Long getKey(HowToCategory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true, so the base DAO is told that rows of this entity may be updated in place by
        // key.
        return true;
    }

}
