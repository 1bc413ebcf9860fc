/*
 * Maps FeaturedRecipe entities to the featured_recipes table. The optional Date is stored as epoch
 * milliseconds in an INTEGER column and rebuilt as a Date when read. bindValues and readEntity
 * share the column order id, RECIPE_ID, DATE. An insert writes the generated id back into the
 * entity. Entities this DAO attaches receive the session, so getRecipe can load the referenced
 * recipe.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "featured_recipes".
 */
public class FeaturedRecipeDao extends AbstractObservableDao<FeaturedRecipe, Long> {

    public static final String TABLENAME = "featured_recipes";

    /**
     * Properties of entity FeaturedRecipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipeId = new Property(1, long.class, "recipeId", false, "RECIPE_ID");
        /**
         * Typed as Date but stored as an INTEGER; the conversion happens in bindValues and
         * readEntity.
         */
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
    }

    private DaoSession daoSession;

    public FeaturedRecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is INTEGER because bindValues stores Date.getTime(); RECIPE_ID is NOT NULL,
        // matching its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "'featured_recipes' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RECIPE_ID' INTEGER NOT NULL ," + // 1: recipeId
                "'DATE' INTEGER);"); // 2: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'featured_recipes'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, FeaturedRecipe entity) {
        // Clearing matters because a null date is skipped below; without the clear the previous
        // entity's date would be written.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound unconditionally because the field is a primitive; an unset value is stored as 0.
        stmt.bindLong(2, entity.getRecipeId());

        Date date = entity.getDate();
        if (date != null) {
            // Example: a Date one second after the epoch is stored as 1000, and readEntity turns
            // 1000 back into new Date(1000).
            stmt.bindLong(3, date.getTime());
        }
    }

    protected void attachEntity(FeaturedRecipe entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public FeaturedRecipe readEntity(Cursor cursor, int offset) {
        // A NULL DATE column comes back as a null date, not as a Date at zero; recipeId is read
        // without a null check because the column is NOT NULL.
        FeaturedRecipe entity = new FeaturedRecipe(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // recipeId
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FeaturedRecipe entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(FeaturedRecipe entity, long rowId) {
        // The generated rowid becomes the entity's id so it can later be addressed by key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(FeaturedRecipe entity) {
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

}
