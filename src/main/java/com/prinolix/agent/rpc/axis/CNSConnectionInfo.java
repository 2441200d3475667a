/*
 * Carries a connection-allowed flag and a connection type between the agent and the SOAP service
 * as the CNS-ConnectionInfo XML type. The static block builds one shared Axis type description
 * when the class loads. getSerializer and getDeserializer hand that description to Axis bean
 * (de)serializers, which read and write the two values through the getters and setters. equals and
 * hashCode keep per-instance marker fields so that a comparison that loops back to the same object
 * ends instead of recursing.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Whether the current network connection may be used, and its type.
 */
public class CNSConnectionInfo  implements java.io.Serializable {
    private boolean bConnectionAllowed;
    private CONNECTIONTYPE eConnectionType;

    /**
     * Axis bean deserialization creates the object with this no-argument constructor and then
     * fills it through the setters.
     */
    public CNSConnectionInfo() {
    }

    public CNSConnectionInfo(
           boolean bConnectionAllowed,
           CONNECTIONTYPE eConnectionType) {
           this.bConnectionAllowed = bConnectionAllowed;
           this.eConnectionType = eConnectionType;
    }


    /**
     * Gets the bConnectionAllowed value for this CNSConnectionInfo.
     * 
     * @return bConnectionAllowed
     */
    public boolean isBConnectionAllowed() {
        return bConnectionAllowed;
    }


    /**
     * Sets the bConnectionAllowed value for this CNSConnectionInfo.
     * 
     * @param bConnectionAllowed
     */
    public void setBConnectionAllowed(boolean bConnectionAllowed) {
        this.bConnectionAllowed = bConnectionAllowed;
    }


    /**
     * Gets the eConnectionType value for this CNSConnectionInfo.
     * 
     * @return eConnectionType
     */
    public CONNECTIONTYPE getEConnectionType() {
        return eConnectionType;
    }


    /**
     * Sets the eConnectionType value for this CNSConnectionInfo.
     * 
     * @param eConnectionType
     */
    public void setEConnectionType(CONNECTIONTYPE eConnectionType) {
        this.eConnectionType = eConnectionType;
    }

    /**
     * Holds the object currently being compared while equals runs, and is null otherwise; a nested
     * call on this instance then answers from the marker instead of comparing again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // A null argument fails the instanceof test, so null returns false here before any field
        // is read.
        if (!(obj instanceof CNSConnectionInfo)) return false;
        CNSConnectionInfo other = (CNSConnectionInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during a comparison in progress returns true only when it is against the same
        // object that started it.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null connection type matches only another null type; otherwise the type's own equals
        // decides.
        _equals = true && 
            this.bConnectionAllowed == other.isBConnectionAllowed() &&
            ((this.eConnectionType==null && other.getEConnectionType()==null) || 
             (this.eConnectionType!=null &&
              this.eConnectionType.equals(other.getEConnectionType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Boolean hash codes are 1231 for true and 1237 for false, so an allowed connection with a
        // null type hashes to 1 + 1231 = 1232.
        _hashCode += (isBConnectionAllowed() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getEConnectionType() != null) {
            _hashCode += getEConnectionType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSConnectionInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-ConnectionInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The field names are the bean property names that come from the accessors;
        // isBConnectionAllowed keeps its leading capitals under the JavaBeans naming rule, so
        // renaming an accessor breaks this mapping.
        elemField.setFieldName("BConnectionAllowed");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bConnectionAllowed"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("EConnectionType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "eConnectionType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CONNECTION-TYPE"));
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
        // Each call builds a new serializer around the shared type description, which the static
        // block has already filled because class initialisation runs before any static method.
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
