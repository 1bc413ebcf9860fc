// Stand-in for the XML plist parser's array, written from its callers: the objects of an <array>,
// in order.
package com.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Array extends PListObject implements Iterable<PListObject> {
    private final List<PListObject> items = new ArrayList<PListObject>();

    public Array() {
        super(Type.ARRAY);
    }

    /** Appends an object. */
    public void add(PListObject item) {
        items.add(item);
    }

    @Override
    public Iterator<PListObject> iterator() {
        return items.iterator();
    }
}
