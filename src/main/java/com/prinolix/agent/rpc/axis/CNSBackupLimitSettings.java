/*
 * Groups the size-limit options for the backup selection into a bean that Axis carries as the
 * CNS-BackupLimitSettings XML type: a limit in megabytes, a threshold percentage and a flag for
 * whether the limit applies. The static descriptor maps the three fields to unqualified elements
 * typed xsd:unsignedInt, xsd:short and xsd:boolean. The factories give Axis bean codecs built on
 * that descriptor. Values are stored as given, and nothing here relates them to one another.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;

/**
 * Size limit of the backup selection.
 */
public class CNSBackupLimitSettings  implements java.io.Serializable {
    /**
     * UnsignedInt covers 0 to 4294967295 megabytes; the field is null after the no-argument
     * constructor until it is set.
     */
    private UnsignedInt limitInMB;
    /**
     * Holds any short, from -32768 to 32767, matching xsd:short.
     */
    private short backupThresholdInPercent;
    private boolean useSizeLimit;

    public CNSBackupLimitSettings() {
    }

    /**
     * Stores the three arguments as given; a null limitInMB is accepted.
     */
    public CNSBackupLimitSettings(
           UnsignedInt limitInMB,
           short backupThresholdInPercent,
           boolean useSizeLimit) {
           this.limitInMB = limitInMB;
           this.backupThresholdInPercent = backupThresholdInPercent;
           this.useSizeLimit = useSizeLimit;
    }


    /**
     * Gets the limitInMB value for this CNSBackupLimitSettings.
     * 
     * @return limitInMB
     */
    public UnsignedInt getLimitInMB() {
        return limitInMB;
    }


    /**
     * Sets the limitInMB value for this CNSBackupLimitSettings.
     * 
     * @param limitInMB
     */
    public void setLimitInMB(UnsignedInt limitInMB) {
        this.limitInMB = limitInMB;
    }


    /**
     * Gets the backupThresholdInPercent value for this CNSBackupLimitSettings.
     * 
     * @return backupThresholdInPercent
     */
    public short getBackupThresholdInPercent() {
        return backupThresholdInPercent;
    }


    /**
     * Sets the backupThresholdInPercent value for this CNSBackupLimitSettings.
     * 
     * @param backupThresholdInPercent
     */
    public void setBackupThresholdInPercent(short backupThresholdInPercent) {
        this.backupThresholdInPercent = backupThresholdInPercent;
    }


    /**
     * Gets the useSizeLimit value for this CNSBackupLimitSettings.
     * 
     * @return useSizeLimit
     */
    public boolean isUseSizeLimit() {
        return useSizeLimit;
    }


    /**
     * Sets the useSizeLimit value for this CNSBackupLimitSettings.
     * 
     * @param useSizeLimit
     */
    public void setUseSizeLimit(boolean useSizeLimit) {
        this.useSizeLimit = useSizeLimit;
    }

    /**
     * Holds the argument of an equals call in progress, so that a re-entrant call answers by
     * identity instead of comparing fields again; it is reset to null before returning.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSBackupLimitSettings)) return false;
        CNSBackupLimitSettings other = (CNSBackupLimitSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // limitInMB matches when both are null or when UnsignedInt.equals accepts the other value;
        // the threshold and the flag are compared as primitives.
        _equals = true && 
            ((this.limitInMB==null && other.getLimitInMB()==null) || 
             (this.limitInMB!=null &&
              this.limitInMB.equals(other.getLimitInMB()))) &&
            this.backupThresholdInPercent == other.getBackupThresholdInPercent() &&
            this.useSizeLimit == other.isUseSizeLimit();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized on the same lock as equals, since both use per-instance marker fields.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getLimitInMB() != null) {
            _hashCode += getLimitInMB().hashCode();
        }
        // The short is added as its numeric value: with a null limit, a threshold of 80 and
        // useSizeLimit true, the hash is 1 + 80 + 1231 = 1312, and with the flag false it is 1318.
        _hashCode += getBackupThresholdInPercent();
        _hashCode += (isUseSizeLimit() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSBackupLimitSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-BackupLimitSettings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("limitInMB");
        elemField.setXmlName(new javax.xml.namespace.QName("", "limitInMB"));
        // The limit element is xsd:unsignedInt, the XML counterpart of the UnsignedInt field, and
        // like the other two elements it is declared non-nillable.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("backupThresholdInPercent");
        elemField.setXmlName(new javax.xml.namespace.QName("", "backupThresholdInPercent"));
        // The threshold travels as xsd:short, matching the Java short field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "short"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("useSizeLimit");
        elemField.setXmlName(new javax.xml.namespace.QName("", "useSizeLimit"));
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
        // Both factories leave mechType unused.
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
