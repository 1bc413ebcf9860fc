package a.a.a.c;

import de.greenrobot.dao.query.Query;

import java.util.List;

/**
 * Stand-in for greenDAO 1.3's Query under its ProGuard name. greendao 1.3.7's Query has private
 * constructors, so this holds one.
 */
public class h<T> {
    private final Query<T> a;

    h(Query<T> query) {
        a = query;
    }

    /** forCurrentThread */
    public h<T> b() {
        return new h<T>(a.forCurrentThread());
    }

    /** setParameter */
    public void a(int index, Object parameter) {
        a.setParameter(index, parameter);
    }

    /** list */
    public List<T> c() {
        return a.list();
    }
}
