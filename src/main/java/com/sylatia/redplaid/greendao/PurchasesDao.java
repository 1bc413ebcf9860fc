/*
 * Maps Purchases objects to the two-column purchases table through greenDAO's AbstractDao.
 * createTable and dropTable handle the schema, bindValues and readEntity convert between an entity
 * and a row, and updateKeyAfterInsert gives an inserted entity its generated id. Both columns are
 * nullable, so every field is written and read with a null check.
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
 * DAO for table "purchases".
 * Only DaoMaster names it: it creates, drops and registers the table.
 */
public class PurchasesDao extends AbstractDao<Purchases, Long> {

    public static final String TABLENAME = "purchases";

    /**
     * Properties of entity Purchases.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "productId", false, "PRODUCT_ID");
    }

    public PurchasesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run on a database that already has the table without raising
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'purchases' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRODUCT_ID' TEXT);"); // 1: productId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'purchases'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Purchases entity) {
        // Needed because the statement is reused, and a skipped null field would otherwise keep
        // the last value bound to it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(2, productId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at offset 0 of this entity's columns; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Purchases readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order of the CREATE statement: _id, then PRODUCT_ID.
        Purchases entity = new Purchases(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // productId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Purchases entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(Purchases entity, long rowId) {
        // The rowId from the insert becomes the entity's id, which getKey then returns for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Purchases entity) {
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
