/*
 * Models a fixed set of four file selection states as a type-safe enumeration that Axis sends as
 * its string value. Each constant registers itself in a shared static table during class
 * initialization, and fromValue and fromString look strings up in that table. readResolve routes
 * Java deserialization back through the same table, so each value keeps a single instance, which
 * the identity-based equals relies on.
 */
package com.prinolix.agent.rpc.axis;

public class FILESELECTEDSTATE implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay declared before the constants, because static fields initialize in textual order
     * and an earlier constant would call put on a null table.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected FILESELECTEDSTATE(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _nNo = "nNo";
    public static final String _nYes = "nYes";
    public static final String _nPendingUpload = "nPendingUpload";
    public static final String _nExcluded = "nExcluded";
    public static final FILESELECTEDSTATE nNo = new FILESELECTEDSTATE(_nNo);
    public static final FILESELECTEDSTATE nYes = new FILESELECTEDSTATE(_nYes);
    public static final FILESELECTEDSTATE nPendingUpload = new FILESELECTEDSTATE(_nPendingUpload);
    public static final FILESELECTEDSTATE nExcluded = new FILESELECTEDSTATE(_nExcluded);
    public String getValue() { return _value_;}
    /**
     * Returns the registered instance for an exact, case-sensitive match. Any other string,
     * including null, throws IllegalArgumentException with no message; for example "nYes" gives
     * nYes, while "yes" throws.
     */
    public static FILESELECTEDSTATE fromValue(String value)
          throws java.lang.IllegalArgumentException {
        FILESELECTEDSTATE enumeration = (FILESELECTEDSTATE)
            _table_.get(value);
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static FILESELECTEDSTATE fromString(String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough here because each value string maps to exactly one registered instance.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    /**
     * Hashing the value string keeps hashCode stable across runs and consistent with identity
     * equality.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a freshly deserialized copy for the registered constant with the same value.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; the enum serializer and deserializer pair work with the value
        // string.
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }

    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FILESELECTEDSTATE.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FILE-SELECTED-STATE"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
