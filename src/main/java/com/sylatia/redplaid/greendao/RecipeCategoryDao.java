package com.sylatia.redplaid.greendao;

import a.a.a.c.h;
import a.a.a.c.k;
import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * DAO for table "recipe_categories".
 */
public class RecipeCategoryDao extends a.a.a.a_2<RecipeCategory, Long> {

    public static final String TABLENAME = "recipe_categories";

    /**
     * Properties of entity RecipeCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g RecipeId = new g(1, long.class, "recipeId", false, "RECIPE_ID");
        public final static g CategoryId = new g(2, long.class, "categoryId", false, "CATEGORY_ID");
    }

    private DaoSession daoSession;
    private h recipeIdQuery;
    private h categoryIdQuery;

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(RecipeCategory entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, RecipeCategory entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public RecipeCategory d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(RecipeCategory entity) {
        return getKey(entity);
    }

    @Override
    protected void f(RecipeCategory entity) {
        attachEntity(entity);
    }

    public RecipeCategoryDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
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
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getRecipeId());

        stmt.bindLong(3, entity.getCategoryId());
    }

    protected void attachEntity(RecipeCategory entity) {
        super.f(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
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

    protected Long updateKeyAfterInsert(RecipeCategory entity, long rowId) {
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
    protected boolean c() {
        return true;
    }

    /** Queries the rows whose RECIPE_ID equals the given id; the query is built once. */
    public List<RecipeCategory> queryByRecipeId(long recipeId) {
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

    /** Queries the rows whose CATEGORY_ID equals the given id; the query is built once. */
    public List<RecipeCategory> queryByCategoryId(Long categoryId) {
        synchronized (this) {
            if (categoryIdQuery == null) {
                k queryBuilder = h();
                queryBuilder.a(Properties.CategoryId.a((Object) null));
                categoryIdQuery = queryBuilder.a();
            }
        }
        h query = categoryIdQuery.b();
        query.a(0, categoryId);
        return query.c();
    }

}
