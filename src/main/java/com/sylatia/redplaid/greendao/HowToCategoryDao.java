package com.sylatia.redplaid.greendao;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "how_to_categories".
 */
public class HowToCategoryDao extends a.a.a.a_2<HowToCategory, Long> {

    public static final String TABLENAME = "how_to_categories";

    /**
     * Properties of entity HowToCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g Title = new g(1, String.class, "title", false, "TITLE");
        public final static g ThumbnailUrl = new g(2, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    }

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(HowToCategory entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, HowToCategory entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public HowToCategory d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(HowToCategory entity) {
        return getKey(entity);
    }

    public HowToCategoryDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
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
        stmt.clearBindings();

        Long id = entity.getId();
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
        HowToCategory entity = new HowToCategory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // thumbnailUrl
        );
        return entity;
    }

    protected Long updateKeyAfterInsert(HowToCategory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(HowToCategory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean c() {
        return true;
    }

}
