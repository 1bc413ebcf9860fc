package com.a.a.a;

import java.util.Hashtable;

public class c {
    protected Object a = null;
    protected Hashtable b = new Hashtable();

    @Override
    public synchronized String toString() {
        // When a is null only the default object text is returned.
        String str = "";
        if (this.a != null) {
            str = this.a.toString();
        }
        return super.toString() + str;
    }

    protected boolean a(String key) {
        return this.b.containsKey(key);
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException; b returns null for absent
     * keys.
     */
    protected void a(String key, c entry) {
        this.b.put(key, entry);
    }

    protected c b(String key) {
        return (c) this.b.get(key);
    }
}
