// Stand-in for the XML plist parser's base object (com.c.a.b.a.a.i under its ProGuard name),
// written from its callers: every plist object has a type.
package com.c.a.b.a.a;

public abstract class i {

    /** The plist element types; toString gives the name, e.g. TRUE, FALSE, STRING. */
    public enum Type {
        ARRAY, DICT, STRING, INTEGER, REAL, TRUE, FALSE, DATE, DATA;

        /** The type of a plist element by its tag name, e.g. "string" gives STRING. */
        public static Type forElement(String tag) {
            return valueOf(tag.toUpperCase(java.util.Locale.US));
        }
    }

    private final Type type;

    protected i(Type type) {
        this.type = type;
    }

    /** The type of this object. */
    public Type b() {
        return type;
    }
}
