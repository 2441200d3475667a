/*
 * Represents the FUNCTION-TYPE XML type with three fixed instances, each holding its wire string.
 * Constructing an instance records it in a static table. fromValue consults that table when Axis
 * or callers turn text back into an object.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the FUNCTION-TYPE XML type.
 */
public class FUNCTIONTYPE  implements java.io.Serializable {

    private String _value_;
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected FUNCTIONTYPE(String value) {
    _value_ = value;
    _table_.put(_value_,this);
    }

    public static final String _eRetrieve = "eRetrieve";
    public static final String _eHeal = "eHeal";
    public static final String _eHealTech = "eHealTech";

    public static final FUNCTIONTYPE eRetrieve = new FUNCTIONTYPE(_eRetrieve);
		public static final FUNCTIONTYPE eHeal = new FUNCTIONTYPE(_eHeal);
		public static final FUNCTIONTYPE eHealTech = new FUNCTIONTYPE(_eHealTech);

		public String getValue() { return _value_;}

    public static FUNCTIONTYPE fromValue(String value)throws IllegalArgumentException {
      FUNCTIONTYPE enumeration = (FUNCTIONTYPE)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static FUNCTIONTYPE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    /**
     * Java serialization calls this after reading an instance. Swapping the fresh copy for the
     * registered constant keeps identity equals valid, and an unknown stored value surfaces as
     * IllegalArgumentException.
     */
    public Object readResolve() throws ObjectStreamException 
	{ return fromValue(_value_);}

    /**
     * mechType is not consulted. Each call builds a new EnumSerializer for the given Java class
     * and XML type.
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new EnumSerializer(
            _javaType, _xmlType);
        }

    /**
     * Axis's EnumDeserializer rebuilds values through the class's static fromString, so text
     * outside the three listed strings fails there with IllegalArgumentException.
     */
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
		new org.apache.axis.description.TypeDesc(FUNCTIONTYPE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FUNCTION-TYPE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
