/*
 * Models the backup type, file or full system, as two canonical instances keyed by their XML
 * strings, which Axis exchanges as the BACKUP-TYPE enumeration. The constructor fills the shared
 * lookup table as each constant is created. fromValue, fromString and readResolve all resolve a
 * string through that table.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the BACKUP-TYPE XML type (backup type).
 */
public class BACKUPTYPE  implements java.io.Serializable {

    private String _value_;
    /**
     * Declared before the constants, which the constructor puts here.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected BACKUPTYPE(String value) {
    _value_ = value;
    // This runs during class initialisation for each constant, which is why _table_ is declared
    // first; registering a duplicate string would overwrite the earlier entry.
    _table_.put(_value_,this);
    }

    public static final String _eFileBackup = "eFileBackup";
    public static final String _eFullSystemBackup = "eFullSystemBackup";

    public static final BACKUPTYPE eFileBackup = new BACKUPTYPE(_eFileBackup);
		public static final BACKUPTYPE eFullSystemBackup = new BACKUPTYPE(_eFullSystemBackup);

		public String getValue() { return _value_;}

    public static BACKUPTYPE fromValue(String value)throws IllegalArgumentException {
      BACKUPTYPE enumeration = (BACKUPTYPE)
            _table_.get(value);
        // HashMap.get returns null for an unknown string or a null argument, and both become an
        // IllegalArgumentException; "eFileBackup" instead returns its constant.
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static BACKUPTYPE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    /**
     * Replaces a deserialized copy with the registered constant, so the identity-based equals
     * keeps working across serialization.
     */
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
		new org.apache.axis.description.TypeDesc(BACKUPTYPE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-TYPE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
