/*
 * Gives each of the four FOLDER-SELECTED-STATE strings exactly one shared object, which Axis
 * converts to and from XML with the enum serializer pair returned here. The constants are built
 * during class initialization, and each adds itself to the private lookup table. Every path from
 * text back to an object (fromValue, fromString and deserialization through readResolve) reads
 * that table.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the FOLDER-SELECTED-STATE XML type.
 */
public class FOLDERSELECTEDSTATE  implements java.io.Serializable {

    private String _value_;
    /**
     * Keyed by the value string and filled only by the constructor. Because the HashMap is raw,
     * the cast in fromValue is what restores the type.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected FOLDERSELECTEDSTATE(String value) {
    _value_ = value;
    _table_.put(_value_,this);
    }

    public static final String _nNone = "nNone";
    public static final String _nAll = "nAll";
    public static final String _nPartial = "nPartial";
    public static final String _nUnknown = "nUnknown";

    public static final FOLDERSELECTEDSTATE nNone = new FOLDERSELECTEDSTATE(_nNone);
		public static final FOLDERSELECTEDSTATE nAll = new FOLDERSELECTEDSTATE(_nAll);
		public static final FOLDERSELECTEDSTATE nPartial = new FOLDERSELECTEDSTATE(_nPartial);
		public static final FOLDERSELECTEDSTATE nUnknown = new FOLDERSELECTEDSTATE(_nUnknown);

		public String getValue() { return _value_;}

    public static FOLDERSELECTEDSTATE fromValue(String value)throws IllegalArgumentException {
      FOLDERSELECTEDSTATE enumeration = (FOLDERSELECTEDSTATE)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static FOLDERSELECTEDSTATE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    /**
     * Identity comparison is enough because lookups and readResolve hand back the registered
     * instance for a value.
     */
    public boolean equals(Object obj) {return (obj == this);}

    /**
     * Derived from the value string, so it agrees with identity equality: one value has one
     * instance, and equal objects therefore hash alike.
     */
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
		new org.apache.axis.description.TypeDesc(FOLDERSELECTEDSTATE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FOLDER-SELECTED-STATE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
