/*
 * Wraps XML failures in one checked exception, with messages naming the cause, the missing
 * element, or an attribute's rejected value.
 */
package com.prinolix.util;

public class XmlException extends Exception {

	public XmlException(Exception e) {
		super("Error parsing xml", e);
	}

	public XmlException(String element) {
		super("Missing element <" + element + ">");
	}

	public XmlException(String attributeName, String badValue) {
		super("Attribute <" + attributeName + " has bad value <" + badValue + ">");
	}
}
