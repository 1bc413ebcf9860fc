/*
 * Maps ShoppingList objects to rows of shopping_lists, building on AbstractObservableDao rather
 * than AbstractDao directly. Untyped overrides cast their argument and forward to typed helpers.
 * Statements bind the id and list name at positions 1 and 2, and cursors are read from offset
 * onward in the same order. attachEntity hands each entity the session through attachDao.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "shopping_lists".
*/
public class ShoppingListDao extends AbstractObservableDao {

    public static final String TABLENAME = "shopping_lists";

    /**
     * Properties of entity ShoppingList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ListName = new Property(1, String.class, "listName", false, "LIST_NAME");
    }

    private DaoSession daoSession;

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((ShoppingList) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (ShoppingList) entity);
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
        // Always throws; loading builds new ShoppingList objects through cursorToEntity instead.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((ShoppingList) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((ShoppingList) entity);
    }

    public ShoppingListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only two columns; their order must match the Properties ordinals and the offsets read in
        // cursorToEntity.
        db.execSQL("CREATE TABLE " + constraint + "'shopping_lists' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LIST_NAME' TEXT);"); // 1: listName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'shopping_lists'";
        db.execSQL(sql);
    }

    protected void bindEntity(SQLiteStatement stmt, ShoppingList entity) {
        // Bindings are cleared because the statement is reused, so a null name leaves parameter 2
        // as SQL NULL and a null id lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The LIST_NAME column is filled from getName.
        String listName = entity.getName();
        if (listName != null) {
            stmt.bindString(2, listName);
        }
    }

    protected void attachEntity(ShoppingList entity) {
        super.attachEntity(entity);
        // Hands the session to the entity through attachDao rather than setDaoSession.
        entity.attachDao(daoSession);
    }

    public Long cursorToKey(Cursor cursor, int offset) {
        // A NULL key column gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ShoppingList cursorToEntity(Cursor cursor, int offset) {
        ShoppingList entity = new ShoppingList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // listName
        );
        return entity;
    }
    
    protected Long keyAfterInsert(ShoppingList entity, long rowId) {
        // After an insert the entity carries the new row id, so bindEntity will bind that id the
        // next time this object is written.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long keyOf(ShoppingList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
