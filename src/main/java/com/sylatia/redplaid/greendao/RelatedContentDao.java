/*
 * Maps RelatedContent objects to rows of the related_content table and back for the greenDAO base
 * class. Writes go through bindValues, which fills a reusable SQLite statement from the entity's
 * getters. Reads go through readEntity, which builds a new RelatedContent from one cursor row.
 * Every loaded or inserted entity is then given the shared DaoSession in attachEntity. Two finder
 * methods return the rows linked to one recipe ingredient or one recipe instruction. Each finder
 * builds its query once and caches it, then sets the id on a per-thread copy for each call.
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
 * DAO for table "related_content".
*/
public class RelatedContentDao extends AbstractDao {

    public static final String TABLENAME = "related_content";

    /**
     * Properties of entity RelatedContent, mapping its fields to their columns.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, which readEntity uses as its
         * cursor index. The boolean marks the primary key. The last argument is the SQL column
         * name that query conditions such as the ones in the finders are built on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property ThumbnailUrl = new Property(4, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property LinkText = new Property(5, String.class, "linkText", false, "LINK_TEXT");
        public final static Property Paragraphs = new Property(6, String.class, "paragraphs", false, "PARAGRAPHS");
        /**
         * The primitive long means recipeId can never be null, which matches its NOT NULL column.
         */
        public final static Property RecipeId = new Property(7, long.class, "recipeId", false, "RECIPE_ID");
        public final static Property RecipeIngredientId = new Property(8, Long.class, "recipeIngredientId", false, "RECIPE_INGREDIENT_ID");
        public final static Property RecipeInstructionId = new Property(9, Long.class, "recipeInstructionId", false, "RECIPE_INSTRUCTION_ID");
    }

    /**
     * Kept so that attachEntity can hand the same session to every entity this DAO produces.
     */
    private DaoSession daoSession;

    /**
     * These are built lazily on the first finder call and reused after that. Access to the null
     * check is guarded by synchronized(this).
     */
    private Query recipeIngredientQuery;
    private Query recipeInstructionQuery;

    public RelatedContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * The Object overloads only cast and delegate to the typed versions below. Passing an entity
     * of any other class throws ClassCastException.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RelatedContent) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RelatedContent) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((RelatedContent) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((RelatedContent) entity);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix, the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor indices in readEntity and readKey and the ordinals in
        // Properties. Bind indices in bindValues are one higher. RECIPE_ID is
        // the only non-key column declared NOT NULL. AUTOINCREMENT keeps SQLite from reusing the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'related_content' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'URL' TEXT," + // 2: url
                "'TYPE' TEXT," + // 3: type
                "'THUMBNAIL_URL' TEXT," + // 4: thumbnailUrl
                "'LINK_TEXT' TEXT," + // 5: linkText
                "'PARAGRAPHS' TEXT," + // 6: paragraphs
                "'RECIPE_ID' INTEGER NOT NULL ," + // 7: recipeId
                "'RECIPE_INGREDIENT_ID' INTEGER," + // 8: recipeIngredientId
                "'RECIPE_INSTRUCTION_ID' INTEGER);"); // 9: recipeInstructionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'related_content'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RelatedContent entity) {
        // The statement is reused across entities. Clearing first makes any slot skipped below for
        // a null field bind as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
            // key.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(5, thumbnailUrl);
        }
 
        String linkText = entity.getLinkText();
        if (linkText != null) {
            stmt.bindString(6, linkText);
        }
 
        String paragraphs = entity.getParagraphs();
        if (paragraphs != null) {
            stmt.bindString(7, paragraphs);
        }
        // Always bound, because the field is primitive and the column is NOT NULL.
        stmt.bindLong(8, entity.getRecipeId());
 
        Long recipeIngredientId = entity.getRecipeIngredientId();
        if (recipeIngredientId != null) {
            stmt.bindLong(9, recipeIngredientId);
        }
 
        Long recipeInstructionId = entity.getRecipeInstructionId();
        if (recipeInstructionId != null) {
            stmt.bindLong(10, recipeInstructionId);
        }
    }

    protected void attachEntity(RelatedContent entity) {
        super.attachEntity(entity);
        // After this, the entity can resolve its own relations through the session.
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the same reads work
        // when those columns do not begin at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RelatedContent readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull so that NULL becomes null rather than a
        // default value. RECIPE_ID is read without the check because its column is NOT NULL.
        // The arguments follow the constructor's parameter order, not the column order.
        RelatedContent entity = new RelatedContent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // linkText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnailUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paragraphs
            cursor.getLong(offset + 7), // recipeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // recipeIngredientId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // recipeInstructionId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Only new instances are built from rows, so any path that reads into an existing object
        // fails here.
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(RelatedContent entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id of the insert is the key.
        // Copying it back lets the in-memory entity be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(RelatedContent entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this table.
        return true;
    }

    /** Queries the related content of the recipe ingredient with the given id. */
    public List findByRecipeIngredientId(Long recipeIngredientId) {
        // The lock stops two threads from building the query at the same time. Once built, it is
        // reused without locking.
        synchronized (this) {
            if (recipeIngredientQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) only declares a parameter slot at index 0. Its value is set per call by
                // setParameter below.
                queryBuilder.where(Properties.RecipeIngredientId.eq(null));
                recipeIngredientQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot change a query another thread is running.
        Query query = recipeIngredientQuery.forCurrentThread();
        query.setParameter(0, recipeIngredientId);
        return query.list();
    }

    /** Queries the related content of the recipe instruction with the given id. */
    public List findByRecipeInstructionId(Long recipeInstructionId) {
        // Same lazy build-and-cache pattern as findByRecipeIngredientId, with a separate cached
        // query for the instruction column.
        synchronized (this) {
            if (recipeInstructionQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RecipeInstructionId.eq(null));
                recipeInstructionQuery = queryBuilder.build();
            }
        }
        Query query = recipeInstructionQuery.forCurrentThread();
        query.setParameter(0, recipeInstructionId);
        return query.list();
    }

}
