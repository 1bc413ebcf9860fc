/*
 * Maps Nutrient objects to the nutrients table for greenDAO's AbstractDao in the same way as the
 * other DAOs here, and adds queryByRecipeId, which Recipe uses to load a recipe's nutrients. The
 * recipe row id is the only NOT NULL column besides the key, so bindValues always binds it and
 * readEntity reads it without a null check. Columns keep one order across the CREATE statement,
 * the Properties ordinals, the 1-based bind indexes and the cursor offsets.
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
 * DAO for table "nutrients".
 */
public class NutrientDao extends AbstractDao<Nutrient, Long> {

    public static final String TABLENAME = "nutrients";

    /**
     * Properties of entity Nutrient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NutrientId = new Property(1, String.class, "nutrientId", false, "NUTRIENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Amount = new Property(3, Integer.class, "amount", false, "AMOUNT");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        /**
         * Typed as long, not Long, because every nutrient row must name a recipe.
         */
        public final static Property RecipeId = new Property(5, long.class, "recipeId", false, "RECIPE_ID");
    }

    /**
     * Built on the first queryByRecipeId call and reused after that.
     */
    private Query recipeIdQuery;

    public NutrientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'nutrients' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NUTRIENT_ID' TEXT," + // 1: nutrientId
                "'NAME' TEXT," + // 2: name
                "'AMOUNT' INTEGER," + // 3: amount
                "'UNIT' TEXT," + // 4: unit
                "'RECIPE_ID' INTEGER NOT NULL );"); // 5: recipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'nutrients'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Nutrient entity) {
        // A reused statement keeps its old bindings, so clearing them makes each skipped null
        // field bind NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nutrientId = entity.getNutrientId();
        if (nutrientId != null) {
            stmt.bindString(2, nutrientId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer amount = entity.getAmount();
        if (amount != null) {
            // The Integer amount widens to long for binding; SQLite stores both as INTEGER.
            stmt.bindLong(4, amount);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }

        // Bound without a check, since the primitive getter never returns null; a nutrient whose
        // recipe was never set binds 0.
        stmt.bindLong(6, entity.getRecipeId());
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Nutrient readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, and offset is where this entity's columns start
        // in the row. Nullable columns are checked with isNull so that NULL stays null, while
        // RECIPE_ID is read directly because it cannot be NULL.
        Nutrient entity = new Nutrient(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nutrientId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // amount
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
                cursor.getLong(offset + 5) // recipeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Nutrient entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(Nutrient entity, long rowId) {
        // Copies the generated row id into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Nutrient entity) {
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

    /** Queries the rows whose RECIPE_ID equals the given id; the query is built once. */
    public List<Nutrient> queryByRecipeId(long recipeId) {
        // The lock keeps two threads from building the shared query at once, and the null check
        // inside it makes the build happen only once.
        synchronized (this) {
            if (recipeIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter that each call fills in below.
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipeIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change the recipe id used by a query running on another thread.
        Query query = recipeIdQuery.forCurrentThread();
        query.setParameter(0, recipeId);
        return query.list();
    }

}
