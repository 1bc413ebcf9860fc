package com.sylatia.redplaid.greendao;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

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
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g GroupName = new g(1, String.class, "groupName", false, "GROUP_NAME");
    }

    private DaoSession daoSession;

    /**
     * The one-letter overrides below forward the superclass hooks to the typed methods of this
     * class.
     */
    @Override
    protected Long a(FavoriteGroup entity, long rowId) {
        return updateKeyAfterInsert(entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, FavoriteGroup entity) {
        bindValues(stmt, entity);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public FavoriteGroup d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Long e(FavoriteGroup entity) {
        return getKey(entity);
    }

    @Override
    protected void f(FavoriteGroup entity) {
        attachEntity(entity);
    }

    public FavoriteGroupDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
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
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
    }

    protected void attachEntity(FavoriteGroup entity) {
        super.f(entity);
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

    protected Long updateKeyAfterInsert(FavoriteGroup entity, long rowId) {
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
    protected boolean c() {
        return true;
    }

}
