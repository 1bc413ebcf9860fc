/*
 * Maps RecipeTip objects to rows of the six-column recipe_tips table through greenDAO's
 * AbstractDao hooks. bindValues writes the non-null fields at 1-based indexes, and
 * updateKeyAfterInsert stores the row id SQLite assigned back in the entity. readEntity builds a
 * new RecipeTip from a cursor row by position, and attachEntity passes it the session kept since
 * construction. findByRecipeId runs one cached query on the recipe id, built on first use.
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
 * DAO for table "recipe_tips".
*/
public class RecipeTipDao extends AbstractDao {

    /**
     * Same name as the literal in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "recipe_tips";

    /**
     * Properties of entity RecipeTip.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match the CREATE TABLE column order and the cursor offsets in
         * readEntity; bindValues binds at the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Heading = new Property(1, String.class, "heading", false, "HEADING");
        public final static Property TypeId = new Property(2, String.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Paragraphs = new Property(4, String.class, "paragraphs", false, "PARAGRAPHS");
        public final static Property RecipeId = new Property(5, long.class, "recipeId", false, "RECIPE_ID");
    }

    private DaoSession session;

    /**
     * Built on the first findByRecipeId call while holding this DAO's lock, then reused.
     */
    private Query query_RecipeTip_TipsByRecipeId;

    // Untyped overrides that delegate to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RecipeTip) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RecipeTip) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((RecipeTip) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((RecipeTip) entity);
    }
    
    public RecipeTipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS 'recipe_tips' (...), which
        // does nothing if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "'recipe_tips' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HEADING' TEXT," + // 1: heading
                "'TYPE_ID' TEXT," + // 2: typeId
                "'TYPE_NAME' TEXT," + // 3: typeName
                "'PARAGRAPHS' TEXT," + // 4: paragraphs
                "'RECIPE_ID' INTEGER NOT NULL );"); // 5: recipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipe_tips'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RecipeTip entity) {
        // Resets every parameter to NULL, so null fields skipped below are stored as NULL rather
        // than as a leftover binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String heading = entity.getHeading();
        if (heading != null) {
            stmt.bindString(2, heading);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }
 
        String paragraphs = entity.getParagraphs();
        if (paragraphs != null) {
            stmt.bindString(5, paragraphs);
        }
        // RECIPE_ID at index 6 is always bound from the primitive recipeId, satisfying the NOT
        // NULL column.
        stmt.bindLong(6, entity.getRecipeId());
    }

    protected void attachEntity(RecipeTip entity) {
        super.attachEntity(entity);
        // After the base step, the entity stores the session and looks up its DAO from it.
        entity.attach(session);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RecipeTip readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus the ordinal and passed to the constructor by position.
        // The NOT NULL recipeId column is read without an isNull check.
        RecipeTip entity = new RecipeTip(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // heading
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // paragraphs
            cursor.getLong(offset + 5) // recipeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Filling an existing RecipeTip from a cursor always throws DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }
    
    protected Long updateKeyAfterInsert(RecipeTip entity, long rowId) {
        // Example: row id 12 from an insert sets id to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(RecipeTip entity) {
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
    
    /** Queries the tips belonging to the given recipe. */
    public List findByRecipeId(long recipeId) {
        synchronized (this) {
            if (query_RecipeTip_TipsByRecipeId == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which each call replaces with the real
                // recipe id.
                queryBuilder.where(Properties.RecipeId.eq(null));
                query_RecipeTip_TipsByRecipeId = queryBuilder.build();
            }
        }
        // Each call works on a forCurrentThread() copy rather than on the shared cached field, with
        // recipeId set at index 0.
        Query query = query_RecipeTip_TipsByRecipeId.forCurrentThread();
        query.setParameter(0, recipeId);
        // Returns every RecipeTip with that recipe id, or an empty list if none match.
        return query.list();
    }

}
