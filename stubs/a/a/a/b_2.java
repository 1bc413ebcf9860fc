package a.a.a;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Map;

/**
 * Stand-in for greenDAO 1.3's AbstractDaoMaster under its ProGuard name: an adapter over
 * de.greenrobot.dao.AbstractDaoMaster (greendao 1.3.7).
 */
public abstract class b_2 extends AbstractDaoMaster {
    /** db */
    protected final SQLiteDatabase a_3;
    /** daoConfigMap: DAO class to its de.greenrobot.dao.internal.DaoConfig */
    protected final Map c;

    public b_2(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
        a_3 = db;
        c = daoConfigMap;
    }

    /** registerDaoClass */
    @SuppressWarnings("unchecked")
    protected void a(Class daoClass) {
        registerDaoClass(daoClass);
    }
}
