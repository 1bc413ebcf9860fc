/*
 * Maps RecipeCategory to the recipe_categories table for greenDAO's AbstractDao. It creates and
 * drops the table, binds an entity's fields to insert and update statements, rebuilds entities
 * from cursor rows and writes the generated row id back after an insert. Columns keep one order
 * everywhere: Properties ordinals, CREATE TABLE columns, bind indices shifted by one, and cursor
 * offsets. Entities it hands out get the DaoSession so their relations can load, and two cached
 * queries return the links of one recipe or one category.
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
 * DAO for table "recipe_categories".
 */
public class RecipeCategoryDao extends AbstractDao<RecipeCategory, Long> {

    public static final String TABLENAME = "recipe_categories";

    /**
     * Properties of entity RecipeCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions that readEntity reads at offset plus ordinal;
         * Id is the primary key, stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipeId = new Property(1, long.class, "recipeId", false, "RECIPE_ID");
        public final static Property CategoryId = new Property(2, long.class, "categoryId", false, "CATEGORY_ID");
    }

    private DaoSession daoSession;
    private Query recipeIdQuery;
    private Query categoryIdQuery;

    public RecipeCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign the key when an insert leaves it unbound; both
        // link columns must always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "'recipe_categories' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RECIPE_ID' INTEGER NOT NULL ," + // 1: recipeId
                "'CATEGORY_ID' INTEGER NOT NULL );"); // 2: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipe_categories'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RecipeCategory entity) {
        // Statements are reused, so clearing matters: with a null id parameter 1 stays unbound,
        // which SQLite treats as NULL, and a new key is generated instead of the previous entity's
        // id being kept.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getRecipeId());

        stmt.bindLong(3, entity.getCategoryId());
    }

    protected void attachEntity(RecipeCategory entity) {
        super.attachEntity(entity);
        // Without the session the entity's getRecipe and getCategory throw a DaoException as soon
        // as they need a load.
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public RecipeCategory readEntity(Cursor cursor, int offset) {
        RecipeCategory entity = new RecipeCategory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // recipeId
                cursor.getLong(offset + 2) // categoryId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RecipeCategory entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(RecipeCategory entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it on the entity lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(RecipeCategory entity) {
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
    public List<RecipeCategory> queryByRecipeId(long recipeId) {
        // The query is built once under the DAO's lock with a null placeholder; each call then
        // takes its own thread's copy through forCurrentThread and sets parameter 0, so concurrent
        // callers don't overwrite each other's id.
        synchronized (this) {
            if (recipeIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipeIdQuery = queryBuilder.build();
            }
        }
        Query query = recipeIdQuery.forCurrentThread();
        query.setParameter(0, recipeId);
        return query.list();
    }

    /** Queries the rows whose CATEGORY_ID equals the given id; the query is built once. */
    public List<RecipeCategory> queryByCategoryId(Long categoryId) {
        synchronized (this) {
            if (categoryIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CategoryId.eq(null));
                categoryIdQuery = queryBuilder.build();
            }
        }
        Query query = categoryIdQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

}
