// Stand-in for the analytics SDK's measurement configuration (the in-tree g keeps the one shared
// instance). Plain: it holds only the application context the measurement was started in.
package com.a.a.a;

import android.content.Context;

class e {

    /** Application context the measurement runs in, or null before it starts. */
    Context context;

    e() {
    }
}
