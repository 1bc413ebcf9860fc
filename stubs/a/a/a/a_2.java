package a.a.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

/**
 * Stand-in for greenDAO 1.3's AbstractDao under the ProGuard name the app's DAOs use: an adapter
 * over de.greenrobot.dao.AbstractDao (greendao 1.3.7). The one-letter hooks are the library's
 * abstract methods; the one-letter calls are its public methods. The real and the one-letter
 * names of a write lead to the same place, so a DAO that overrides the one-letter write also sees
 * writes made through the session or under the real name.
 */
public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(a.a.a.b.a_2 config, c_2 session) {
        super(config.a, session);
    }

    /** updateKeyAfterInsert */
    protected abstract K a(T entity, long rowId);

    /** bindValues */
    protected abstract void a(SQLiteStatement stmt, T entity);

    /** readKey */
    protected abstract K c(Cursor cursor, int offset);

    /** readEntity */
    protected abstract T d(Cursor cursor, int offset);

    /** getKey */
    protected abstract K e(T entity);

    /** isEntityUpdateable */
    protected abstract boolean c();

    /** attachEntity */
    protected void f(T entity) {
        super.attachEntity(entity);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        return d(cursor, offset);
    }

    @Override
    protected K readKey(Cursor cursor, int offset) {
        return c(cursor, offset);
    }

    /** Used by refresh only, which the app does not call; the DAOs have no hook for it. */
    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        throw new d("Reading into an existing entity is not supported");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        a(stmt, entity);
    }

    @Override
    protected K updateKeyAfterInsert(T entity, long rowId) {
        return a(entity, rowId);
    }

    @Override
    protected K getKey(T entity) {
        return e(entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return c();
    }

    @Override
    protected void attachEntity(T entity) {
        f(entity);
    }

    /** load */
    public T g(K key) {
        return load(key);
    }

    /** queryBuilder */
    public a.a.a.c.k<T> h() {
        return new a.a.a.c.k<T>(this);
    }

    /** queryRaw: where is the SQL after "SELECT ... FROM 'table' T". */
    public List<T> a(String where, String... selectionArg) {
        return queryRaw(where, selectionArg);
    }

    /** insert */
    public long a(T entity) {
        return super.insert(entity);
    }

    @Override
    public long insert(T entity) {
        return a(entity);
    }

    /** insertInTx */
    public void a(Iterable<T> entities) {
        super.insertInTx(entities);
    }

    @Override
    public void insertInTx(Iterable<T> entities) {
        a(entities);
    }

    /** insertInTx */
    public void a(Iterable<T> entities, boolean setPrimaryKey) {
        super.insertInTx(entities, setPrimaryKey);
    }

    @Override
    public void insertInTx(Iterable<T> entities, boolean setPrimaryKey) {
        a(entities, setPrimaryKey);
    }

    /** delete */
    public void b(T entity) {
        super.delete(entity);
    }

    @Override
    public void delete(T entity) {
        b(entity);
    }

    /** deleteInTx */
    public void b(Iterable<T> entities) {
        super.deleteInTx(entities);
    }

    @Override
    public void deleteInTx(Iterable<T> entities) {
        b(entities);
    }

    /** update */
    public void c(T entity) {
        super.update(entity);
    }

    @Override
    public void update(T entity) {
        c(entity);
    }

    /** deleteAll */
    public void b() {
        super.deleteAll();
    }

    @Override
    public void deleteAll() {
        b();
    }

    /** deleteByKey */
    public void d(K key) {
        super.deleteByKey(key);
    }

    @Override
    public void deleteByKey(K key) {
        d(key);
    }
}
