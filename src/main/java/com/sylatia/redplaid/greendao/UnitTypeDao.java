/*
 * Maps UnitType objects to rows of unit_types for the greenDAO base class. The untyped overrides
 * cast their argument and forward to typed helpers. bindEntity writes six columns at positions 1
 * to 6 and cursorToEntity reads them at offsets 0 to 5, in the same order as createTable and
 * Properties. Unlike the other DAOs here, it keeps no session and does not override attachEntity,
 * since UnitType has no field to store one.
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
 * DAO for table "unit_types".
*/
public class UnitTypeDao extends AbstractDao {

    public static final String TABLENAME = "unit_types";

    /**
     * Properties of entity UnitType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to the _id column; the others follow the table's
         * column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UnitTypeId = new Property(1, String.class, "unitTypeId", false, "UNIT_TYPE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "SHORT_NAME");
        public final static Property NamePlural = new Property(4, String.class, "namePlural", false, "NAME_PLURAL");
        public final static Property ShortNamePlural = new Property(5, String.class, "shortNamePlural", false, "SHORT_NAME_PLURAL");
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((UnitType) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (UnitType) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursorToKey(cursor, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return cursorToEntity(cursor, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Always throws; loaded unit types are new objects from cursorToEntity.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((UnitType) entity);
    }

    public UnitTypeDao(DaoConfig config, DaoSession _daoSession) {
        // The session goes only to the base class; UnitType entities are never given it.
        super(config, _daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All name columns are nullable TEXT; only _id is assigned by SQLite when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "'unit_types' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UNIT_TYPE_ID' TEXT," + // 1: unitTypeId
                "'NAME' TEXT," + // 2: name
                "'SHORT_NAME' TEXT," + // 3: shortName
                "'NAME_PLURAL' TEXT," + // 4: namePlural
                "'SHORT_NAME_PLURAL' TEXT);"); // 5: shortNamePlural
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'unit_types'";
        db.execSQL(sql);
    }

    protected void bindEntity(SQLiteStatement stmt, UnitType entity) {
        // Old bindings are cleared first because the statement is reused: each null field below is
        // skipped and so writes SQL NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, one above the Property ordinal: ordinal 0 binds to 1 and
            // ordinal 5 to 6.
            stmt.bindLong(1, id);
        }
 
        String unitTypeId = entity.getUnitTypeId();
        if (unitTypeId != null) {
            stmt.bindString(2, unitTypeId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
 
        String namePlural = entity.getNamePlural();
        if (namePlural != null) {
            stmt.bindString(5, namePlural);
        }
 
        String shortNamePlural = entity.getShortNamePlural();
        if (shortNamePlural != null) {
            stmt.bindString(6, shortNamePlural);
        }
    }

    public Long cursorToKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3, the id is read
        // from column 3 and the name from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public UnitType cursorToEntity(Cursor cursor, int offset) {
        // Each column maps NULL to null; the constructor argument order must stay aligned with
        // column offsets 0 to 5.
        UnitType entity = new UnitType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unitTypeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // namePlural
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // shortNamePlural
        );
        return entity;
    }
    
    protected Long keyAfterInsert(UnitType entity, long rowId) {
        // The row id SQLite assigned is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long keyOf(UnitType entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from entities.
        return true;
    }

}
