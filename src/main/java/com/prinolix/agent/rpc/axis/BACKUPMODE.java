/*
 * Represents the backup mode as a fixed set of shared instances that Apache Axis maps to and from
 * the BACKUP-MODE XML enumeration. Each constant registers itself by its string in a static table
 * while the class loads. fromValue and readResolve look values up in that table, so incoming
 * strings and deserialized objects resolve to the registered constants.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the BACKUP-MODE XML type (backup mode).
 */
public class BACKUPMODE  implements java.io.Serializable {

    private String _value_;
    /**
     * Declared before the constants, which the constructor puts here.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected BACKUPMODE(String value) {
    _value_ = value;
    // Static fields initialise in textual order, so the map must sit above the constants;
    // otherwise this put would meet a null map during class loading.
    _table_.put(_value_,this);
    }

    public static final String _eAggressive = "eAggressive";
    public static final String _ePassive = "ePassive";

    public static final BACKUPMODE eAggressive = new BACKUPMODE(_eAggressive);
		public static final BACKUPMODE ePassive = new BACKUPMODE(_ePassive);

		public String getValue() { return _value_;}

    public static BACKUPMODE fromValue(String value)throws IllegalArgumentException {
      BACKUPMODE enumeration = (BACKUPMODE)
            _table_.get(value);
        // Matching is exact: "ePassive" finds its constant, while "passive", null or any other
        // unregistered string throws with no message.
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static BACKUPMODE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    /**
     * Identity is enough because lookups and readResolve return the registered instances.
     */
    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    public Object readResolve() throws ObjectStreamException 
	{ return fromValue(_value_);}

    /**
     * mechType is not used.
     */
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
		new org.apache.axis.description.TypeDesc(BACKUPMODE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-MODE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
