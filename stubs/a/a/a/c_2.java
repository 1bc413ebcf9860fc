package a.a.a;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

import java.util.concurrent.Callable;

/**
 * Stand-in for greenDAO 1.3's AbstractDaoSession under its ProGuard name: an adapter over
 * de.greenrobot.dao.AbstractDaoSession (greendao 1.3.7). Its writes go through the entity's DAO.
 */
public class c_2 extends AbstractDaoSession {

    public c_2(SQLiteDatabase db) {
        super(db);
    }

    /** insert */
    public <T> long a(T entity) {
        return insert(entity);
    }

    /** update */
    public <T> void b(T entity) {
        update(entity);
    }

    /** delete */
    public <T> void c(T entity) {
        delete(entity);
    }

    /** callInTx */
    public <V> V a(Callable<V> callable) throws Exception {
        return callInTx(callable);
    }

    /** callInTxNoException */
    public <V> V b(Callable<V> callable) {
        return callInTxNoException(callable);
    }
}
