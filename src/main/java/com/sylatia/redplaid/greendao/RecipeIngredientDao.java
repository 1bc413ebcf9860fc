/*
 * Maps RecipeIngredient entities to and from the SQLite table "recipe_ingredients". createTable
 * and dropTable manage the schema. bindValues writes each non-null field at its ordinal plus one,
 * and readKey and readEntity rebuild entities from a cursor block that starts at offset. Float
 * fields are stored as REAL, and the three foreign keys are nullable INTEGER columns. After an
 * insert the row id is written back into the entity, and every entity passed to attachEntity gets
 * the session. queryByRecipeId caches one parameterised query under a lock and runs a per-thread
 * copy of it.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "recipe_ingredients".
*/
public class RecipeIngredientDao extends AbstractDao<RecipeIngredient, Long> 
    {
    /**
     * Stored so attachEntity can give each entity its session for resolving relations.
     */
    private DaoSession daoSession;
    /**
     * Built on the first queryByRecipeId call while holding this DAO's lock; null before that.
     */
    private Query recipeIdQuery;

    public static final String TABLENAME = "recipe_ingredients";

    /**
     * Properties of entity RecipeIngredient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties
        {
        /**
         * Ordinals must match the column order in CREATE TABLE, the cursor offsets in readEntity(),
         * and the bind index minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The amount and package-size ranges are Float properties stored in REAL columns.
         */
        public final static Property MinAmount = new Property(1, Float.class, "minAmount", false, "MIN_AMOUNT");
        public final static Property MaxAmount = new Property(2, Float.class, "maxAmount", false, "MAX_AMOUNT");
        public final static Property MinPackageSize = new Property(3, Float.class, "minPackageSize", false, "MIN_PACKAGE_SIZE");
        public final static Property MaxPackageSize = new Property(4, Float.class, "maxPackageSize", false, "MAX_PACKAGE_SIZE");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * The foreign keys are nullable Long properties, matching the plain INTEGER columns, which
         * have no NOT NULL constraint.
         */
        public final static Property RecipeId = new Property(7, Long.class, "recipeId", false, "RECIPE_ID");
        public final static Property IngredientId = new Property(8, Long.class, "ingredientId", false, "INGREDIENT_ID");
        public final static Property UnitTypeId = new Property(9, Long.class, "unitTypeId", false, "UNIT_TYPE_ID");
        }

    /**
     * The session is passed to the superclass and also kept for attachEntity.
     */
    public RecipeIngredientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
        }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix pattern as the other DAOs; "IF NOT EXISTS " ends in a space for
        // concatenation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint: it is AUTOINCREMENT, so a row inserted without an id gets a
        // new one. This table has no index.
        db.execSQL("CREATE TABLE " + constraint + "'recipe_ingredients' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MIN_AMOUNT' REAL," + // 1: minAmount
                "'MAX_AMOUNT' REAL," + // 2: maxAmount
                "'MIN_PACKAGE_SIZE' REAL," + // 3: minPackageSize
                "'MAX_PACKAGE_SIZE' REAL," + // 4: maxPackageSize
                "'PACKAGE_NAME' TEXT," + // 5: packageName
                "'NAME' TEXT," + // 6: name
                "'RECIPE_ID' INTEGER," + // 7: recipeId
                "'INGREDIENT_ID' INTEGER," + // 8: ingredientId
                "'UNIT_TYPE_ID' INTEGER);"); // 9: unitTypeId
        }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipe_ingredients'";
        db.execSQL(sql);
        }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecipeIngredient entity) {
        // Clearing makes every skipped null field NULL. Otherwise a value bound for the previous
        // entity would stay at that index.
        stmt.clearBindings();
        
        // A null id leaves index 1 NULL, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    
        Float minAmount = entity.getMinAmount();
        if (minAmount != null) {
            // The Float is widened to double for binding, and readEntity narrows it back with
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
    
        // Foreign keys are bound only when set, so an unset recipe, ingredient or unit type is
        // stored as NULL.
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
        }

    /**
     * The superclass runs first, then the entity receives the session so its lazy getters can load
     * related rows.
     */
    @Override
    protected void attachEntity(RecipeIngredient entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
        }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }    

    /** @inheritdoc */
    @Override
    public RecipeIngredient readEntity(Cursor cursor, int offset) {
        // The arguments follow RecipeIngredient's constructor order and the column order. Every
        // column is nullable, so each one is checked with isNull and becomes null when it is NULL.
        RecipeIngredient entity = new RecipeIngredient(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // minAmount
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // maxAmount
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // minPackageSize
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // maxPackageSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // recipeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ingredientId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // unitTypeId
        );
        return entity;
        }

    @Override
    protected void readEntity(Cursor cursor, RecipeIngredient entity, int offset) {
        // Refilling an existing RecipeIngredient from a cursor throws DaoException instead of
        // reading.
        throw new DaoException("Reading into an existing entity is not supported");
        }
        
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecipeIngredient entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes by key
        // reach that row.
        entity.setId(rowId);
        return rowId;
        }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecipeIngredient entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
        }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows of this entity to be updated.
        return true;
    }
    
    /** Returns the ingredients of the given recipe; the query is built once and reused. */
    public List queryByRecipeId(Long recipeId) {
        // Checking and building under the DAO's lock means the shared query is created only once.
        synchronized (this) {
            if (recipeIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) marks parameter 0 as a placeholder, which each call replaces.
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipeIdQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps this call's parameter separate from other threads'.
        Query query = recipeIdQuery.forCurrentThread();
        // For example, recipeId 7 fetches the rows with RECIPE_ID = 7.
        query.setParameter(0, recipeId);
        // Every matching row is returned as a RecipeIngredient, or an empty list when there are
        // none.
        return query.list();
    }

}
