/*
 * Maps SubRecipeLink objects to rows of sub_recipe_links for the greenDAO base class, and adds a
 * lookup of all links for a parent recipe. Untyped overrides cast their argument and forward to
 * typed helpers. Both recipe ids are NOT NULL integer columns, so they are always bound and read
 * as plain longs; only the row id may be null. The lookup query is built once under the DAO's lock
 * and then reused through a per-thread copy on each call.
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
 * DAO for table "sub_recipe_links".
*/
public class SubRecipeLinkDao extends AbstractDao {

    public static final String TABLENAME = "sub_recipe_links";

    /**
     * Properties of entity SubRecipeLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class rather than Long.class: these properties hold primitive values that cannot be
         * null.
         */
        public final static Property RecipeId = new Property(1, long.class, "recipeId", false, "RECIPE_ID");
        public final static Property SubRecipeId = new Property(2, long.class, "subRecipeId", false, "SUB_RECIPE_ID");
    }

    private DaoSession daoSession;

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return keyAfterInsert((SubRecipeLink) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (SubRecipeLink) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursorToKey(cursor, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return cursorToEntity(cursor, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Always throws; existing entities are never refreshed in place from a cursor.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((SubRecipeLink) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((SubRecipeLink) entity);
    }

    public SubRecipeLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Parent and child ids are NOT NULL, and the entity's primitive fields bind 0 if they were
        // never assigned.
        db.execSQL("CREATE TABLE " + constraint + "'sub_recipe_links' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RECIPE_ID' INTEGER NOT NULL ," + // 1: recipeId
                "'SUB_RECIPE_ID' INTEGER NOT NULL );"); // 2: subRecipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'sub_recipe_links'";
        db.execSQL(sql);
    }

    protected void bindEntity(SQLiteStatement stmt, SubRecipeLink entity) {
        // Cleared because the statement is reused; a null id leaves parameter 1 NULL, so
        // AUTOINCREMENT picks the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, since the getters return primitive longs.
        stmt.bindLong(2, entity.getRecipeId());
        stmt.bindLong(3, entity.getSubRecipeId());
    }

    protected void attachEntity(SubRecipeLink entity) {
        super.attachEntity(entity);
        // Gives the entity the session that its getRecipe and getSubRecipe need; without it they
        // throw.
        entity.setDaoSession(daoSession);
    }

    public Long cursorToKey(Cursor cursor, int offset) {
        // Only the id column is checked for NULL; columns 1 and 2 are read directly.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public SubRecipeLink cursorToEntity(Cursor cursor, int offset) {
        SubRecipeLink entity = new SubRecipeLink(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // recipeId
            cursor.getLong(offset + 2) // subRecipeId
        );
        return entity;
    }
    
    protected Long keyAfterInsert(SubRecipeLink entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long keyOf(SubRecipeLink entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    public List findByRecipeId(long recipeId) {
        // Only the lazy build is locked, so concurrent first calls still build the query just
        // once.
        synchronized (this) {
            if (findByRecipeIdQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RecipeId.eq(null));
                findByRecipeIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by the calling thread, so setting its parameter does
        // not disturb other threads using the shared query.
        Query query = findByRecipeIdQuery.forCurrentThread();
        // Parameter 0 is the RECIPE_ID condition: findByRecipeId(7) lists every link whose parent
        // is recipe 7, and the list is empty if there are none.
        query.setParameter(0, recipeId);
        return query.list();
    }
    private Query findByRecipeIdQuery;

}
