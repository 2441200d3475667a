/*
 * Carries five independent boolean flags as a serializable Axis bean of the CNS-SettingsRequest
 * XML type. The no-argument constructor leaves every flag false. A request built that way
 * therefore asks only for the groups whose setters were later called with true. equals compares
 * all five flags, and hashCode sums the standard Boolean hashes, under the same re-entry guards as
 * the sibling beans. The static type description maps each flag to an xsd:boolean element for the
 * Axis bean serializer and deserializer.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Which groups of settings to return.
 */
public class CNSSettingsRequest  implements java.io.Serializable {
    /**
     * Primitive flags cannot be null, so every field always has a value to serialize.
     */
    private boolean accountNum;
    private boolean config;
    private boolean fileSet;
    private boolean lastBackup;
    private boolean registrationInfo;

    public CNSSettingsRequest() {
    }

    /**
     * Arguments follow field order. Swapping two of them changes which group is requested without
     * any compile-time warning, since all five share one type.
     */
    public CNSSettingsRequest(
           boolean accountNum,
           boolean config,
           boolean fileSet,
           boolean lastBackup,
           boolean registrationInfo) {
           this.accountNum = accountNum;
           this.config = config;
           this.fileSet = fileSet;
           this.lastBackup = lastBackup;
           this.registrationInfo = registrationInfo;
    }


    /**
     * Gets the accountNum value for this CNSSettingsRequest.
     * 
     * @return accountNum
     */
    public boolean isAccountNum() {
        // Bean introspection accepts the is prefix as the getter for a boolean property. That
        // yields the property names accountNum, config and so on, which the type description below
        // registers.
        return accountNum;
    }


    /**
     * Sets the accountNum value for this CNSSettingsRequest.
     * 
     * @param accountNum
     */
    public void setAccountNum(boolean accountNum) {
        this.accountNum = accountNum;
    }


    /**
     * Gets the config value for this CNSSettingsRequest.
     * 
     * @return config
     */
    public boolean isConfig() {
        return config;
    }


    /**
     * Sets the config value for this CNSSettingsRequest.
     * 
     * @param config
     */
    public void setConfig(boolean config) {
        this.config = config;
    }


    /**
     * Gets the fileSet value for this CNSSettingsRequest.
     * 
     * @return fileSet
     */
    public boolean isFileSet() {
        return fileSet;
    }


    /**
     * Sets the fileSet value for this CNSSettingsRequest.
     * 
     * @param fileSet
     */
    public void setFileSet(boolean fileSet) {
        this.fileSet = fileSet;
    }


    /**
     * Gets the lastBackup value for this CNSSettingsRequest.
     * 
     * @return lastBackup
     */
    public boolean isLastBackup() {
        return lastBackup;
    }


    /**
     * Sets the lastBackup value for this CNSSettingsRequest.
     * 
     * @param lastBackup
     */
    public void setLastBackup(boolean lastBackup) {
        this.lastBackup = lastBackup;
    }


    /**
     * Gets the registrationInfo value for this CNSSettingsRequest.
     * 
     * @return registrationInfo
     */
    public boolean isRegistrationInfo() {
        return registrationInfo;
    }


    /**
     * Sets the registrationInfo value for this CNSSettingsRequest.
     * 
     * @param registrationInfo
     */
    public void setRegistrationInfo(boolean registrationInfo) {
        this.registrationInfo = registrationInfo;
    }

    /**
     * Per-instance re-entry guard matching the sibling beans. With only primitive fields, no
     * nested call can reach it here.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSSettingsRequest)) return false;
        CNSSettingsRequest other = (CNSSettingsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // With primitive fields, each flag is compared with plain ==, and no null cases arise.
        _equals = true && 
            this.accountNum == other.isAccountNum() &&
            this.config == other.isConfig() &&
            this.fileSet == other.isFileSet() &&
            this.lastBackup == other.isLastBackup() &&
            this.registrationInfo == other.isRegistrationInfo();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. All flags true gives 1 + 5*1231 =
        // 6156, and all false gives 1 + 5*1237 = 6186.
        int _hashCode = 1;
        // Only the count of true flags affects the sum. Any request with exactly two flags set
        // hashes to 1 + 2*1231 + 3*1237 = 6174, whichever two they are.
        _hashCode += (isAccountNum() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isConfig() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isFileSet() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isLastBackup() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isRegistrationInfo() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSSettingsRequest.class, true);

    static {
        // The typeDesc initializer precedes this block in the class text, so the description
        // exists when these elements are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-SettingsRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("accountNum");
        elemField.setXmlName(new javax.xml.namespace.QName("", "accountNum"));
        // Every element is xsd:boolean and non-nillable, matching primitive fields that have no
        // null to send.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("config");
        elemField.setXmlName(new javax.xml.namespace.QName("", "config"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileSet");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fileSet"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastBackup");
        elemField.setXmlName(new javax.xml.namespace.QName("", "lastBackup"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registrationInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registrationInfo"));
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
        // Returns a new serializer that writes the five flags as the description lists them.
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
