/*
 * Static helpers used when building requests. They lazily build the key lists for request
 * variables and settings, and check that eVar and prop numbers fall in the range 1 to 75, warning
 * through h when they do not. Exception traces print only when a static flag is set.
 */
package com.a.a.a;

import java.util.ArrayList;

public final class d {
    private static boolean debugLogging = false;
    private static ArrayList requestKeys = new ArrayList();
    private static ArrayList settingKeys = new ArrayList();

    // Lazily fills the list of request variable keys.
    protected static ArrayList getRequestKeys() {
        // The size check and fill happen under the lock, so only the first caller adds the 14
        // keys. Concurrent first calls cannot fill the list twice.
        synchronized (requestKeys) {
            if (requestKeys.size() == 0) {
                requestKeys.add("D");
                requestKeys.add("vid");
                requestKeys.add("ce");
                requestKeys.add("ns");
                requestKeys.add("pageName");
                requestKeys.add("g");
                requestKeys.add("r");
                requestKeys.add("cc");
                requestKeys.add("pe");
                requestKeys.add("mts");
                requestKeys.add("ts");
                requestKeys.add("pev1");
                requestKeys.add("pev2");
                requestKeys.add("pev3");
            }
        }
        // The shared list itself is returned, so a caller that changes it changes what every later
        // caller sees.
        return requestKeys;
    }

    // Lazily fills the list of setting keys; guarded by the same lock as the request keys.
    protected static ArrayList getSettingKeys() {
        // Both getters lock the same monitor, so filling either list blocks the other.
        synchronized (requestKeys) {
            if (settingKeys.size() == 0) {
                // "ce", "ns" and "ts" appear in both this list and the request list.
                settingKeys.add("ce");
                settingKeys.add("ns");
                settingKeys.add("cookieDomainPeriods");
                settingKeys.add("cookieLifetime");
                settingKeys.add("mtp");
                settingKeys.add("mtss");
                settingKeys.add("mti");
                settingKeys.add("c");
                settingKeys.add("ts");
            }
        }
        return settingKeys;
    }

    protected static boolean isValidEvarNumber(int number) {
        // Worked example: 0 and 76 return false after a warning, while 1 and 75 return true. The
        // same bounds apply to props below.
        if (number <= 0 || number > 75) {
            h.warn("The eVar Number you have entered is not possible.  Correct values are integers 1-75.");
            return false;
        }
        return true;
    }

    protected static boolean isValidPropNumber(int number) {
        if (number <= 0 || number > 75) {
            h.warn("The Prop Number you have entered is not possible.  Correct values are integers 1-75.");
            return false;
        }
        return true;
    }

    protected static void logException(Exception exc) {
        // Traces print only when debugLogging is true; otherwise the exception is dropped silently.
        if (debugLogging) {
            exc.printStackTrace();
        }
    }
}
