package a.a.a.c;

import de.greenrobot.dao.query.WhereCondition;

/** Stand-in for greenDAO 1.3's WhereCondition under its ProGuard name (greendao 1.3.7's own). */
public interface l extends WhereCondition {
}
