// Stand-in for the XML plist parser's dict, written from its callers: the key/object pairs of a
// <dict>.
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {
    private final Map<String, PListObject> entries = new LinkedHashMap<String, PListObject>();

    public Dict() {
        super(Type.DICT);
    }

    /** Puts an object under a key. */
    public void putConfig(String key, PListObject object) {
        entries.put(key, object);
    }

    /** All entries by key. */
    public Map<String, PListObject> getConfigMap() {
        return entries;
    }

    /** The value object under the key, or null if there is none. */
    public Value getConfiguration(String key) {
        return (Value) entries.get(key);
    }

    /** The array under the key, or null if there is none. */
    public Array getConfigurationArray(String key) {
        return (Array) entries.get(key);
    }
}
