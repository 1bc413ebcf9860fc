// Stand-in for the analytics SDK's request sender (the in-tree j is its host name verifier). Plain:
// it sends nothing. Each request it is handed is kept in memory as a tab-separated line, name then
// key/value pairs (the form k.parse reads), and logged.
package com.a.a.a;

import java.util.ArrayList;
import java.util.List;

final class i {
    private final List<String> requests = new ArrayList<String>();

    i() {
    }

    /** Queues one request line. */
    synchronized void addRequest(String line) {
        requests.add(line);
        h.info(line);
    }
}
