package a.a.a;

import a.a.a.c.l;
import a.a.a.c.n;

import de.greenrobot.dao.Property;

import java.util.Collection;

/**
 * Stand-in for greenDAO 1.3's Property under its ProGuard name: de.greenrobot.dao.Property
 * (greendao 1.3.7), whose conditions come back as {@link l}.
 */
public class g extends Property {

    public g(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** eq */
    public l a(Object value) {
        return new n(eq(value));
    }

    /** notEq */
    public l b(Object value) {
        return new n(notEq(value));
    }

    /** in */
    public l a(Collection<?> inValues) {
        return new n(in(inValues));
    }

    /** notIn */
    public l b(Collection<?> notInValues) {
        return new n(notIn(notInValues));
    }

    /** gt */
    public l c(Object value) {
        return new n(gt(value));
    }

    /** lt */
    public l d(Object value) {
        return new n(lt(value));
    }
}
