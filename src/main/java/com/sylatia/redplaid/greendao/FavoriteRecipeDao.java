/*
 * Persists FavoriteRecipe link rows in favorite_recipes and looks them up by either side of the
 * link. bindValues and readEntity share one column order: id, RECIPE_ID, then FAVORITE_GROUP_ID.
 * An insert writes the generated id back into the entity. Entities this DAO attaches receive the
 * session, which their lazy relation getters and update and delete need. queryByRecipeId and
 * queryByFavoriteGroupId each build a parameterised query once on first use, then reuse it with a
 * fresh value on every call.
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
 * DAO for table "favorite_recipes".
 */
public class FavoriteRecipeDao extends AbstractObservableDao<FavoriteRecipe, Long> {

    public static final String TABLENAME = "favorite_recipes";

    /**
     * Properties of entity FavoriteRecipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class, not Long.class, because the column is NOT NULL and the entity keeps the
         * value as a primitive.
         */
        public final static Property RecipeId = new Property(1, long.class, "recipeId", false, "RECIPE_ID");
        public final static Property FavoriteGroupId = new Property(2, long.class, "favoriteGroupId", false, "FAVORITE_GROUP_ID");
    }

    private DaoSession daoSession;
    /**
     * Built on first use and then shared by all callers; creation is guarded by synchronized(this)
     * in queryByRecipeId.
     */
    private Query recipeIdQuery;
    private Query favoriteGroupIdQuery;

    public FavoriteRecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both link columns are declared NOT NULL, matching the primitive values that bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "'favorite_recipes' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RECIPE_ID' INTEGER NOT NULL ," + // 1: recipeId
                "'FAVORITE_GROUP_ID' INTEGER NOT NULL );"); // 2: favoriteGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'favorite_recipes'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, FavoriteRecipe entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Primitive values are bound unconditionally; a link field that was never set goes in as
        // 0, not NULL.
        stmt.bindLong(2, entity.getRecipeId());

        stmt.bindLong(3, entity.getFavoriteGroupId());
    }

    protected void attachEntity(FavoriteRecipe entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public FavoriteRecipe readEntity(Cursor cursor, int offset) {
        // Only the id column is checked for NULL; the two link columns are read directly because
        // the schema forbids NULL there.
        FavoriteRecipe entity = new FavoriteRecipe(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // recipeId
                cursor.getLong(offset + 2) // favoriteGroupId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FavoriteRecipe entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(FavoriteRecipe entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(FavoriteRecipe entity) {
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
    public List<FavoriteRecipe> queryByRecipeId(long recipeId) {
        // Holding the lock means that even when two threads make their first call together, the
        // query is built exactly once.
        synchronized (this) {
            if (recipeIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder in the WHERE clause; the real recipe id is
                // supplied per call through parameter index 0.
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipeIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting parameter 0 here cannot
        // disturb another thread using the shared recipeIdQuery.
        Query query = recipeIdQuery.forCurrentThread();
        query.setParameter(0, recipeId);
        // Example: queryByRecipeId(12) returns one row for each group that recipe 12 belongs to,
        // or an empty list when it is in none.
        return query.list();
    }

    /** Queries the rows whose FAVORITE_GROUP_ID equals the given id; the query is built once. */
    public List<FavoriteRecipe> queryByFavoriteGroupId(long favoriteGroupId) {
        synchronized (this) {
            if (favoriteGroupIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // Same placeholder approach as the recipe query, filtered on FAVORITE_GROUP_ID
                // instead.
                queryBuilder.where(Properties.FavoriteGroupId.eq(null));
                favoriteGroupIdQuery = queryBuilder.build();
            }
        }
        Query query = favoriteGroupIdQuery.forCurrentThread();
        query.setParameter(0, favoriteGroupId);
        // Returns every link row of the given group, so callers can list a group's recipes by
        // reading each entity's recipeId.
        return query.list();
    }

}
