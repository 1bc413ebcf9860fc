/*
 * Maps Recipe entities to and from the SQLite table "recipes". createTable and dropTable manage
 * the schema, including an index on RECIPE_ID. bindValues writes an entity's fields into a
 * reusable statement by position, and readKey and readEntity rebuild keys and entities from a
 * cursor row starting at a given column offset. updateKeyAfterInsert and attachEntity finish an
 * entity after insert or load. The column order is shared by Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets. queryByChapterId builds one parameterised query lazily
 * under a lock and runs a per-thread copy of it.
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
 * DAO for table "recipes".
*/
public class RecipeDao extends AbstractObservableDao<Recipe, Long>
    {
    /**
     * Kept so attachEntity can hand the session to each Recipe it is given, letting that entity
     * resolve its relations later.
     */
    private DaoSession daoSession;
    /**
     * Null until the first queryByChapterId call builds it; it is only read or assigned while
     * holding the lock on this DAO.
     */
    private Query chapterQuery;

    public static final String TABLENAME = "recipes";

    /**
     * Properties of entity Recipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties
        {
        /**
         * Each ordinal must match the column position in CREATE TABLE, the cursor offset in
         * readEntity(), and one less than the bind index in bindValues(SQLiteStatement, Recipe).
         * Reordering one without the others shifts every later column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecipeId = new Property(1, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property NumberOfServing = new Property(3, Integer.class, "numberOfServing", false, "NUMBER_OF_SERVING");
        public final static Property MaxNumberOfServing = new Property(4, Integer.class, "maxNumberOfServing", false, "MAX_NUMBER_OF_SERVING");
        public final static Property Yield = new Property(5, String.class, "yield", false, "YIELD");
        /**
         * OwnerId and ChapterId use primitive long.class, which matches their NOT NULL columns and
         * the way bindValues and readEntity handle them without null checks.
         */
        public final static Property OwnerId = new Property(6, long.class, "ownerId", false, "OWNER_ID");
        public final static Property ShareUrl = new Property(7, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Notes = new Property(8, String.class, "notes", false, "NOTES");
        public final static Property ChapterId = new Property(9, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property NeedUpdate = new Property(10, Boolean.class, "needUpdate", false, "NEED_UPDATE");
        public final static Property IsDownloaded = new Property(11, Boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
        public final static Property IsPrimary = new Property(12, Boolean.class, "isPrimary", false, "IS_PRIMARY");
        public final static Property MinTotalTime = new Property(13, Integer.class, "minTotalTime", false, "MIN_TOTAL_TIME");
        public final static Property MaxTotalTime = new Property(14, Integer.class, "maxTotalTime", false, "MAX_TOTAL_TIME");
        public final static Property MinPrepTime = new Property(15, Integer.class, "minPrepTime", false, "MIN_PREP_TIME");
        public final static Property MaxPrepTime = new Property(16, Integer.class, "maxPrepTime", false, "MAX_PREP_TIME");
        public final static Property NumberOfIngredients = new Property(17, Integer.class, "numberOfIngredients", false, "NUMBER_OF_INGREDIENTS");
        }

    /**
     * The session goes both to the superclass and to the local field used by attachEntity.
     */
    public RecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
        }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix ends in a space so it joins directly onto the SQL. The same prefix is applied
        // to the index, so calling with true on an existing schema fails on neither statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a row inserted with no id gets a new one. RECIPE_ID is UNIQUE,
        // so SQLite rejects a second row with the same recipeId. Booleans are stored as INTEGER 0
        // or 1.
        db.execSQL("CREATE TABLE " + constraint + "'recipes' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RECIPE_ID' TEXT UNIQUE ," + // 1: recipeId
                "'TITLE' TEXT," + // 2: title
                "'NUMBER_OF_SERVING' INTEGER," + // 3: numberOfServing
                "'MAX_NUMBER_OF_SERVING' INTEGER," + // 4: maxNumberOfServing
                "'YIELD' TEXT," + // 5: yield
                "'OWNER_ID' INTEGER NOT NULL ," + // 6: ownerId
                "'SHARE_URL' TEXT," + // 7: shareUrl
                "'NOTES' TEXT," + // 8: notes
                "'CHAPTER_ID' INTEGER NOT NULL ," + // 9: chapterId
                "'NEED_UPDATE' INTEGER," + // 10: needUpdate
                "'IS_DOWNLOADED' INTEGER," + // 11: isDownloaded
                "'IS_PRIMARY' INTEGER," + // 12: isPrimary
                "'MIN_TOTAL_TIME' INTEGER," + // 13: minTotalTime
                "'MAX_TOTAL_TIME' INTEGER," + // 14: maxTotalTime
                "'MIN_PREP_TIME' INTEGER," + // 15: minPrepTime
                "'MAX_PREP_TIME' INTEGER," + // 16: maxPrepTime
                "'NUMBER_OF_INGREDIENTS' INTEGER);"); // 17: numberOfIngredients
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_recipes_RECIPE_ID ON recipes" +
                " (RECIPE_ID);");
        }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'recipes'";
        db.execSQL(sql);
        }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Recipe entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first makes each skipped index NULL. Without it, if entity A had title "X" and
        // entity B has no title, B would be written with "X".
        stmt.clearBindings();
        
        // Bind indexes are ordinal plus one. When id is null, index 1 stays NULL and SQLite
        // assigns the key.
        Long id = entity.getId();
        if (id != null)
            {
            stmt.bindLong(1, id);
            }
    
        String recipeId = entity.getRecipeId();
        if (recipeId != null)
            {
            stmt.bindString(2, recipeId);
            }
    
        String title = entity.getTitle();
        if (title != null)
            {
            stmt.bindString(3, title);
            }
    
        Integer numberOfServing = entity.getNumberOfServing();
        if (numberOfServing != null)
            {
            stmt.bindLong(4, numberOfServing);
            }
    
        Integer maxNumberOfServing = entity.getMaxNumberOfServing();
        if (maxNumberOfServing != null)
            {
            stmt.bindLong(5, maxNumberOfServing);
            }
    
        String yield = entity.getYield();
        if (yield != null)
            {
            stmt.bindString(6, yield);
            }
    
        // ownerId is a primitive and is always bound, which keeps the NOT NULL column satisfied.
        stmt.bindLong(7, entity.getOwnerId());
    
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null)
            {
            stmt.bindString(8, shareUrl);
            }
    
        // The value from getNote is bound at index 9, the NOTES column.
        String notes = entity.getNote();
        if (notes != null)
            {
            stmt.bindString(9, notes);
            }
    
        stmt.bindLong(10, entity.getChapterId());
    
        Boolean needUpdate = entity.getNeedUpdate();
        if (needUpdate != null)
            {
            // Booleans become 1 or 0. readEntity turns them back with != 0, so a stored 1 reads as
            // true.
            stmt.bindLong(11, needUpdate ? 1l : 0l);
            }
    
        Boolean isDownloaded = entity.getIsDownloaded();
        if (isDownloaded != null)
            {
            stmt.bindLong(12, isDownloaded ? 1l : 0l);
            }
    
        Boolean isPrimary = entity.getIsPrimary();
        if (isPrimary != null)
            {
            stmt.bindLong(13, isPrimary ? 1l : 0l);
            }
    
        Integer minTotalTime = entity.getMinTotalTime();
        if (minTotalTime != null)
            {
            stmt.bindLong(14, minTotalTime);
            }
    
        Integer maxTotalTime = entity.getMaxTotalTime();
        if (maxTotalTime != null)
            {
            stmt.bindLong(15, maxTotalTime);
            }
    
        Integer minPrepTime = entity.getMinPrepTime();
        if (minPrepTime != null)
            {
            stmt.bindLong(16, minPrepTime);
            }
    
        Integer maxPrepTime = entity.getMaxPrepTime();
        if (maxPrepTime != null)
            {
            stmt.bindLong(17, maxPrepTime);
            }
    
        Integer numberOfIngredients = entity.getNumberOfIngredients();
        if (numberOfIngredients != null)
            {
            stmt.bindLong(18, numberOfIngredients);
            }
        }

    /**
     * The superclass runs first, then the entity receives the session so it can load related data
     * on its own.
     */
    @Override
    protected void attachEntity(Recipe entity)
        {
        super.attachEntity(entity);
        entity.attach(daoSession);
        }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0. A NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }    

    /** @inheritdoc */
    @Override
    public Recipe readEntity(Cursor cursor, int offset) {
        // The arguments must follow Recipe's constructor order and the column order; offset lets
        // the block start later in a joined cursor. Nullable columns become null when isNull is
        // true. ownerId and chapterId are read directly. The three booleans use getShort != 0, so
        // 1 gives true, 0 gives false and NULL gives null.
        Recipe entity = new Recipe(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recipeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // numberOfServing
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // maxNumberOfServing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // yield
            cursor.getLong(offset + 6), // ownerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shareUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // notes
            cursor.getLong(offset + 9), // chapterId
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // needUpdate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isDownloaded
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isPrimary
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // minTotalTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // maxTotalTime
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // minPrepTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // maxPrepTime
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // numberOfIngredients
        );
        return entity;
        }

    @Override
    protected void readEntity(Cursor cursor, Recipe entity, int offset) {
        // A caller asking to refill an existing Recipe from a cursor gets a DaoException instead.
        throw new DaoException("Reading into an existing entity is not supported");
        }
        
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Recipe entity, long rowId) {
        // The row id from the insert is stored in the entity, so later updates and deletes by key
        // reach the new row.
        entity.setId(rowId);
        return rowId;
        }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Recipe entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null)
            return entity.getId();
        else
            return null;
        }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows of this entity to be updated.
        return true;
        }
    
    /** Returns the recipes of the given chapter; the query is built once and reused. */
    public List queryByChapterId(long chapterId)
        {
        // The null check and the build happen under one lock, so concurrent first callers build
        // the shared query only once.
        synchronized (this)
            {
            if (chapterQuery == null)
                {
                QueryBuilder queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; each call fills it in with
                // setParameter.
                queryBuilder.where(Properties.ChapterId.eq(null));
                chapterQuery = queryBuilder.build();
                }
            }
        // forCurrentThread gives a per-thread instance, so setting the parameter here does not
        // change the value another thread is using.
        Query query = chapterQuery.forCurrentThread();
        // The primitive chapterId is boxed into parameter 0; for example, 5 runs the query with
        // CHAPTER_ID = 5.
        query.setParameter(0, chapterId);
        // All matching rows come back as Recipe entities, or an empty list when the chapter has
        // none.
        return query.list();
        }

    }
