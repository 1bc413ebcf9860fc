/*
 * Maps Ingredient objects to rows of the ingredients table for greenDAO's AbstractDao, which calls
 * the other methods. createTable and dropTable manage the schema, and bindValues writes an entity
 * into an insert or update statement. readKey and readEntity turn a cursor row back into an
 * entity, and updateKeyAfterInsert stores the generated row id. One column order is shared by the
 * CREATE statement, the Properties ordinals, the 1-based bind indexes and the 0-based cursor
 * offsets, so a column change must touch all four.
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
 * DAO for table "ingredients".
 */
public class IngredientDao extends AbstractDao<Ingredient, Long> {

    public static final String TABLENAME = "ingredients";

    /**
     * Properties of entity Ingredient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the CREATE statement and the cursor offset that
         * readEntity reads; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IngredientId = new Property(1, String.class, "ingredientId", false, "INGREDIENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShoppingListCategoryId = new Property(3, Long.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
    }

    /**
     * Kept so attachEntity can hand the session to each entity it loads or inserts.
     */
    private DaoSession daoSession;

    public IngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ingredients' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INGREDIENT_ID' TEXT," + // 1: ingredientId
                "'NAME' TEXT," + // 2: name
                "'SHOPPING_LIST_CATEGORY_ID' INTEGER);"); // 3: shoppingListCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ingredients'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Ingredient entity) {
        // Clearing first matters because the statement is reused: a null field is simply not bound
        // below, and without this it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds NULL, so the AUTOINCREMENT key picks the new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ingredientId = entity.getIngredientId();
        if (ingredientId != null) {
            stmt.bindString(2, ingredientId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long shoppingListCategoryId = entity.getShoppingListCategoryId();
        if (shoppingListCategoryId != null) {
            stmt.bindLong(4, shoppingListCategoryId);
        }
    }

    protected void attachEntity(Ingredient entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset 0; a NULL yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Ingredient readEntity(Cursor cursor, int offset) {
        Ingredient entity = new Ingredient(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ingredientId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // shoppingListCategoryId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Ingredient entity, int offset) {
        // Any call that needs to refresh an existing Ingredient from a cursor fails here with
        // DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(Ingredient entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Ingredient entity) {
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
