package com.sylatia.redplaid.greendao;

import a.a.a.c.h;
import a.a.a.c.k;
import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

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
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g RecipeId = new g(1, long.class, "recipeId", false, "RECIPE_ID");
        public final static g FavoriteGroupId = new g(2, long.class, "favoriteGroupId", false, "FAVORITE_GROUP_ID");
    }

    private DaoSession daoSession;
    private h recipeIdQuery;
    private h favoriteGroupIdQuery;

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(FavoriteRecipe entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, FavoriteRecipe entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public FavoriteRecipe d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(FavoriteRecipe entity) {
        return getKey(entity);
    }

    @Override
    protected void f(FavoriteRecipe entity) {
        attachEntity(entity);
    }

    public FavoriteRecipeDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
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

        stmt.bindLong(2, entity.getRecipeId());

        stmt.bindLong(3, entity.getFavoriteGroupId());
    }

    protected void attachEntity(FavoriteRecipe entity) {
        super.f(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public FavoriteRecipe readEntity(Cursor cursor, int offset) {
        FavoriteRecipe entity = new FavoriteRecipe(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // recipeId
                cursor.getLong(offset + 2) // favoriteGroupId
        );
        return entity;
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
    protected boolean c() {
        return true;
    }

    /** Queries the rows whose RECIPE_ID equals the given id; the query is built once. */
    public List<FavoriteRecipe> queryByRecipeId(long recipeId) {
        synchronized (this) {
            if (recipeIdQuery == null) {
                k queryBuilder = h();
                queryBuilder.a(Properties.RecipeId.a((Object) null));
                recipeIdQuery = queryBuilder.a();
            }
        }
        h query = recipeIdQuery.b();
        query.a(0, recipeId);
        return query.c();
    }

    /** Queries the rows whose FAVORITE_GROUP_ID equals the given id; the query is built once. */
    public List<FavoriteRecipe> queryByFavoriteGroupId(long favoriteGroupId) {
        synchronized (this) {
            if (favoriteGroupIdQuery == null) {
                k queryBuilder = h();
                queryBuilder.a(Properties.FavoriteGroupId.a((Object) null));
                favoriteGroupIdQuery = queryBuilder.a();
            }
        }
        h query = favoriteGroupIdQuery.b();
        query.a(0, favoriteGroupId);
        return query.c();
    }

}
