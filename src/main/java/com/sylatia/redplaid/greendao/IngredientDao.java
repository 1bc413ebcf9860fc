package com.sylatia.redplaid.greendao;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "ingredients".
 */
public class IngredientDao extends a.a.a.a_2<Ingredient, Long> {

    public static final String TABLENAME = "ingredients";

    /**
     * Properties of entity Ingredient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g IngredientId = new g(1, String.class, "ingredientId", false, "INGREDIENT_ID");
        public final static g Name = new g(2, String.class, "name", false, "NAME");
        public final static g ShoppingListCategoryId = new g(3, Long.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
    }

    private DaoSession daoSession;

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(Ingredient entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Ingredient entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Ingredient d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(Ingredient entity) {
        return getKey(entity);
    }

    @Override
    protected void f(Ingredient entity) {
        attachEntity(entity);
    }

    public IngredientDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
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
        stmt.clearBindings();

        Long id = entity.getId();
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
        super.f(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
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

    protected Long updateKeyAfterInsert(Ingredient entity, long rowId) {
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
    protected boolean c() {
        return true;
    }

}
