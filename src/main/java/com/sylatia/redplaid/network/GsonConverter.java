package com.sylatia.redplaid.network;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Reads and writes objects of the given type through the wrapped serializer.
 */
public class GsonConverter implements com.f.a.c {

    private final com.b.a.k gson;
    private final Class type;

    public GsonConverter(com.b.a.k gson, Class type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object a(byte[] bytes) {
        InputStreamReader in = new InputStreamReader(new ByteArrayInputStream(bytes));
        return gson.a(in, type);
    }

    @Override
    public void a(Object object, OutputStream bytes) throws IOException {
        // The close flushes the writer's buffered characters into the stream, and it also closes
        // the stream that was passed in.
        Writer out = new OutputStreamWriter(bytes);
        gson.a(object, out);
        out.close();
    }
}
