package com.a.a.a;

import java.util.Hashtable;

public final class k {
    protected String a;
    protected Hashtable b;

    protected k() {
    }

    protected void a(String str) {
        this.a = str;
    }

    protected String a() {
        return this.a;
    }

    protected void a(Hashtable hashtable) {
        this.b = hashtable;
    }

    protected Hashtable b() {
        return this.b;
    }

    // Parses a tab-separated line: a name followed by key/value pairs.
    protected static k b(String str) {
        k record = new k();
        Hashtable hashtable = null;
        String[] parts = a("\t", str);
        // An empty first field leaves both name and table null.
        if (parts.length > 0 && parts[0].length() > 0) {
            record.a(parts[0]);
            // Pairs start at index 1. Example: "home\tx\t1\ty\t" splits to home, x, 1, y, "" and
            // yields {x=1}, since y's value is blank.
            for (int i = 1; i < parts.length; i += 2) {
                String str2 = parts[i];
                // A trailing key with no value after it is skipped.
                if (str2 != null && str2.trim().length() > 0 && i < parts.length - 1) {
                    String str3 = parts[i + 1];
                    if (!(str3 == null || str3.trim().length() == 0)) {
                        // The table stays null when no pair is valid, so b() may return null.
                        if (hashtable == null) {
                            hashtable = new Hashtable();
                        }
                        hashtable.put(str2, str3);
                    }
                }
            }
        }
        record.a(hashtable);
        return record;
    }

    // Splits the string on every occurrence of the delimiter.
    protected static String[] a(String str, String str2) {
        // Delimiter is the first argument, matched literally, and must be non-empty. The first
        // pass counts matches to size the array at count plus one.
        int i = 0;
        int i2 = 0;
        while (true) {
            i = str2.indexOf(str, i);
            if (i >= 0) {
                i2++;
                i += str.length();
            } else {
                String[] strArr = new String[(i2 + 1)];
                if (i2 != 0) {
                    int i3 = 0;
                    while (true) {
                        int indexOf = str2.indexOf(str);
                        if (indexOf < 0) {
                            break;
                        }
                        strArr[i3] = str2.substring(0, indexOf);
                        // Empty fields are kept: a(",", "a,,b") gives a, "", b, and a trailing
                        // delimiter gives an empty last element.
                        str2 = str2.substring(indexOf + str.length());
                        i3++;
                    }
                    strArr[i3] = str2;
                } else {
                    strArr[0] = str2;
                }
                return strArr;
            }
        }
    }
}
