package com.a.a.a;

import java.util.Hashtable;

public class c {
    protected Object value = null;
    protected Hashtable data = new Hashtable();

    @Override
    public synchronized String toString() {
        // When value is null only the default object text is returned.
        String valueText = "";
        if (this.value != null) {
            valueText = this.value.toString();
        }
        return super.toString() + valueText;
    }

    protected boolean containsKey(String key) {
        return this.data.containsKey(key);
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException; get returns null for
     * absent keys.
     */
    protected void put(String key, c entry) {
        this.data.put(key, entry);
    }

    protected c get(String key) {
        return (c) this.data.get(key);
    }
}
