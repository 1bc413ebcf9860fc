/*
 * Maps Chapter objects to rows of the SQLite table "chapters" for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into a compiled insert or
 * update statement, and readEntity builds a new Chapter from a cursor row. The base DAO calls the
 * untyped overrides, which cast and forward to the typed methods. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity, and attachEntity hands
 * the entity the DaoSession kept since construction. The Properties ordinals, the CREATE TABLE
 * column list, the bind indexes and the cursor offsets all share one column order, so all four
 * must change together.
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
 * DAO for table "chapters".
 */
public class ChapterDao extends AbstractObservableDao {

    /**
     * createTable and dropTable write this name literally in their SQL rather than reading this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "chapters";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its column ordinal, Java type, field name, a primary-key flag and a
         * column name; only Id sets the flag, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ThumbnailUrl = new Property(4, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property DetailImageUrl = new Property(5, String.class, "detailImageUrl", false, "DETAIL_IMAGE_URL");
        public final static Property FeatureImageUrl = new Property(6, String.class, "featureImageUrl", false, "FEATURE_IMAGE_URL");
        /**
         * Dates are stored in INTEGER columns as the millisecond value from Date.getTime() and
         * rebuilt with new Date(long) when read.
         */
        public final static Property StartDate = new Property(7, Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(8, Date.class, "endDate", false, "END_DATE");
        public final static Property ProductId = new Property(9, String.class, "productId", false, "PRODUCT_ID");
        public final static Property SponsorLogoUrl = new Property(10, String.class, "sponsorLogoUrl", false, "SPONSOR_LOGO_URL");
        public final static Property PromotionStartDay = new Property(11, Integer.class, "promotionStartDay", false, "PROMOTION_START_DAY");
        public final static Property PromotionStartMonth = new Property(12, Integer.class, "promotionStartMonth", false, "PROMOTION_START_MONTH");
        public final static Property PromotionEndDay = new Property(13, Integer.class, "promotionEndDay", false, "PROMOTION_END_DAY");
        public final static Property PromotionEndMonth = new Property(14, Integer.class, "promotionEndMonth", false, "PROMOTION_END_MONTH");
        /**
         * Boolean columns hold 1 or 0 in an INTEGER column, and readEntity reads any nonzero value
         * as true.
         */
        public final static Property IsSponsored = new Property(15, Boolean.class, "isSponsored", false, "IS_SPONSORED");
        public final static Property NumberOfRecipes = new Property(16, Integer.class, "numberOfRecipes", false, "NUMBER_OF_RECIPES");
        public final static Property IsActive = new Property(17, Boolean.class, "isActive", false, "IS_ACTIVE");
        /**
         * Price sits in a REAL column: bindValues widens the Float to double, and readEntity
         * narrows it back with getFloat.
         */
        public final static Property Price = new Property(18, Float.class, "price", false, "PRICE");
        public final static Property StorePrice = new Property(19, String.class, "storePrice", false, "STORE_PRICE");
        public final static Property Version = new Property(20, Integer.class, "version", false, "VERSION");
        public final static Property LatestVersion = new Property(21, Integer.class, "latestVersion", false, "LATEST_VERSION");
        public final static Property IsHidden = new Property(22, Boolean.class, "isHidden", false, "IS_HIDDEN");
        public final static Property IsOwned = new Property(23, Boolean.class, "isOwned", false, "IS_OWNED");
        public final static Property IsDownloaded = new Property(24, Boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
        public final static Property Key = new Property(25, String.class, "key", false, "KEY");
    }

    /**
     * Kept so that attachEntity can pass the session to each entity; the same session also goes to
     * the superclass constructor.
     */
    private DaoSession daoSession;

    // Untyped overrides of the base DAO, forwarding to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // The cast throws ClassCastException if the base DAO passes in anything other than a
        // Chapter, and the same holds for the three forwarding methods below.
        return updateKeyAfterInsert((Chapter) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Chapter) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((Chapter) entity);
    }

    @Override
    protected void attachEntity(Object entity) {
        attachEntity((Chapter) entity);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'chapters', so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; no other column has a
        // constraint, so each of them accepts the NULL that bindValues leaves for a null field.
        db.execSQL("CREATE TABLE " + constraint + "'chapters' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CHAPTER_ID' TEXT," + // 1: chapterId
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'THUMBNAIL_URL' TEXT," + // 4: thumbnailUrl
                "'DETAIL_IMAGE_URL' TEXT," + // 5: detailImageUrl
                "'FEATURE_IMAGE_URL' TEXT," + // 6: featureImageUrl
                "'START_DATE' INTEGER," + // 7: startDate
                "'END_DATE' INTEGER," + // 8: endDate
                "'PRODUCT_ID' TEXT," + // 9: productId
                "'SPONSOR_LOGO_URL' TEXT," + // 10: sponsorLogoUrl
                "'PROMOTION_START_DAY' INTEGER," + // 11: promotionStartDay
                "'PROMOTION_START_MONTH' INTEGER," + // 12: promotionStartMonth
                "'PROMOTION_END_DAY' INTEGER," + // 13: promotionEndDay
                "'PROMOTION_END_MONTH' INTEGER," + // 14: promotionEndMonth
                "'IS_SPONSORED' INTEGER," + // 15: isSponsored
                "'NUMBER_OF_RECIPES' INTEGER," + // 16: numberOfRecipes
                "'IS_ACTIVE' INTEGER," + // 17: isActive
                "'PRICE' REAL," + // 18: price
                "'STORE_PRICE' TEXT," + // 19: storePrice
                "'VERSION' INTEGER," + // 20: version
                "'LATEST_VERSION' INTEGER," + // 21: latestVersion
                "'IS_HIDDEN' INTEGER," + // 22: isHidden
                "'IS_OWNED' INTEGER," + // 23: isOwned
                "'IS_DOWNLOADED' INTEGER," + // 24: isDownloaded
                "'KEY' TEXT);"); // 25: key
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS 'chapters', which succeeds
        // when the table is absent; without it SQLite raises an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'chapters'";
        db.execSQL(sql);
    }

