// Part of the XML plist parser stand-in (see PListObject), written from its callers: a scalar plist
// object (<string>, <integer>, <real>, <true/>, <false/>, <date>, <data>) with its text.
package com.longevitysoft.android.xml.plist.domain;

public class Value extends PListObject {
    private final String value;

    public Value(Type type, String value) {
        super(type);
        this.value = value;
    }

    /** The element's text ("true"/"false" for the boolean elements). */
    public String getValue() {
        return value;
    }
}
