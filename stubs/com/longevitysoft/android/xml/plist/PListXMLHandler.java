// Stand-in for the XML plist parser's SAX handler, written from its callers: it builds the plist's
// objects (package domain) while PListXMLParser parses.
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.Value;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class PListXMLHandler extends DefaultHandler {
    private PList plist;

    /** Open arrays and dicts, innermost first. */
    private final Deque<PListObject> containers = new ArrayDeque<PListObject>();

    /** Dict keys waiting for their values, one per open dict. */
    private final Deque<String> keys = new ArrayDeque<String>();

    private final StringBuilder text = new StringBuilder();

    public PListXMLHandler() {
    }

    /** The plist parsed last, or null. */
    public PList getPlist() {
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
            containers.push(new Array());
        } else if ("dict".equals(qName)) {
            containers.push(new Dict());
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
        PListObject object;
        if ("array".equals(qName) || "dict".equals(qName)) {
            object = containers.pop();
            if ("dict".equals(qName)) {
                keys.pop();
            }
        } else {
            PListObject.Type type = PListObject.Type.forElement(qName);
            object = new Value(type, type == PListObject.Type.TRUE || type == PListObject.Type.FALSE ? type.name().toLowerCase() : text.toString());
        }
        text.setLength(0);
        add(object);
    }

    /** Adds a finished object to the open container, or makes it the root. */
    private void add(PListObject object) {
        PListObject container = containers.peek();
        if (container == null) {
            plist.setRootElement(object);
        } else if (container instanceof Array) {
            ((Array) container).add(object);
        } else {
            ((Dict) container).putConfig(keys.peek(), object);
        }
    }
}
