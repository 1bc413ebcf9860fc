// Part of the XML plist parser stand-in (see i), written from its callers: a scalar plist object
// (<string>, <integer>, <real>, <true/>, <false/>, <date>, <data>) with its text. The callers do
// not name this class.
package com.c.a.b.a.a;

public class Value extends i {
    private final String value;

    public Value(Type type, String value) {
        super(type);
        this.value = value;
    }

    /** The element's text ("true"/"false" for the boolean elements). */
    public String a() {
        return value;
    }
}
