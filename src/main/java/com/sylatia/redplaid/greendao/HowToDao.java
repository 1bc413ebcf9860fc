package com.sylatia.redplaid.greendao;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "how_tos".
 */
public class HowToDao extends a.a.a.a_2<HowTo, Long> {

    public static final String TABLENAME = "how_tos";

    /**
     * Properties of entity HowTo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g Title = new g(1, String.class, "title", false, "TITLE");
        public final static g ThumbnailUrl = new g(2, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static g Type = new g(3, String.class, "type", false, "TYPE");
        public final static g Url = new g(4, String.class, "url", false, "URL");
        public final static g FeaturedUrl = new g(5, String.class, "featuredUrl", false, "FEATURED_URL");
        public final static g IsFeatured = new g(6, Boolean.class, "isFeatured", false, "IS_FEATURED");
        public final static g HowToCategoryId = new g(7, Long.class, "howToCategoryId", false, "HOW_TO_CATEGORY_ID");
    }

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(HowTo entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, HowTo entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public HowTo d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(HowTo entity) {
        return getKey(entity);
    }

    public HowToDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'how_tos' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'THUMBNAIL_URL' TEXT," + // 2: thumbnailUrl
                "'TYPE' TEXT," + // 3: type
                "'URL' TEXT," + // 4: url
                "'FEATURED_URL' TEXT," + // 5: featuredUrl
                "'IS_FEATURED' INTEGER," + // 6: isFeatured
                "'HOW_TO_CATEGORY_ID' INTEGER);"); // 7: howToCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'how_tos'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, HowTo entity) {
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

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String featuredUrl = entity.getFeaturedUrl();
        if (featuredUrl != null) {
            stmt.bindString(6, featuredUrl);
        }

        Boolean isFeatured = entity.getIsFeatured();
        if (isFeatured != null) {
            stmt.bindLong(7, isFeatured ? 1L : 0L);
        }

        Long howToCategoryId = entity.getHowToCategoryId();
        if (howToCategoryId != null) {
            stmt.bindLong(8, howToCategoryId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public HowTo readEntity(Cursor cursor, int offset) {
        HowTo entity = new HowTo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnailUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // featuredUrl
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isFeatured
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // howToCategoryId
        );
        return entity;
    }

    protected Long updateKeyAfterInsert(HowTo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(HowTo entity) {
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
