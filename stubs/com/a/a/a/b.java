// Stand-in for the analytics SDK's measurement base class (extended by the in-tree Measurement).
// Plain: a tracked page or link becomes one request line with its variables, handed to the request
// sender i, which sends nothing. Prop and eVar numbers are checked with the in-tree d, as the SDK
// checks them.
package com.a.a.a;

import android.content.Context;

import java.util.Enumeration;
import java.util.Hashtable;

public class b {
    private static b shared;

    private final e config;
    private final i sender = new i();

    protected b(e config) {
        this.config = config;
    }

    /** The app's one measurement instance, started in the given context's application. */
    public static synchronized b sharedInstance(Context context) {
        if (shared == null) {
            g.config.context = context.getApplicationContext();
            shared = new Measurement(g.config);
        }
        return shared;
    }

    /** Tracks a page view: its name and its variables (channel, propN, eVarN, events, ...). */
    public void trackPage(String pageName, Hashtable<String, String> vars) {
        Hashtable<String, String> request = checkedVars(vars);
        request.put("pageName", pageName);
        send(pageName, request);
    }

    /** Tracks a named link, such as a tap on an ad, with its variables. */
    public void trackLink(String linkName, Hashtable<String, String> vars) {
        Hashtable<String, String> request = checkedVars(vars);
        request.put("pe", "lnk_o");
        request.put("pev2", linkName);
        send(linkName, request);
    }

    /** A copy of vars without the props and eVars whose numbers are out of range. */
    private static Hashtable<String, String> checkedVars(Hashtable<String, String> vars) {
        Hashtable<String, String> checked = new Hashtable<String, String>();
        for (Enumeration<String> keys = vars.keys(); keys.hasMoreElements(); ) {
            String key = keys.nextElement();
            if (key.startsWith("prop") && !d.isValidPropNumber(number(key.substring(4)))) {
                continue;
            }
            if (key.startsWith("eVar") && !d.isValidEvarNumber(number(key.substring(4)))) {
                continue;
            }
            checked.put(key, vars.get(key));
        }
        return checked;
    }

    private static int number(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void send(String name, Hashtable<String, String> request) {
        request.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));
        StringBuilder line = new StringBuilder(name);
        for (Enumeration<String> keys = request.keys(); keys.hasMoreElements(); ) {
            String key = keys.nextElement();
            line.append('\t').append(key).append('\t').append(request.get(key));
        }
        sender.addRequest(line.toString());
    }
}
