package a.a.a.c;

import de.greenrobot.dao.query.WhereCondition;

/**
 * Stand-in for greenDAO 1.3's WhereCondition.StringCondition under its ProGuard name: greendao
 * 1.3.7's own, raw SQL used as a condition.
 */
public class o extends WhereCondition.StringCondition implements l {

    public o(String string) {
        super(string);
    }
}
