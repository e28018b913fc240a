/*
 * Turns SAX recoverable and fatal parse errors into thrown SAXExceptions naming the document URI
 * and line, so parsing stops at the first one. Warnings stay with DefaultHandler, which ignores
 * them.
 */
package calnoria.converter;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class XMLConverterErrorHandler extends DefaultHandler {

    private final XMLConverter converter;

    XMLConverterErrorHandler(XMLConverter converter) throws SAXException {
        this.converter = converter;
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        String systemId = e.getSystemId();
        if (systemId == null) systemId = "null";
        String s = "error: URI=" + systemId + " Line=" + e.getLineNumber() + ": " + e.getMessage();
        // Passing the original exception keeps its column and public ID available through the
        // cause.
        throw new SAXException(s, e);
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        String systemId = e.getSystemId();
        if (systemId == null) systemId = "null";
        String s = "fatalError: URI=" + systemId + " Line=" + e.getLineNumber() + ": " + e.getMessage();
        // Same message format as error, so callers can tell the two apart only by the prefix.
        throw new SAXException(s, e);
    }

}
