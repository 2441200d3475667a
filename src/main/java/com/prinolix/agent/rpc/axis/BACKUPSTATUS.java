/*
 * A fixed set of string-valued constants for the BACKUP-STATUS web-service type. Each of the six
 * constants adds itself to a static lookup table when constructed, and fromValue and fromString
 * map wire strings back to those instances. Because readResolve returns the registered instance
 * after deserialisation, equality can rely on identity. The Axis enum serializer, deserializer and
 * TypeDesc tie the class to its XML type.
 */
package com.prinolix.agent.rpc.axis;

public class BACKUPSTATUS implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants so it exists when their constructors register themselves.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected BACKUPSTATUS(String value) {
        _value_ = value;
        // A second object built with an existing value would replace the table entry, so fromValue
        // would no longer return the public constant.
        _table_.put(_value_,this);
    }

    public static final String _nCancelled = "nCancelled";
    public static final String _nCompleted = "nCompleted";
    public static final String _nCompletedWarnings = "nCompletedWarnings";
    public static final String _nCompletedWithErrors = "nCompletedWithErrors";
    public static final String _nIncomplete = "nIncomplete";
    public static final String _nSyncCancelled = "nSyncCancelled";
    public static final BACKUPSTATUS nCancelled = new BACKUPSTATUS(_nCancelled);
    public static final BACKUPSTATUS nCompleted = new BACKUPSTATUS(_nCompleted);
    public static final BACKUPSTATUS nCompletedWarnings = new BACKUPSTATUS(_nCompletedWarnings);
    public static final BACKUPSTATUS nCompletedWithErrors = new BACKUPSTATUS(_nCompletedWithErrors);
    public static final BACKUPSTATUS nIncomplete = new BACKUPSTATUS(_nIncomplete);
    public static final BACKUPSTATUS nSyncCancelled = new BACKUPSTATUS(_nSyncCancelled);
    public String getValue() { return _value_;}
    public static BACKUPSTATUS fromValue(String value)
          throws IllegalArgumentException {
        BACKUPSTATUS enumeration = (BACKUPSTATUS)
            _table_.get(value);
        // Unknown text, or null, raises IllegalArgumentException; callers must catch it when
        // parsing untrusted status strings.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static BACKUPSTATUS fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Works only because every reachable instance is a registered constant, which readResolve
     * preserves across Java serialisation.
     */
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * Derived from the string value, so equal constants hash alike.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BACKUPSTATUS.class);

    static {
        // Binds the class to the BACKUP-STATUS type in the service namespace, used by the Axis
        // enum serializers.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-STATUS"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
