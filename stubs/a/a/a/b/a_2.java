package a.a.a.b;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stand-in for greenDAO 1.3's DaoConfig under its ProGuard name. greendao 1.3.7's DaoConfig is
 * final, so this holds one and hands it to the DAO constructor.
 */
public class a_2 {
    /** The greendao config. */
    public final DaoConfig a;

    public a_2(DaoConfig config) {
        a = config;
    }
}
