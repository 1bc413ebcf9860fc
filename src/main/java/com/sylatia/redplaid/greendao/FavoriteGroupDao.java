/*
 * Maps FavoriteGroup entities to rows of the favorite_groups SQLite table. createTable and
 * dropTable manage the schema, and bindValues copies an entity's fields into a reused prepared
 * statement. readEntity builds a new entity from a cursor row. After an insert, the row id
 * assigned by the database is written back through updateKeyAfterInsert. Each entity this DAO
 * attaches is handed the shared DaoSession, so the entity can reach other DAOs.
 */
package com.sylatia.redplaid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "favorite_groups".
 */
public class FavoriteGroupDao extends AbstractObservableDao<FavoriteGroup, Long> {

    public static final String TABLENAME = "favorite_groups";

    /**
     * Properties of entity FavoriteGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 lines up with cursor column offset + 0 and bind index 1; the true flag marks
         * this as the primary key kept in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
    }

    /**
     * Kept only so attachEntity can hand the same session to every FavoriteGroup it attaches.
     */
    private DaoSession daoSession;

    public FavoriteGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'favorite_groups' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'GROUP_NAME' TEXT);"); // 1: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'favorite_groups'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, FavoriteGroup entity) {
        // The statement is reused across entities; without this clear, a field skipped below for
        // being null would keep the previous entity's value instead of going in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound and so goes in as NULL, which lets SQLite's AUTOINCREMENT pick
        // a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
    }

    protected void attachEntity(FavoriteGroup entity) {
        // The base attach runs first, then the entity gets the session it needs to resolve
        // relations.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public FavoriteGroup readEntity(Cursor cursor, int offset) {
        FavoriteGroup entity = new FavoriteGroup(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // groupName
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FavoriteGroup entity, int offset) {
        throw new DaoException("Reading into an existing entity is not supported");
    }

    protected Long updateKeyAfterInsert(FavoriteGroup entity, long rowId) {
        // The rowid SQLite returned becomes the entity's id, so the object in memory now matches
        // its stored row and later updates or deletes find it by key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(FavoriteGroup entity) {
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
