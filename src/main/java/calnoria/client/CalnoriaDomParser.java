/*
 * Turns XML, either a file path or text already held in memory, into a DOM tree, and reads node
 * names, values and attributes from it. CallXercesXMLParser must succeed before GetDocument
 * returns a useful tree, because doc is only assigned when a parse completes. A failed parse
 * therefore leaves doc holding the previous tree, or null if nothing has parsed yet. GetAttributes
 * copies a node's attributes into a DUAttribute with upper-cased names, which is the form that
 * DUAttribute lookups are expected to match.
 */
package calnoria.client;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
*     Wrapper around the DOM parser used to read protocol messages.
*/

public class CalnoriaDomParser {

	private DocumentBuilder parser;
	private Document doc;

	 /**
	  * If the builder cannot be configured, the exception is printed and parser stays null;
	  * construction itself does not fail.
	  */
	 public CalnoriaDomParser()
	{
                parser = null;
                doc    = null;

		DocumentBuilderFactory dbf = newFactory();

                try
		{
                        parser = dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
                        System.out.println(e);
		} 
	}

	// factory that does not resolve external entities or DTDs
	private static DocumentBuilderFactory newFactory()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try
		{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// feature not supported by this parser implementation
		}
		// These two settings sit outside the try block, so they apply even when a setFeature call
		// above was rejected.
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		return dbf;
	}

	//
	// XML Parsing
	// 
	int	CallXercesXMLParser(String xml)
	{
		// Defaults the type to "FILE", so the string is taken as a path on disk.
		return CallXercesXMLParser(xml, "FILE");
	}

	/**
	 * Returns 0 on success and 1 on any failure. Only the exact type "XML_BUFFER" parses the
	 * string as XML text; every other type value, including a misspelled one, treats it as a file
	 * path.
	 */
	int	CallXercesXMLParser(String xml, String type)
	{
	   try 
	   {
	      DocumentBuilderFactory dbf = newFactory();
	      DocumentBuilder db = dbf.newDocumentBuilder();

	      if (type.equals("XML_BUFFER")) 
	      {
	         // the buffer is already text: read it as characters, whatever encoding it declares
	         doc = db.parse(new InputSource(new StringReader(xml)));
	      } 
	      else
	         doc = db.parse(new File(xml));
	   } 
	   catch (SAXParseException spe) 
	   {
	      // Well-formedness errors print the failing line and system id instead of a stack trace.
	      System.out.println(
	         "XML \ubb38\uc11c Parsing error" + ", line : "
	         + spe.getLineNumber()+ ", uri " + spe.getSystemId());
	      return 1;

	   } catch (SAXException sxe) 
	   {
	      // A SAXException may wrap the real cause; the wrapped exception is printed when present,
	      // otherwise the SAXException itself.
	      Exception n = sxe.getException();

		  if (n == null)
		      n = sxe;

	      n.printStackTrace();
	      return 1;

	   } catch (Throwable t) 
	   {
	      // Catches everything else, I/O errors and JVM errors included, so the caller always
	      // receives a status code.
	      t.printStackTrace();
	      return 1;
	   }

	   return 0;
	}

     /**
      * Returns the last tree that parsed successfully, not necessarily the result of the most
      * recent call.
      */
     Document	GetDocument( )
	{
           return ( doc );
        }

     String GetNodeName( Node node )
     {
           // Upper-casing makes lookups case-insensitive on the caller side; for example an
           // attribute written as "type" is stored and found as "TYPE".
           return ( node.getNodeName( ).toUpperCase( ) );
     }

     int   GetNodeType( Node node )
     {
        return ( node.getNodeType( ) );
     }

    String  GetNodeValue( Node node )
    {
          // A null node maps to "" so that callers building attribute lists get a string instead
          // of an exception.
          if (node == null) 
               return "";
          else
               return ( node.getNodeValue( ) );
    }

   int    GetAttributes( Node node, DUAttribute attrs )
   {
              // Clearing first means attrs holds only this node's attributes, even if the same
              // DUAttribute object is reused across nodes.
              attrs.clear();

               NamedNodeMap attr_list = node.getAttributes( );

               for (int i = 0; i < attr_list.getLength(); i++) {
                  Node attr = attr_list.item( i );
                  attrs.add ( GetNodeName( attr ), GetNodeValue( attr ) );
                }
                   // The return value is 0 in every case that reaches this line.
                   return 0;
  }
}
