/*
 * Limits the MSG-TYPE XML type to three message kinds, each a single instance registered by string
 * in a static table when the class initializes. Conversions from text go through fromValue against
 * that table, and equality is by identity. Axis obtains the enum serializer, deserializer and XML
 * type name through the static factories and getTypeDesc.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the MSG-TYPE XML type.
 */
public class MSGTYPE  implements java.io.Serializable {

    /**
     * Set once in the constructor and never changed, which keeps the table key, toString and
     * hashCode in agreement.
     */
    private String _value_;
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected MSGTYPE(String value) {
    _value_ = value;
    _table_.put(_value_,this);
    }

    public static final String _eErrorMsg = "eErrorMsg";
    public static final String _eInformationalMsg = "eInformationalMsg";
    public static final String _eWarningMsg = "eWarningMsg";

    public static final MSGTYPE eErrorMsg = new MSGTYPE(_eErrorMsg);
		public static final MSGTYPE eInformationalMsg = new MSGTYPE(_eInformationalMsg);
		public static final MSGTYPE eWarningMsg = new MSGTYPE(_eWarningMsg);

		public String getValue() { return _value_;}

    public static MSGTYPE fromValue(String value)throws IllegalArgumentException {
      MSGTYPE enumeration = (MSGTYPE)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    /**
     * Does the same lookup as fromValue, under the name Axis's enum deserializer invokes. For
     * example, fromString("eWarningMsg") returns eWarningMsg.
     */
    public static MSGTYPE fromString(String value)throws IllegalArgumentException {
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
		new org.apache.axis.description.TypeDesc(MSGTYPE.class);

	static {
		// Runs after typeDesc is initialized because it follows it in the source. It attaches the
		// MSG-TYPE name so that getTypeDesc reports it.
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "MSG-TYPE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
