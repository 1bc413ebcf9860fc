package com.a.a.a;

import java.util.ArrayList;

public final class d {
    private static boolean a = false;
    private static ArrayList b = new ArrayList();
    private static ArrayList c = new ArrayList();

    // Lazily fills the list of request variable keys.
    protected static ArrayList a() {
        synchronized (b) {
            if (b.size() == 0) {
                b.add("D");
                b.add("vid");
                b.add("ce");
                b.add("ns");
                b.add("pageName");
                b.add("g");
                b.add("r");
                b.add("cc");
                b.add("pe");
                b.add("mts");
                b.add("ts");
                b.add("pev1");
                b.add("pev2");
                b.add("pev3");
            }
        }
        // Returns the shared static list itself, so changes by a caller affect every later caller.
        return b;
    }

    // Lazily fills the list of setting keys; guarded by the same lock as the request keys.
    protected static ArrayList b() {
        synchronized (b) {
            // Filled only while empty, so repeat calls return the same contents.
            if (c.size() == 0) {
                c.add("ce");
                c.add("ns");
                c.add("cookieDomainPeriods");
                c.add("cookieLifetime");
                c.add("mtp");
                c.add("mtss");
                c.add("mti");
                c.add("c");
                c.add("ts");
            }
        }
        return c;
    }

    protected static boolean a(int i) {
        // Valid range is 1 to 75 inclusive; zero, negatives and 76 or more log a message and
        // return false.
        if (i <= 0 || i > 75) {
            h.warn("The eVar Number you have entered is not possible.  Correct values are integers 1-75.");
            return false;
        }
        return true;
    }

    protected static boolean b(int i) {
        if (i <= 0 || i > 75) {
            h.warn("The Prop Number you have entered is not possible.  Correct values are integers 1-75.");
            return false;
        }
        return true;
    }

    protected static void a(Exception exc) {
        // Traces print only when flag a is true; otherwise the exception is dropped silently.
        if (a) {
            exc.printStackTrace();
        }
    }
}
