// Stand-in for the XML plist parser's base object, written from its callers: every plist object
// has a type.
package com.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {

    /** The plist element types; toString gives the name, e.g. TRUE, FALSE, STRING. */
    public enum Type {
        ARRAY, DICT, STRING, INTEGER, REAL, TRUE, FALSE, DATE, DATA;

        /** The type of a plist element by its tag name, e.g. "string" gives STRING. */
        public static Type forElement(String tag) {
            return valueOf(tag.toUpperCase(java.util.Locale.US));
        }
    }

    private final Type type;

    protected PListObject(Type type) {
        this.type = type;
    }

    /** The type of this object. */
    public Type getType() {
        return type;
    }
}
