/*
 * Models the five keys a search can be ordered by as a type-safe enumeration that Axis sends as
 * its string value. The constructor registers each constant in a shared static table during class
 * initialization, and fromValue and fromString resolve strings through that table. readResolve
 * maps Java-deserialized copies back to the registered instances, so comparing by identity in
 * equals stays correct.
 */
package com.prinolix.agent.rpc.axis;

public class SEARCHORDERBY implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants on purpose, because static fields initialize top to bottom
     * and the constructor needs the table to exist.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected SEARCHORDERBY(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _eFileName = "eFileName";
    public static final String _eModDate = "eModDate";
    public static final String _eFileType = "eFileType";
    public static final String _eFileSize = "eFileSize";
    public static final String _ePathName = "ePathName";
    public static final SEARCHORDERBY eFileName = new SEARCHORDERBY(_eFileName);
    public static final SEARCHORDERBY eModDate = new SEARCHORDERBY(_eModDate);
    public static final SEARCHORDERBY eFileType = new SEARCHORDERBY(_eFileType);
    public static final SEARCHORDERBY eFileSize = new SEARCHORDERBY(_eFileSize);
    public static final SEARCHORDERBY ePathName = new SEARCHORDERBY(_ePathName);
    public String getValue() { return _value_;}
    /**
     * Looks up the exact, case-sensitive value string. An unknown string, or null, throws
     * IllegalArgumentException with no message; for example "eModDate" yields eModDate, while
     * "modDate" throws.
     */
    public static SEARCHORDERBY fromValue(String value)
          throws java.lang.IllegalArgumentException {
        SEARCHORDERBY enumeration = (SEARCHORDERBY)
            _table_.get(value);
        if (enumeration==null) throw new java.lang.IllegalArgumentException();
        return enumeration;
    }
    public static SEARCHORDERBY fromString(String value)
          throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * One instance per value string makes reference comparison equivalent to comparing values.
     */
    public boolean equals(java.lang.Object obj) {return (obj == this);}
    /**
     * The hash comes from the value string, so equal constants always share a hash.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Without this, Java deserialization would create a second instance that equals would treat as
     * different.
     */
    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    /**
     * mechType is ignored; the serializer and deserializer pair write and read the plain value
     * string.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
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
        new org.apache.axis.description.TypeDesc(SEARCHORDERBY.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SEARCH-ORDER-BY"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
