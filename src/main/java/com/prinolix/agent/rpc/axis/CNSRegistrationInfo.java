/*
 * Holds a community id, a configuration id and an LDAP flag as a bean Apache Axis can serialize
 * and deserialize. A static block describes the three fields as xsd:int, xsd:int and xsd:boolean
 * elements in one shared TypeDesc that both factory methods hand to Axis. equals compares the
 * three primitives directly, and hashCode adds them up from a base of 1 under the same re-entrancy
 * guards as the sibling beans.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Community and configuration of the registered account.
 */
public class CNSRegistrationInfo  implements java.io.Serializable {
    /**
     * Both ids are primitives that default to 0 and the flag defaults to false, so none of the
     * three can be null.
     */
    private int communityId;
    private int configurationId;
    private boolean LDAP;

    public CNSRegistrationInfo() {
    }

    public CNSRegistrationInfo(
           int communityId,
           int configurationId,
           boolean LDAP) {
           this.communityId = communityId;
           this.configurationId = configurationId;
           this.LDAP = LDAP;
    }


    /**
     * Gets the communityId value for this CNSRegistrationInfo.
     * 
     * @return communityId
     */
    public int getCommunityId() {
        return communityId;
    }


    /**
     * Sets the communityId value for this CNSRegistrationInfo.
     * 
     * @param communityId
     */
    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }


    /**
     * Gets the configurationId value for this CNSRegistrationInfo.
     * 
     * @return configurationId
     */
    public int getConfigurationId() {
        return configurationId;
    }


    /**
     * Sets the configurationId value for this CNSRegistrationInfo.
     * 
     * @param configurationId
     */
    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }


    /**
     * Gets the LDAP value for this CNSRegistrationInfo.
     * 
     * @return LDAP
     */
    public boolean isLDAP() {
        return LDAP;
    }


    /**
     * Sets the LDAP value for this CNSRegistrationInfo.
     * 
     * @param LDAP
     */
    public void setLDAP(boolean LDAP) {
        this.LDAP = LDAP;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSRegistrationInfo)) return false;
        CNSRegistrationInfo other = (CNSRegistrationInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All three are primitives, so == decides each, and the chain stops at the first mismatch.
        _equals = true && 
            this.communityId == other.getCommunityId() &&
            this.configurationId == other.getConfigurationId() &&
            this.LDAP == other.isLDAP();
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
        // The ids are added as plain ints: community 5, configuration 7 and LDAP false give
        // 1+5+7+1237=1250. Swapping the two id values gives the same hash, and large ids wrap on
        // overflow.
        _hashCode += getCommunityId();
        _hashCode += getConfigurationId();
        _hashCode += (isLDAP() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSRegistrationInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-RegistrationInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("communityId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "communityId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("configurationId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "configurationId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name LDAP keeps its capitals because JavaBeans property naming leaves a name
        // that starts with two capitals unchanged, matching isLDAP and setLDAP.
        elemField.setFieldName("LDAP");
        elemField.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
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
