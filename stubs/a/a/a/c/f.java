package a.a.a.c;

import de.greenrobot.dao.query.DeleteQuery;

/**
 * Stand-in for greenDAO 1.3's DeleteQuery (its ProGuard name is not in the code; reached through
 * {@link k#b()}). greendao 1.3.7's DeleteQuery has private constructors, so this holds one.
 */
public class f<T> {
    private final DeleteQuery<T> a;

    f(DeleteQuery<T> query) {
        a = query;
    }

    /** executeDeleteWithoutDetachingEntities */
    public void b() {
        a.executeDeleteWithoutDetachingEntities();
    }
}
