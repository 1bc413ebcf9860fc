// Part of the XML plist parser stand-in (see i), written from its callers: a parsed plist document
// and its root object. The callers do not name this class.
package com.c.a.b.a.a;

public class PList {
    private i root;

    public PList() {
    }

    /** Sets the root object. */
    public void a(i root) {
        this.root = root;
    }

    /** The root object, or null for an empty plist. */
    public i a() {
        return root;
    }
}
