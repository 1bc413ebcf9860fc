package a.a.a.c;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * Part of the greenDAO 1.3 stand-in: a greendao 1.3.7 condition (from a property or from
 * QueryBuilder.or) seen as {@link l}.
 */
public class n implements l {
    private final WhereCondition a;

    public n(WhereCondition condition) {
        a = condition;
    }

    @Override
    public void appendTo(StringBuilder builder, String tableAlias) {
        a.appendTo(builder, tableAlias);
    }

    @Override
    public void appendValuesTo(List<Object> values) {
        a.appendValuesTo(values);
    }
}
