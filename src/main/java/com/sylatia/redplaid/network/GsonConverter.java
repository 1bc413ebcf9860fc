/*
 * Adapts a Gson instance to the queue's Converter interface so that stored objects round-trip as
 * JSON. deserialize reads the whole byte array as text into an instance of the configured class,
 * and serialize writes the object's JSON to the supplied stream.
 */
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
public class GsonConverter implements com.f.queue.Converter {

    private final com.google.gson.Gson gson;
    private final Class type;

    public GsonConverter(com.google.gson.Gson gson, Class type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object deserialize(byte[] bytes) {
        InputStreamReader in = new InputStreamReader(new ByteArrayInputStream(bytes));
        return gson.fromJson(in, type);
    }

    @Override
    public void serialize(Object object, OutputStream bytes) throws IOException {
        Writer out = new OutputStreamWriter(bytes);
        gson.toJson(object, out);
        // Closing the writer flushes its buffered characters into the stream, and without it the
        // output can be cut short. It also closes the caller's stream.
        out.close();
    }
}
