package calnoria.converter;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class XMLConverterClosure extends DefaultHandler {

    private final XMLConverter converter;

    XMLConverterClosure(XMLConverter converter) throws SAXException {
        this.converter = converter;
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        String systemId = e.getSystemId();
        if (systemId == null) systemId = "null";
        String s = "error: URI=" + systemId + " Line=" + e.getLineNumber() + ": " + e.getMessage();
        throw new SAXException(s, e);
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        String systemId = e.getSystemId();
        if (systemId == null) systemId = "null";
        String s = "fatalError: URI=" + systemId + " Line=" + e.getLineNumber() + ": " + e.getMessage();
        throw new SAXException(s, e);
    }

}
