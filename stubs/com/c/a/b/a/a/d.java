// Stand-in for the XML plist parser's dict (com.c.a.b.a.a.d under its ProGuard name), written
// from its callers: the key/object pairs of a <dict>.
package com.c.a.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class d extends i {
    private final Map<String, i> entries = new LinkedHashMap<String, i>();

    public d() {
        super(Type.DICT);
    }

    /** Puts an object under a key. */
    public void a(String key, i object) {
        entries.put(key, object);
    }

    /** All entries by key. */
    public Map<String, i> a() {
        return entries;
    }

    /** The value object under the key, or null if there is none. */
    public Value b(String key) {
        return (Value) entries.get(key);
    }

    /** The array under the key, or null if there is none. */
    public a_2 c(String key) {
        return (a_2) entries.get(key);
    }
}
