/*
 * Maps the four EXIT-OPTION strings to one shared object each, for SOAP calls made through Apache
 * Axis. Building each constant registers it in a static table keyed by its string. fromValue,
 * fromString and readResolve all turn text back into an object through that table. The serializer
 * and deserializer factories, together with the type description, let Axis tie the class to its
 * XML name.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the EXIT-OPTION XML type.
 */
public class EXITOPTION  implements java.io.Serializable {

    private String _value_;
    /**
     * Must stay above the constants. Static fields initialize in textual order, so if it were
     * moved below them it would still be null when the constructor runs, and class loading would
     * fail.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected EXITOPTION(String value) {
    _value_ = value;
    // Registers the instance under its string. A second instance with the same string would
    // replace the first as the one fromValue returns.
    _table_.put(_value_,this);
    }

    public static final String _eDoNotExit = "eDoNotExit";
    public static final String _eLogoff = "eLogoff";
    public static final String _eShutdown = "eShutdown";
    public static final String _eRestart = "eRestart";

    public static final EXITOPTION eDoNotExit = new EXITOPTION(_eDoNotExit);
		public static final EXITOPTION eLogoff = new EXITOPTION(_eLogoff);
		public static final EXITOPTION eShutdown = new EXITOPTION(_eShutdown);
		public static final EXITOPTION eRestart = new EXITOPTION(_eRestart);

		public String getValue() { return _value_;}

    /**
     * Exact, case-sensitive lookup. "eLogoff" yields eLogoff, while "logoff", null or any unlisted
     * text finds no entry and throws IllegalArgumentException.
     */
    public static EXITOPTION fromValue(String value)throws IllegalArgumentException {
      EXITOPTION enumeration = (EXITOPTION)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static EXITOPTION fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    public Object readResolve() throws ObjectStreamException 
	{ return fromValue(_value_);}

    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new EnumSerializer(
            _javaType, _xmlType);
        }

    public static Deserializer getDeserializer(
      String mechType, 
          Class _javaType,  
          javax.xml.namespace.QName _xmlType) {
        return 
          new EnumDeserializer(
            _javaType, _xmlType);
    }

	// Type metadata
	private static org.apache.axis.description.TypeDesc typeDesc =
		new org.apache.axis.description.TypeDesc(EXITOPTION.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "EXIT-OPTION"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