    /**
     * The base DAO calls this with a compiled statement whose parameters follow the column order
     * of createTable; entity must not be null, because every getter is called on it.
     */
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Clearing first resets every parameter to NULL, so a null field writes NULL and never
        // repeats a value bound for the previous entity when the statement is reused. Bind indexes
        // are 1-based, so each one is the column position plus one: for example, chapterId at
        // column 1 binds to index 2. Some Chapter field names differ from the column names, so each
        // column is bound from the field at its position in the constructor that readEntity fills.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id as NULL, so on insert SQLite assigns the next row id, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(1, id);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(2, chapterId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(5, thumbnailUrl);
        }
 
        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(6, detailImageUrl);
        }
 
        String featureImageUrl = entity.getFeatureImageUrl();
        if (featureImageUrl != null) {
            stmt.bindString(7, featureImageUrl);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            // getTime() gives milliseconds since the epoch, the same long that readEntity passes
            // to new Date.
            stmt.bindLong(8, startDate.getTime());
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(9, endDate.getTime());
        }
 
        String productId = entity.getSourceUrl();
        if (productId != null) {
            stmt.bindString(10, productId);
        }
 
        String sponsorLogoUrl = entity.getSponsorLogoUrl();
        if (sponsorLogoUrl != null) {
            stmt.bindString(11, sponsorLogoUrl);
        }
 
        Integer promotionStartDay = entity.getPromotionStartDay();
        if (promotionStartDay != null) {
            // Integer values widen to long for bindLong, and readEntity narrows them back with
            // getInt.
            stmt.bindLong(12, promotionStartDay);
        }
 
        Integer promotionStartMonth = entity.getPromotionStartMonth();
        if (promotionStartMonth != null) {
            stmt.bindLong(13, promotionStartMonth);
        }
 
        Integer promotionEndDay = entity.getPromotionEndDay();
        if (promotionEndDay != null) {
            stmt.bindLong(14, promotionEndDay);
        }
 
        Integer promotionEndMonth = entity.getPromotionEndMonth();
        if (promotionEndMonth != null) {
            stmt.bindLong(15, promotionEndMonth);
        }
 
        Boolean isSponsored = entity.isSponsored();
        if (isSponsored != null) {
            // True binds 1L and false binds 0L, while a null Boolean leaves NULL, so all three
            // states survive a write and a read.
            stmt.bindLong(16, isSponsored ? 1L: 0L);
        }
 
        Integer numberOfRecipes = entity.getNumberOfRecipes();
        if (numberOfRecipes != null) {
            stmt.bindLong(17, numberOfRecipes);
        }
 
        Boolean isActive = entity.isActive();
        if (isActive != null) {
            stmt.bindLong(18, isActive ? 1L: 0L);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            // The Float widens to double for bindDouble; readEntity reads it back with getFloat.
            stmt.bindDouble(19, price);
        }
 
        String storePrice = entity.getPriceLabel();
        if (storePrice != null) {
            stmt.bindString(20, storePrice);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(21, version);
        }
 
        Integer latestVersion = entity.getLatestVersion();
        if (latestVersion != null) {
            stmt.bindLong(22, latestVersion);
        }
 
        Boolean isHidden = entity.isPurchased();
        if (isHidden != null) {
            stmt.bindLong(23, isHidden ? 1L: 0L);
        }
 
        Boolean isOwned = entity.isDownloaded();
        if (isOwned != null) {
            stmt.bindLong(24, isOwned ? 1L: 0L);
        }
 
        Boolean isDownloaded = entity.isHidden();
        if (isDownloaded != null) {
            stmt.bindLong(25, isDownloaded ? 1L: 0L);
        }
 
        String key = entity.getSignature();
        if (key != null) {
            stmt.bindString(26, key);
        }
    }

    /**
     * The superclass bookkeeping runs first, and then the entity receives the session through
     * attachDao.
     */
    protected void attachEntity(Chapter entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    /**
     * Reads only the _id column at offset and returns null when it is NULL; the offset lets the
     * same reader work when the chapter columns start partway through a wider cursor.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Chapter readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order from offset to offset + 25, and each NULL column
        // becomes a null argument, so the Chapter constructor's parameter order must match this
        // order; for example, with offset 3 the price comes from cursor column 21.
        Chapter entity = new Chapter(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnailUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // featureImageUrl
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // startDate
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // endDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sponsorLogoUrl
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // promotionStartDay
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // promotionStartMonth
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // promotionEndDay
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // promotionEndMonth
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isSponsored
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // numberOfRecipes
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isActive
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // price
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // storePrice
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // version
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // latestVersion
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isHidden
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // isOwned
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isDownloaded
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // key
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // The base DAO's path for reading a row into an existing object is unavailable for
        // chapters, so any caller that reaches it gets this DaoException.
        throw new DaoException("Reading into an existing entity is not supported");
    }
    
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Writing the generated row id back gives the entity the key that later updates and
        // deletes use, and the same value is returned as that key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(Chapter entity) {
        // A null entity yields a null key rather than a NullPointerException; a Chapter that has
        // not been inserted also yields null through its unset id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that chapter rows may be changed after insert, with the new values
        // bound through bindValues.
        return true;
    }
    
}
