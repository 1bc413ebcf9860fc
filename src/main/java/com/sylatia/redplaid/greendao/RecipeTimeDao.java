/*
 * Maps RecipeTime objects to rows of the eleven-column recipe_times table through greenDAO's
 * AbstractDao hooks. On writes, bindValues binds each non-null field at its 1-based column index
 * and leaves nulls unbound; updateKeyAfterInsert then copies the row id SQLite assigned back into
 * the entity. On reads, readEntity builds a new RecipeTime by position from a cursor row, and
 * attachEntity passes it the session kept since construction. findByRecipeId filters by recipe id
 * through one cached query that is built on first use and shared by all callers.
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
 * DAO for table "recipe_times".
*/
public class RecipeTimeDao extends AbstractDao {

    /**
     * Same name as the literal in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "recipe_times";

    /**
     * Properties of entity RecipeTime.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 follow the CREATE TABLE column order. readEntity reads at offset plus
         * the ordinal and bindValues binds at the ordinal plus one, so all three must change
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sequence = new Property(1, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property MinMinutes = new Property(2, Integer.class, "minMinutes", false, "MIN_MINUTES");
        public final static Property MaxMinutes = new Property(3, Integer.class, "maxMinutes", false, "MAX_MINUTES");
        public final static Property TypeName = new Property(4, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Prefix = new Property(5, String.class, "prefix", false, "PREFIX");
        public final static Property Instruction = new Property(6, String.class, "instruction", false, "INSTRUCTION");
        public final static Property Temperature = new Property(7, Integer.class, "temperature", false, "TEMPERATURE");
        public final static Property TemperatureUnit = new Property(8, String.class, "temperatureUnit", false, "TEMPERATURE_UNIT");
        public final static Property TypeId = new Property(9, String.class, "typeId", false, "TYPE_ID");
        public final static Property RecipeId = new Property(10, long.class, "recipeId", false, "RECIPE_ID");
    }

    /**
     * Kept from the constructor and passed to each entity in attachEntity.
     */
    private DaoSession session;

    /**
     * Built on the first findByRecipeId call while holding this DAO's lock, then reused.
     */
    private Query query_RecipeTime_TimesByRecipeId;

    // Untyped overrides that delegate to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RecipeTime) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RecipeTime) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((RecipeTime) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((RecipeTime) entity);
    }
    
    public RecipeTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, a plain CREATE TABLE fails if recipe_times already exists. With
        // true, IF NOT EXISTS is added and the call does nothing in that case.
        db.execSQL("CREATE TABLE " + constraint + "'recipe_times' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SEQUENCE' INTEGER," + // 1: sequence
                "'MIN_MINUTES' INTEGER," + // 2: minMinutes
                "'MAX_MINUTES' INTEGER," + // 3: maxMinutes
                "'TYPE_NAME' TEXT," + // 4: typeName
                "'PREFIX' TEXT," + // 5: prefix
                "'INSTRUCTION' TEXT," + // 6: instruction
                "'TEMPERATURE' INTEGER," + // 7: temperature
                "'TEMPERATURE_UNIT' TEXT," + // 8: temperatureUnit
                "'TYPE_ID' TEXT," + // 9: typeId
                "'RECIPE_ID' INTEGER NOT NULL );"); // 10: recipeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS 'recipe_times', which does nothing
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipe_times'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RecipeTime entity) {
        // Resets every parameter to NULL, so each field skipped below because it is null is stored
        // as NULL rather than keeping an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so the AUTOINCREMENT key supplies a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // SQLiteStatement binds integers as long, so the Integer is unboxed and widened.
            // Example: sequence 3 binds 3L at index 2.
            stmt.bindLong(2, sequence);
        }
 
        Integer minMinutes = entity.getMinMinutes();
        if (minMinutes != null) {
            stmt.bindLong(3, minMinutes);
        }
 
        Integer maxMinutes = entity.getMaxMinutes();
        if (maxMinutes != null) {
            stmt.bindLong(4, maxMinutes);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(5, typeName);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(6, prefix);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(7, instruction);
        }
 
        Integer temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindLong(8, temperature);
        }
 
        String temperatureUnit = entity.getTemperatureUnit();
        if (temperatureUnit != null) {
            stmt.bindString(9, temperatureUnit);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(10, typeId);
        }
        // RECIPE_ID at index 11 is always bound from the primitive field, so an entity built with
        // the no-argument constructor and no setRecipe call is stored with recipe id 0.
        stmt.bindLong(11, entity.getRecipeId());
    }

    protected void attachEntity(RecipeTime entity) {
        super.attachEntity(entity);
        // The entity's attach stores the session and looks up its own DAO from it.
        entity.attach(session);
    }

    public Long readKey(Cursor cursor, int offset) {
        // A SQL NULL in the id column becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RecipeTime readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position, so reading a column at the wrong offset puts
        // its value into the wrong field without any error. Nullable columns are checked with
        // isNull first because getInt and getLong cannot return null.
        RecipeTime entity = new RecipeTime(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sequence
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // minMinutes
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // maxMinutes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // typeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // prefix
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // instruction
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // temperature
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // temperatureUnit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // typeId
            cursor.getLong(offset + 10) // recipeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Filling an existing RecipeTime from a cursor always throws DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }
    
    protected Long updateKeyAfterInsert(RecipeTime entity, long rowId) {
        // Example: row id 7 from an insert sets id to 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(RecipeTime entity) {
        // A null entity gives a null key rather than an exception.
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
    
    /** Queries the times belonging to the given recipe. */
    public List findByRecipeId(long recipeId) {
        synchronized (this) {
            if (query_RecipeTime_TimesByRecipeId == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which each call replaces with the real
                // recipe id.
                queryBuilder.where(Properties.RecipeId.eq(null));
                query_RecipeTime_TimesByRecipeId = queryBuilder.build();
            }
        }
        // Each call works on a forCurrentThread() copy rather than on the shared cached field, with
        // recipeId set at index 0.
        Query query = query_RecipeTime_TimesByRecipeId.forCurrentThread();
        query.setParameter(0, recipeId);
        // Returns every RecipeTime with that recipe id, or an empty list if none match.
        return query.list();
    }

}
