package a.a.a.c;

import a.a.a.g;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Stand-in for greenDAO 1.3's QueryBuilder under its ProGuard name: greendao 1.3.7's own
 * QueryBuilder with the one-letter names.
 */
public class k<T> extends QueryBuilder<T> {
    /** LOG_SQL; passed on to greendao's flag whenever a query is built. */
    public static boolean a_3;
    /** LOG_VALUES; passed on likewise. */
    public static boolean b_3;

    public k(AbstractDao<T, ?> dao) {
        super(dao);
    }

    /** where */
    public k<T> a(l cond, l... condMore) {
        where(cond, condMore);
        return this;
    }

    /** or; the last parameter is not varargs, so two conditions always mean where. */
    public l a(l cond1, l cond2, l[] condMore) {
        return new n(or(cond1, cond2, condMore));
    }

    /** and */
    public l b(l cond1, l cond2, l[] condMore) {
        return new n(and(cond1, cond2, condMore));
    }

    /** orderAsc */
    public k<T> a(g... properties) {
        orderAsc(properties);
        return this;
    }

    /** orderDesc */
    public k<T> b(g... properties) {
        orderDesc(properties);
        return this;
    }

    /** limit */
    public k<T> a(int limit) {
        limit(limit);
        return this;
    }

    /** build */
    public h<T> a() {
        return new h<T>(build());
    }

    /** buildDelete */
    public f<T> b() {
        return new f<T>(buildDelete());
    }

    /** list */
    public List<T> d() {
        return list();
    }

    /** unique */
    public T e() {
        return unique();
    }

    /** uniqueOrThrow */
    public T f() {
        return uniqueOrThrow();
    }

    /** count */
    public long g() {
        return count();
    }

    @Override
    public Query<T> build() {
        LOG_SQL = a_3;
        LOG_VALUES = b_3;
        return super.build();
    }

    @Override
    public DeleteQuery<T> buildDelete() {
        LOG_SQL = a_3;
        LOG_VALUES = b_3;
        return super.buildDelete();
    }

    @Override
    public CountQuery<T> buildCount() {
        LOG_SQL = a_3;
        LOG_VALUES = b_3;
        return super.buildCount();
    }
}
