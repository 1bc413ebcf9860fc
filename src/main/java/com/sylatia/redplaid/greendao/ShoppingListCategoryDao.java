/*
 * Maps ShoppingListCategory objects to rows of shopping_list_categories for the greenDAO base
 * class. It writes entities into prepared statements, builds entities from cursor rows, and gives
 * each attached entity the DAO session. The untyped overrides that the base class calls cast their
 * argument and hand off to the typed helpers below. The column order is the same in createTable,
 * Properties, bindEntity and cursorToEntity, so a column change must be made in all four.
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
 * DAO for table "shopping_list_categories".
*/
public class ShoppingListCategoryDao extends AbstractDao {

    public static final String TABLENAME = "shopping_list_categories";

    /**
     * Properties of entity ShoppingListCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in the table and the cursor offsets read in
         * cursorToEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShoppingListCategoryId = new Property(1, String.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    private DaoSession daoSession;

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((ShoppingListCategory) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (ShoppingListCategory) entity);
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
        // Entities are always built fresh by cursorToEntity; refreshing an existing object from a
        // cursor throws.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((ShoppingListCategory) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((ShoppingListCategory) entity);
    }

    public ShoppingListCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'shopping_list_categories' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SHOPPING_LIST_CATEGORY_ID' TEXT," + // 1: shoppingListCategoryId
                "'NAME' TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'shopping_list_categories'";
        db.execSQL(sql);
    }

    protected void bindEntity(SQLiteStatement stmt, ShoppingListCategory entity) {
        // The statement is reused, so old bindings must be cleared: a null field skipped below
        // then reads as SQL NULL, not the previous entity's value. A null id likewise leaves
        // parameter 1 NULL, so AUTOINCREMENT picks the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based while Property ordinals are 0-based.
            stmt.bindLong(1, id);
        }
 
        String shoppingListCategoryId = entity.getShoppingListCategoryId();
        if (shoppingListCategoryId != null) {
            stmt.bindString(2, shoppingListCategoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    protected void attachEntity(ShoppingListCategory entity) {
        super.attachEntity(entity);
        // Gives the entity its session so it can reach its DAO.
        entity.setDaoSession(daoSession);
    }

    public Long cursorToKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; a NULL id yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ShoppingListCategory cursorToEntity(Cursor cursor, int offset) {
        ShoppingListCategory entity = new ShoppingListCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shoppingListCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
    
    protected Long keyAfterInsert(ShoppingListCategory entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so it now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long keyOf(ShoppingListCategory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
