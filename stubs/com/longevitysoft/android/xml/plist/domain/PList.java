// Part of the XML plist parser stand-in (see PListObject), written from its callers: a parsed plist
// document and its root object.
package com.longevitysoft.android.xml.plist.domain;

public class PList {
    private PListObject root;

    public PList() {
    }

    public void setRootElement(PListObject root) {
        this.root = root;
    }

    /** The root object, or null for an empty plist. */
    public PListObject getRootElement() {
        return root;
    }
}
