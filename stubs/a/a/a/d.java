package a.a.a;

import de.greenrobot.dao.DaoException;

/** Stand-in for greenDAO 1.3's DaoException under its ProGuard name (greendao 1.3.7's own). */
public class d extends DaoException {
    private static final long serialVersionUID = 1L;

    public d(String detailMessage) {
        super(detailMessage);
    }
}
