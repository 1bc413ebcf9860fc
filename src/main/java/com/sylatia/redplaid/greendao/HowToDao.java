/*
 * Maps HowTo entities to the how_tos table, in which every column except the primary key accepts
 * NULL. bindValues writes the eight fields in property order and leaves null ones unbound.
 * readEntity reads the same order back and maps NULL columns to null fields. The featured flag is
 * stored as the integer 1 or 0. After an insert, the generated id is written back into the entity.
 * No session is kept, because HowTo has no attach step or relations.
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
 * DAO for table "how_tos".
 */
public class HowToDao extends AbstractDao<HowTo, Long> {

    public static final String TABLENAME = "how_tos";

    /**
     * Properties of entity HowTo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ThumbnailUrl = new Property(2, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property FeaturedUrl = new Property(5, String.class, "featuredUrl", false, "FEATURED_URL");
        /**
         * Boolean property over an INTEGER column; the 1/0 conversion is done in bindValues and
         * readEntity.
         */
        public final static Property IsFeatured = new Property(6, Boolean.class, "isFeatured", false, "IS_FEATURED");
        public final static Property HowToCategoryId = new Property(7, Long.class, "howToCategoryId", false, "HOW_TO_CATEGORY_ID");
    }

    public HowToDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column besides _id has a NOT NULL constraint, so any field of a HowTo may be absent.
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
        // Required because several fields may be null and skipped; without the clear a reused
        // statement would keep values from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so AUTOINCREMENT supplies a new row id on insert.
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
            // true is stored as 1 and false as 0; a null flag is skipped and stays NULL, so the
            // three states survive a round trip.
            stmt.bindLong(7, isFeatured ? 1L : 0L);
        }

        Long howToCategoryId = entity.getHowToCategoryId();
        if (howToCategoryId != null) {
            // The category id is stored as a plain nullable integer; nothing here checks that a
            // matching category row exists.
            stmt.bindLong(8, howToCategoryId);
        }
    }

    /**
     * Reads the key from the first of this entity's columns, starting at offset.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public HowTo readEntity(Cursor cursor, int offset) {
        // isFeatured is read as a short and compared with 0, so a stored 1 reads as true, 0 as
        // false, and NULL stays null.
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

    @Override
    protected void readEntity(Cursor cursor, HowTo entity, int offset) {
        // Only new entities can be built from a cursor; filling an existing HowTo always raises
        // DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(HowTo entity, long rowId) {
        // The rowid SQLite returned becomes the entity's id, so later update or delete calls
        // address the stored row.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(HowTo entity) {
        // A null entity has no key, so null is returned instead of dereferencing it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
