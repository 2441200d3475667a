/*
 * Holds a single account-level flag, whether internal diagnostics are shown, as a Java bean that
 * Axis serializes as the CNS-AccountSpecificSettings XML type. The static type descriptor lists
 * that one field. The serializer and deserializer factories hand the descriptor to Axis bean
 * codecs, which use it to map the field to and from XML.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Settings that apply to the registered account only.
 */
public class CNSAccountSpecificSettings  implements java.io.Serializable {
    private boolean showInternalDiagnostics;

    public CNSAccountSpecificSettings() {
    }

    public CNSAccountSpecificSettings(
           boolean showInternalDiagnostics) {
           this.showInternalDiagnostics = showInternalDiagnostics;
    }


    /**
     * Gets the showInternalDiagnostics value for this CNSAccountSpecificSettings.
     * 
     * @return showInternalDiagnostics
     */
    public boolean isShowInternalDiagnostics() {
        return showInternalDiagnostics;
    }


    /**
     * Sets the showInternalDiagnostics value for this CNSAccountSpecificSettings.
     * 
     * @param showInternalDiagnostics
     */
    public void setShowInternalDiagnostics(boolean showInternalDiagnostics) {
        this.showInternalDiagnostics = showInternalDiagnostics;
    }

    /**
     * Holds the object under comparison while equals runs; a re-entrant call during that time
     * returns only whether its argument is that same object, so comparisons over cyclic references
     * end instead of recursing.
     */
    private Object __equalsCalc = null;
    /**
     * Synchronized because the marker fields are per-instance state shared by all callers.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSAccountSpecificSettings)) return false;
        CNSAccountSpecificSettings other = (CNSAccountSpecificSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            this.showInternalDiagnostics == other.isShowInternalDiagnostics();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashCode so that a re-entrant call returns 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so the result is 1232 when
        // diagnostics are shown and 1238 otherwise.
        _hashCode += (isShowInternalDiagnostics() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSAccountSpecificSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-AccountSpecificSettings"));
        // Declares the one element, in no namespace, as a non-nillable xsd:boolean.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("showInternalDiagnostics");
        elemField.setXmlName(new javax.xml.namespace.QName("", "showInternalDiagnostics"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is ignored; the descriptor ties the bean field to its XML element.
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
