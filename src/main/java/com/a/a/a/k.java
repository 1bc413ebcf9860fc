package com.a.a.a;

import java.util.Hashtable;

public final class k {
    protected String name;
    protected Hashtable values;

    protected k() {
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected String getName() {
        return this.name;
    }

    protected void setValues(Hashtable values) {
        this.values = values;
    }

    protected Hashtable getValues() {
        return this.values;
    }

    // Parses a tab-separated line: a name followed by key/value pairs.
    protected static k parse(String line) {
        k record = new k();
        Hashtable values = null;
        String[] parts = split("\t", line);
        // An empty first field leaves both name and table null.
        if (parts.length > 0 && parts[0].length() > 0) {
            record.setName(parts[0]);
            // Pairs start at index 1. Example: "home\tx\t1\ty\t" splits to home, x, 1, y, "" and
            // yields {x=1}, since y's value is blank.
            for (int i = 1; i < parts.length; i += 2) {
                String key = parts[i];
                // A trailing key with no value after it is skipped.
                if (key != null && key.trim().length() > 0 && i < parts.length - 1) {
                    String value = parts[i + 1];
                    if (!(value == null || value.trim().length() == 0)) {
                        // The table stays null when no pair is valid, so getValues may return null.
                        if (values == null) {
                            values = new Hashtable();
                        }
                        values.put(key, value);
                    }
                }
            }
        }
        record.setValues(values);
        return record;
    }

    // Splits the string on every occurrence of the delimiter.
    protected static String[] split(String delimiter, String text) {
        // Delimiter is the first argument, matched literally, and must be non-empty. The first
        // pass counts matches to size the array at count plus one.
        int from = 0;
        int count = 0;
        while (true) {
            from = text.indexOf(delimiter, from);
            if (from >= 0) {
                count++;
                from += delimiter.length();
            } else {
                String[] parts = new String[count + 1];
                if (count != 0) {
                    int index = 0;
                    while (true) {
                        int end = text.indexOf(delimiter);
                        if (end < 0) {
                            break;
                        }
                        parts[index] = text.substring(0, end);
                        // Empty fields are kept: split(",", "a,,b") gives a, "", b, and a trailing
                        // delimiter gives an empty last element.
                        text = text.substring(end + delimiter.length());
                        index++;
                    }
                    parts[index] = text;
                } else {
                    parts[0] = text;
                }
                return parts;
            }
        }
    }
}
