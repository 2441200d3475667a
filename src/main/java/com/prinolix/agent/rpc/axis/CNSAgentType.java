/*
 * Wraps a single AGENTTYPE value as a bean that Axis marshals as the CNS-AgentType XML type.
 * equals and hashCode compare and hash that one field. The static descriptor, together with the
 * bean serializer and deserializer factories, tells Axis to write the value as an agentType
 * element of type AGENT-TYPE.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The kind of agent installed.
 */
public class CNSAgentType  implements java.io.Serializable {
    /**
     * Null after the no-argument constructor until setAgentType is called.
     */
    private AGENTTYPE agentType;

    public CNSAgentType() {
    }

    public CNSAgentType(
           AGENTTYPE agentType) {
           this.agentType = agentType;
    }


    /**
     * Gets the agentType value for this CNSAgentType.
     * 
     * @return agentType
     */
    public AGENTTYPE getAgentType() {
        return agentType;
    }


    /**
     * Sets the agentType value for this CNSAgentType.
     * 
     * @param agentType
     */
    public void setAgentType(AGENTTYPE agentType) {
        this.agentType = agentType;
    }

    /**
     * While a comparison is in progress this holds its argument; a nested call then answers by
     * identity with that argument alone rather than comparing fields again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSAgentType)) return false;
        CNSAgentType other = (CNSAgentType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null agent types count as equal; otherwise the comparison is delegated to
        // AGENTTYPE's own equals.
        _equals = true && 
            ((this.agentType==null && other.getAgentType()==null) || 
             (this.agentType!=null &&
              this.agentType.equals(other.getAgentType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * A null agent type leaves the hash at 1; a call that re-enters while this one runs returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAgentType() != null) {
            _hashCode += getAgentType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSAgentType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-AgentType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("agentType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "agentType"));
        // The element type refers to the AGENT-TYPE definition in the same WSDL namespace as this
        // class's own XML type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "AGENT-TYPE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Both factories ignore mechType and pass the shared descriptor to Axis bean codecs.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
