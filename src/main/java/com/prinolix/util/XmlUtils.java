/*
 * Parses XML from a string or stream into its root element using one shared factory, configured
 * once in the static block, then reads required attributes and child text, converting them to
 * strings, dates, bytes or ints. The typed getters all go through getRequiredAttribute or
 * getRequiredNode, so a missing value fails the same way everywhere: an XmlException carrying the
 * element or attribute name, or the name and the bad value when conversion fails. formXmlString
 * goes the other way, wrapping a value in a single tag.
 */
package com.prinolix.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlUtils {

	/**
	 * Shared by both getDocumentRoot overloads; each call builds its own DocumentBuilder from it
	 * rather than sharing a builder.
	 */
	private static final DocumentBuilderFactory FACTORY = DocumentBuilderFactory.newInstance();
	
	static {
		FACTORY.setIgnoringComments(true);
		FACTORY.setValidating(false);
		FACTORY.setIgnoringElementContentWhitespace(true);
		// Do not resolve external entities or DTDs
		try {
			FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
			FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
	}

    /**
     * Returns the root element of a XML document
     * 
     * @param xml - String to be parsed.
     * @return root element
     * @throws XmlException on error.
     */
    public static Element getDocumentRoot(String xml) throws XmlException {
    	
    	// The reader is closed in the finally block, so it is released whether parsing succeeds or
    	// throws.
    	StringReader reader = new StringReader(xml);
    	InputSource in = new InputSource(reader);

        try {
        	DocumentBuilder builder = FACTORY.newDocumentBuilder();
            return builder.parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new XmlException(e);
        } finally {
        	reader.close();
        }
    }

    /**
     * Returns the root element of a XML document
     * 
     * @param in - Stream to be parsed.
     * @return root element
     * @throws XmlException on error.
     */
    public static Element getDocumentRoot(InputStream in) throws XmlException {

        // The stream is not closed here; the caller keeps ownership of it.
        InputSource source = new InputSource(in);
    	
        try {
        	DocumentBuilder builder = FACTORY.newDocumentBuilder();
            return builder.parse(source).getDocumentElement();
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }

    public static void ensureValidElement(Node node, String name) throws XmlException {
        // The name check ignores case, so "Item" matches "item"; a null node also throws,
        // reporting the expected name.
        if (node == null || !node.getNodeName().equalsIgnoreCase(name) || node.getNodeType() != Node.ELEMENT_NODE)
            throw new XmlException(name);
    }

    public static String getRequiredAttribute(Element element, String name) throws XmlException {
        // hasAttribute is checked first because DOM getAttribute returns an empty string for an
        // absent attribute; a present but empty attribute therefore passes and yields "".
        if (element.hasAttribute(name)) {
        	String value = element.getAttribute(name);
        	if (value != null) return value;
        }
        throw new XmlException(name);
    }

    public static String getNonEmptyRequiredAttribute(Element element, String name) throws XmlException {
        String strValue = getRequiredAttribute(element, name);
        // The empty string that getRequiredAttribute allows is rejected here, and reported with
        // the same name-only message as a missing attribute.
        if (strValue.length() > 0) {
        	return strValue;
        } 
        throw new XmlException(name);
    }    
       
    public static Date getRequiredDateAttribute(Element element, String name) throws XmlException {
    	String strDate = getRequiredAttribute(element, name);
    	try {
    		// The attribute holds seconds; for "90" the result is 90000 ms after the epoch, and a
    		// non-numeric value throws with that value.
    		long longDate = Long.parseLong(strDate);
    		// Date uses ms, xml is seconds
    		longDate *= 1000;
    		return new Date(longDate);
    	} catch (NumberFormatException nfe) {
    		throw new XmlException(name, strDate);
    	}
    }
    
    public static byte getRequiredByteAttribute(Element element, String name) throws XmlException {
    	String strByte = getRequiredAttribute(element, name);
    	try {
    		// Byte.parseByte accepts only -128 to 127, so "200" throws XmlException(name, "200").
    		return Byte.parseByte(strByte);
    	} catch (NumberFormatException nfe) {
    		throw new XmlException(name, strByte);
    	}
    }
    
    public static int getRequiredIntAttribute(Element element, String name) throws XmlException {
    	String strInt = getRequiredAttribute(element, name);
    	try {
    		return Integer.parseInt(strInt);
    	} catch (NumberFormatException nfe) {
    		throw new XmlException(name, strInt);
    	}
    }

    public static String getRequiredNode(Node node, String name) throws XmlException {
    	
    	ensureValidElement(node, name);
    	// Only the first child is read: <count>12</count> gives "12", a first child that is
    	// neither text nor CDATA throws, and an element with no children gives "".
    	if (node.hasChildNodes()) {
    		Node childNode = node.getFirstChild();
            if (childNode.getNodeType() == Node.CDATA_SECTION_NODE) {
            	String value = ((CDATASection) childNode).getData();
            	if (value != null) return value;
            } else if (childNode.getNodeType() == Node.TEXT_NODE) {
        		String value = childNode.getNodeValue();
            	if (value != null) return value;
            }
            throw new XmlException(name);
    	} else {
    		return "";
    	}
    }

    public static byte getRequiredByteNode(Node node, String name) throws XmlException {
    	String strByte = getRequiredNode(node, name);
    	try {
    		return Byte.parseByte(strByte);
    	} catch (NumberFormatException nfe) {
    		throw new XmlException(name, strByte);
    	}
    }
    
    public static int getRequiredIntNode(Node node, String name) throws XmlException {
    	String strInt = getRequiredNode(node, name);
    	try {
    		return Integer.parseInt(strInt);
    	} catch (NumberFormatException nfe) {
    		throw new XmlException(name, strInt);
    	}
    }

    /**
     * Construct an xml string for the input parameters. 
     * 
     * @param tagName of the xml tag.
     * @param value for the tag data.
     * @param cdataFormat true if the CDATA tag should surround the value.
     * @return XML-formatted string
     */
    public static String formXmlString(String tagName, String value, boolean cdataFormat) 
    {
    	// The value is inserted as given, without escaping; for example ("name", "a", true) yields
    	// <name><![CDATA[a]]></name>.
    	String xml = "<" + tagName + ">";
    	if (cdataFormat) xml +=	"<![CDATA[";
    	xml += value;
    	if (cdataFormat) xml +=	"]]>";
    	xml += "</" + tagName + ">";
    	return xml;
    }
}
