// Stand-in for the XML plist parser's array (com.c.a.b.a.a.a_2 under its ProGuard name), written
// from its callers: the objects of an <array>, in order.
package com.c.a.b.a.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a_2 extends i implements Iterable<i> {
    private final List<i> items = new ArrayList<i>();

    public a_2() {
        super(Type.ARRAY);
    }

    /** Appends an object. */
    public void a(i item) {
        items.add(item);
    }

    @Override
    public Iterator<i> iterator() {
        return items.iterator();
    }
}
