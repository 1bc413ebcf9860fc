// Stand-in for the XML plist parser (com.c.a.b.a.e under its ProGuard name), written from its
// callers. It parses with the JDK's SAX parser into the handler it is given (normally b).
package com.c.a.b.a;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class e {
    private DefaultHandler handler;

    public e() {
    }

    /** Sets the handler that receives the parse. */
    public void a(DefaultHandler handler) {
        this.handler = handler;
    }

    /** The handler set by a(DefaultHandler). */
    public DefaultHandler a() {
        return handler;
    }

    /** Parses the plist document read from the stream into the handler. */
    public void a(InputStream stream) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(stream, handler);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        } catch (SAXException ex) {
            throw new IOException(ex);
        }
    }
}
