/*
 * Subclass of b that passes configuration e upward and also keeps its own reference.
 */
package com.a.a.a;

import android.content.Context;

public final class Measurement extends b {
    private e config = null;
    private Context context = null;


    protected Measurement(e config) {
        super(config);
        this.config = config;
    }
}
