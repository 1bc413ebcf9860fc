/*
 * Maps Owner objects to the owners table for greenDAO's AbstractDao. The schema methods create and
 * drop the table, bindValues fills insert and update statements, readEntity builds an Owner from a
 * cursor row, and updateKeyAfterInsert copies the new row id back. The boolean sponsor flag is
 * kept in an INTEGER NOT NULL column that holds 1 or 0.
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
 * DAO for table "owners".
 */
public class OwnerDao extends AbstractDao<Owner, Long> {

    public static final String TABLENAME = "owners";

    /**
     * Properties of entity Owner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * boolean.class marks the column as a primitive, which the table declares NOT NULL.
         */
        public final static Property IsSponsor = new Property(3, boolean.class, "isSponsor", false, "IS_SPONSOR");
    }

    public OwnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'owners' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'OWNER_ID' TEXT," + // 1: ownerId
                "'NAME' TEXT," + // 2: name
                "'IS_SPONSOR' INTEGER NOT NULL );"); // 3: isSponsor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'owners'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Owner entity) {
        // Clears the bindings left from the previous entity so that null fields bind NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound makes it NULL, which lets the AUTOINCREMENT key choose the row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        // SQLite has no boolean type, so true is written as 1 and false as 0; there is no null
        // case to skip here.
        stmt.bindLong(4, entity.getIsSponsor() ? 1L : 0L);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Owner readEntity(Cursor cursor, int offset) {
        // Any nonzero value reads back as true, so 1 gives a sponsor and 0 does not; offset is
        // where the owner's columns start in the cursor row.
        Owner entity = new Owner(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getShort(offset + 3) != 0 // isSponsor
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Owner entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(Owner entity, long rowId) {
        // Without storing the new row id, the entity would keep a null id and could not be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Owner entity) {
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
