/*
 * Maps RecipeInstruction objects to rows of the recipe_instructions SQLite table through the hooks
 * greenDAO's AbstractDao calls. On insert, bindValues fills a statement in column order, and
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity. On load, readEntity
 * builds a new entity from a cursor row, and attachEntity passes it the session kept since
 * construction. findByRecipeId builds one cached query on the recipe id on first use and reuses it
 * on every later call.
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
 * DAO for table "recipe_instructions".
*/
public class RecipeInstructionDao extends AbstractDao {

    public static final String TABLENAME = "recipe_instructions";

    /**
     * Properties of entity RecipeInstruction.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the cursor offsets read in readEntity and, plus one, the statement
         * indexes in bindValues, so changing the column order means changing all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property RecipeId = new Property(2, long.class, "recipeId", false, "RECIPE_ID");
    }

    private DaoSession session;

    /**
     * Built on the first findByRecipeId call while holding this DAO's lock, then reused.
     */
    private Query query_RecipeInstruction_InstructionsByRecipeId;

    // Untyped overrides that delegate to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RecipeInstruction) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RecipeInstruction) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((RecipeInstruction) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((RecipeInstruction) entity);
    }
    
    public RecipeInstructionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS 'recipe_instructions' (...),
        // which does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'recipe_instructions' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TEXT' TEXT," + // 1: text
                "'RECIPE_ID' INTEGER NOT NULL );"); // 2: recipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipe_instructions'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RecipeInstruction entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null is stored as
        // NULL rather than keeping an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key assigns a new row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        // recipeId is a primitive long and is always bound, matching the NOT NULL column.
        stmt.bindLong(3, entity.getRecipeId());
    }

    protected void attachEntity(RecipeInstruction entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(session);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RecipeInstruction readEntity(Cursor cursor, int offset) {
        // Each cursor column is read at offset plus its ordinal. recipeId uses getLong without a
        // null check because its column is NOT NULL.
        RecipeInstruction entity = new RecipeInstruction(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.getLong(offset + 2) // recipeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Filling an existing instance always throws DaoException; only the overload that builds a
        // new entity works.
        throw new DaoException("Reading into an existing entity is not supported");
    }
    
    protected Long updateKeyAfterInsert(RecipeInstruction entity, long rowId) {
        // Example: an insert that returns row id 42 sets the entity's id to 42 and returns 42 as
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(RecipeInstruction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Queries the instructions belonging to the given recipe. */
    public List findByRecipeId(long recipeId) {
        synchronized (this) {
            if (query_RecipeInstruction_InstructionsByRecipeId == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, and the real recipe id is bound on each call
                // below.
                queryBuilder.where(Properties.RecipeId.eq(null));
                query_RecipeInstruction_InstructionsByRecipeId = queryBuilder.build();
            }
        }
        // Each call works on a forCurrentThread() copy rather than on the shared cached field, with
        // recipeId set at index 0.
        Query query = query_RecipeInstruction_InstructionsByRecipeId.forCurrentThread();
        query.setParameter(0, recipeId);
        return query.list();
    }

}
