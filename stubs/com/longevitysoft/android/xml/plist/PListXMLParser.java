// Stand-in for the XML plist parser, written from its callers. It parses with the JDK's SAX parser
// into the handler it is given (normally PListXMLHandler).
package com.longevitysoft.android.xml.plist;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class PListXMLParser {
    private DefaultHandler handler;

    public PListXMLParser() {
    }

    /** Sets the handler that receives the parse. */
    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    /** The handler set by setHandler. */
    public DefaultHandler getHandler() {
        return handler;
    }

    /** Parses the plist document read from the stream into the handler. */
    public void parse(InputStream stream) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(stream, handler);
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        } catch (SAXException ex) {
            throw new IOException(ex);
        }
    }
}
