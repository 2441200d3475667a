/*
 * Carries two yes/no installation settings as a bean Apache Axis can write to XML and read back. A
 * static block registers both as xsd:boolean elements in one shared TypeDesc, which the serializer
 * and deserializer factories pass to Axis. equals compares the two flags directly and hashCode
 * sums their Boolean hashes, with the same re-entrancy flags used by the other bean classes.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Settings of the installation.
 */
public class CNSRegisterInstallSettings  implements java.io.Serializable {
    /**
     * Primitive booleans default to false, so the no-argument constructor yields both settings off
     * and neither can be null.
     */
    private boolean showStartupWizard;
    private boolean postInstallShowAgent;

    public CNSRegisterInstallSettings() {
    }

    public CNSRegisterInstallSettings(
           boolean showStartupWizard,
           boolean postInstallShowAgent) {
           this.showStartupWizard = showStartupWizard;
           this.postInstallShowAgent = postInstallShowAgent;
    }


    /**
     * Gets the showStartupWizard value for this CNSRegisterInstallSettings.
     * 
     * @return showStartupWizard
     */
    public boolean isShowStartupWizard() {
        return showStartupWizard;
    }


    /**
     * Sets the showStartupWizard value for this CNSRegisterInstallSettings.
     * 
     * @param showStartupWizard
     */
    public void setShowStartupWizard(boolean showStartupWizard) {
        this.showStartupWizard = showStartupWizard;
    }


    /**
     * Gets the postInstallShowAgent value for this CNSRegisterInstallSettings.
     * 
     * @return postInstallShowAgent
     */
    public boolean isPostInstallShowAgent() {
        return postInstallShowAgent;
    }


    /**
     * Sets the postInstallShowAgent value for this CNSRegisterInstallSettings.
     * 
     * @param postInstallShowAgent
     */
    public void setPostInstallShowAgent(boolean postInstallShowAgent) {
        this.postInstallShowAgent = postInstallShowAgent;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSRegisterInstallSettings)) return false;
        CNSRegisterInstallSettings other = (CNSRegisterInstallSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Primitive fields need no null handling, so each pair is compared with ==.
        _equals = true && 
            this.showStartupWizard == other.isShowStartupWizard() &&
            this.postInstallShowAgent == other.isPostInstallShowAgent();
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
        // Boolean hashes are 1231 for true and 1237 for false, so both true gives 1+1231+1231=2463
        // and both false gives 2475; one true and one false gives 2469 whichever flag is true.
        _hashCode += (isShowStartupWizard() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isPostInstallShowAgent() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSRegisterInstallSettings.class, true);

    static {
        // Registers the XML type name and maps each flag to an unqualified, non-nillable
        // xsd:boolean element named after the field.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-RegisterInstallSettings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("showStartupWizard");
        elemField.setXmlName(new javax.xml.namespace.QName("", "showStartupWizard"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("postInstallShowAgent");
        elemField.setXmlName(new javax.xml.namespace.QName("", "postInstallShowAgent"));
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
        // Bean serializer over the shared typeDesc; mechType is not used.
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
        // Bean deserializer over the same shared typeDesc; mechType is not used.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
