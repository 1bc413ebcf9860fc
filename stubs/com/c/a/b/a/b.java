// Stand-in for the XML plist parser's SAX handler (com.c.a.b.a.b under its ProGuard name), written
// from its callers: it builds the plist's objects (package a) while e parses.
package com.c.a.b.a;

import com.c.a.b.a.a.PList;
import com.c.a.b.a.a.Value;
import com.c.a.b.a.a.a_2;
import com.c.a.b.a.a.d;
import com.c.a.b.a.a.i;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class b extends DefaultHandler {
    private PList plist;

    /** Open arrays and dicts, innermost first. */
    private final Deque<i> containers = new ArrayDeque<i>();

    /** Dict keys waiting for their values, one per open dict. */
    private final Deque<String> keys = new ArrayDeque<String>();

    private final StringBuilder text = new StringBuilder();

    public b() {
    }

    /** The plist parsed last, or null. */
    public PList a() {
        return plist;
    }

    /** The plist DTD named in the DOCTYPE is not fetched: the parse needs nothing from it. */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() {
        plist = new PList();
        containers.clear();
        keys.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("array".equals(qName)) {
            containers.push(new a_2());
        } else if ("dict".equals(qName)) {
            containers.push(new d());
            keys.push("");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("plist".equals(qName)) {
            return;
        }
        if ("key".equals(qName)) {
            keys.pop();
            keys.push(text.toString());
            return;
        }
        i object;
        if ("array".equals(qName) || "dict".equals(qName)) {
            object = containers.pop();
            if ("dict".equals(qName)) {
                keys.pop();
            }
        } else {
            i.Type type = i.Type.forElement(qName);
            object = new Value(type, type == i.Type.TRUE || type == i.Type.FALSE ? type.name().toLowerCase() : text.toString());
        }
        text.setLength(0);
        add(object);
    }

    /** Adds a finished object to the open container, or makes it the root. */
    private void add(i object) {
        i container = containers.peek();
        if (container == null) {
            plist.a(object);
        } else if (container instanceof a_2) {
            ((a_2) container).a(object);
        } else {
            ((d) container).a(keys.peek(), object);
        }
    }
}
