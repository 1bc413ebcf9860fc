/*
 * Maps ShoppingIngredient objects to rows of the shopping_ingredients table and back. bindValues
 * writes each field into a reusable SQLite statement, binding floats as doubles and the Boolean as
 * 1 or 0. readEntity rebuilds an entity from a cursor row, using the same positions as the
 * Properties ordinals. attachEntity then gives it the DaoSession so its lazy relation getters,
 * update and delete work. findByShoppingListId returns all rows of one list, through a query built
 * once and parameterised per thread.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "shopping_ingredients".
*/
public class ShoppingIngredientDao extends  AbstractObservableDao {

    public static final String TABLENAME = "shopping_ingredients";

    /**
     * Properties of entity ShoppingIngredient, mapping its fields to their columns.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor index used in readEntity, and the last argument is the column
         * name used in query conditions such as the one in findByShoppingListId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MinAmount = new Property(1, Float.class, "minAmount", false, "MIN_AMOUNT");
        public final static Property MaxAmount = new Property(2, Float.class, "maxAmount", false, "MAX_AMOUNT");
        public final static Property MinPackageSize = new Property(3, Float.class, "minPackageSize", false, "MIN_PACKAGE_SIZE");
        public final static Property MaxPackageSize = new Property(4, Float.class, "maxPackageSize", false, "MAX_PACKAGE_SIZE");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property RecipeId = new Property(7, Long.class, "recipeId", false, "RECIPE_ID");
        public final static Property IngredientId = new Property(8, Long.class, "ingredientId", false, "INGREDIENT_ID");
        public final static Property UnitTypeId = new Property(9, Long.class, "unitTypeId", false, "UNIT_TYPE_ID");
        public final static Property IsPurchased = new Property(10, Boolean.class, "isPurchased", false, "IS_PURCHASED");
        /**
         * The primitive long matches the NOT NULL column, so every row belongs to a list.
         */
        public final static Property ShoppingListId = new Property(11, long.class, "shoppingListId", false, "SHOPPING_LIST_ID");
        public final static Property ShoppingListCategoryId = new Property(12, Long.class, "shoppingListCategoryId", false, "SHOPPING_LIST_CATEGORY_ID");
        public final static Property PrimaryRecipeId = new Property(13, Long.class, "primaryRecipeId", false, "PRIMARY_RECIPE_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on the first findByShoppingListId call and reused after that.
     */
    private  Query shoppingListQuery;

    public ShoppingIngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * The Object overloads cast and delegate to the typed methods. Passing another class throws
     * ClassCastException.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((ShoppingIngredient) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ShoppingIngredient) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((ShoppingIngredient) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((ShoppingIngredient) entity);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creation fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor indices in readEntity and the ordinals in
        // Properties. Bind indices are one higher. SHOPPING_LIST_ID is the
        // only non-key NOT NULL column, matching the primitive shoppingListId. Float fields are
        // stored as REAL and the Boolean as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'shopping_ingredients' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MIN_AMOUNT' REAL," + // 1: minAmount
                "'MAX_AMOUNT' REAL," + // 2: maxAmount
                "'MIN_PACKAGE_SIZE' REAL," + // 3: minPackageSize
                "'MAX_PACKAGE_SIZE' REAL," + // 4: maxPackageSize
                "'PACKAGE_NAME' TEXT," + // 5: packageName
                "'NAME' TEXT," + // 6: name
                "'RECIPE_ID' INTEGER," + // 7: recipeId
                "'INGREDIENT_ID' INTEGER," + // 8: ingredientId
                "'UNIT_TYPE_ID' INTEGER," + // 9: unitTypeId
                "'IS_PURCHASED' INTEGER," + // 10: isPurchased
                "'SHOPPING_LIST_ID' INTEGER NOT NULL ," + // 11: shoppingListId
                "'SHOPPING_LIST_CATEGORY_ID' INTEGER," + // 12: shoppingListCategoryId
                "'PRIMARY_RECIPE_ID' INTEGER);"); // 13: primaryRecipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'shopping_ingredients'";
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, ShoppingIngredient entity) {
        // The statement is reused, so clearing makes every slot skipped below for a null field
        // bind as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float minAmount = entity.getMinAmount();
        if (minAmount != null) {
            // The float is widened to double for the REAL column. readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(2, minAmount);
        }
 
        Float maxAmount = entity.getMaxAmount();
        if (maxAmount != null) {
            stmt.bindDouble(3, maxAmount);
        }
 
        Float minPackageSize = entity.getMinPackageSize();
        if (minPackageSize != null) {
            stmt.bindDouble(4, minPackageSize);
        }
 
        Float maxPackageSize = entity.getMaxPackageSize();
        if (maxPackageSize != null) {
            stmt.bindDouble(5, maxPackageSize);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        Long recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindLong(8, recipeId);
        }
 
        Long ingredientId = entity.getIngredientId();
        if (ingredientId != null) {
            stmt.bindLong(9, ingredientId);
        }
 
        Long unitTypeId = entity.getUnitTypeId();
        if (unitTypeId != null) {
            stmt.bindLong(10, unitTypeId);
        }
 
        Boolean isPurchased = entity.getIsPurchased();
        if (isPurchased != null) {
            // true is stored as 1 and false as 0. A null Boolean leaves the slot NULL, and
            // readEntity turns that back into null rather than false.
            stmt.bindLong(11, isPurchased ? 1L: 0L);
        }
        // Always bound, because the field is primitive.
        stmt.bindLong(12, entity.getShoppingListId());
 
        Long shoppingListCategoryId = entity.getShoppingListCategoryId();
        if (shoppingListCategoryId != null) {
            stmt.bindLong(13, shoppingListCategoryId);
        }
 
        Long primaryRecipeId = entity.getPrimaryRecipeId();
        if (primaryRecipeId != null) {
            stmt.bindLong(14, primaryRecipeId);
        }
    }

    protected void attachEntity(ShoppingIngredient entity) {
        super.attachEntity(entity);
        // Gives the entity the session and its own DAO, so its relation getters, update and delete
        // can work.
        entity.attachDao(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public ShoppingIngredient readEntity(Cursor cursor, int offset) {
        // Unlike RelatedContentDao, the constructor's parameter order here is the column order, so
        // the offsets simply run from 0 to 13.
        ShoppingIngredient entity = new ShoppingIngredient(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // minAmount
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // maxAmount
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // minPackageSize
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // maxPackageSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // recipeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ingredientId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // unitTypeId
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isPurchased
            cursor.getLong(offset + 11), // shoppingListId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // shoppingListCategoryId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // primaryRecipeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Only new instances are built from rows, so reading into an existing object is rejected.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(ShoppingIngredient entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id returned by the insert is the new
        // key. Copying it back makes the entity usable for update and delete.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(ShoppingIngredient entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this table.
        return true;
    }

    /** Queries the ingredients of the shopping list with the given id. */
    public List findByShoppingListId(long shoppingListId) {
        // The lock prevents two threads from building the query at the same time. After the first
        // build, the cached query is reused.
        synchronized (this) {
            if (shoppingListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real id is set per call below.
                queryBuilder.where(Properties.ShoppingListId.eq(null));
                shoppingListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setting the parameter cannot disturb a
        // concurrent call.
        Query query = shoppingListQuery.forCurrentThread();
        // The parameter is a primitive long, so it is never null.
        query.setParameter(0, shoppingListId);
        return query.list();
    }

}
