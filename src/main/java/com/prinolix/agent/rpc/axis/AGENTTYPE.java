/*
 * A fixed set of string-valued constants for the AGENT-TYPE web-service type. Each constant
 * registers itself in a static table from its constructor, and fromValue maps a string back to
 * that single instance. readResolve collapses deserialised copies onto the registered instance,
 * which lets equals compare by identity. Axis enum serializers and the TypeDesc bind the class to
 * its XML type name.
 */
package com.prinolix.agent.rpc.axis;

public class AGENTTYPE implements java.io.Serializable {
    private String _value_;
    /**
     * Must be initialised before the constant fields below, because their constructors write into
     * it and static initialisers run in textual order.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected AGENTTYPE(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _eInvalid = "eInvalid";
    public static final String _ePC = "ePC";
    public static final String _ePCSO = "ePCSO";
    public static final AGENTTYPE eInvalid = new AGENTTYPE(_eInvalid);
    public static final AGENTTYPE ePC = new AGENTTYPE(_ePC);
    public static final AGENTTYPE ePCSO = new AGENTTYPE(_ePCSO);
    public String getValue() { return _value_;}
    public static AGENTTYPE fromValue(String value)
          throws IllegalArgumentException {
        AGENTTYPE enumeration = (AGENTTYPE)
            _table_.get(value);
        // Any string not registered, including null, raises IllegalArgumentException instead of
        // returning null.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static AGENTTYPE fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity comparison holds because fromValue and readResolve only hand out the registered
     * instances.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a freshly deserialised object with the registered constant of the same value.
     */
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
        new org.apache.axis.description.TypeDesc(AGENTTYPE.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "AGENT-TYPE"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
