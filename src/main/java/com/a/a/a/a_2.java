package com.a.a.a;

import android.content.Context;

public final class a_2 extends b {
    private e config = null;
    private Context context = null;


    /**
     * Keeps its own typed reference to the same config given to the superclass.
     */
    protected a_2(e config) {
        super(config);
        this.config = config;
    }
}
