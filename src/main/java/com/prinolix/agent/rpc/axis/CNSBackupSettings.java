/*
 * A two-field bean carrying a backup type and a backup mode across the web-service boundary. Axis
 * serialises it through BeanSerializer and BeanDeserializer using the static TypeDesc, which maps
 * each field to an unqualified, non-nillable XML element. equals and hashCode are synchronized and
 * use instance flags to cut off re-entrant calls on object graphs that refer back to themselves.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Communication structure that lets you specify backup settings.
 */
public class CNSBackupSettings  implements java.io.Serializable {
    /* The backup type. */
    private BACKUPTYPE backupType;
    /* The backup mode. */
    private BACKUPMODE backupMode;

    public CNSBackupSettings() {
    }

    public CNSBackupSettings(
           BACKUPTYPE backupType,
           BACKUPMODE backupMode) {
           this.backupType = backupType;
           this.backupMode = backupMode;
    }


    /**
     * Gets the backupType value for this CNSBackupSettings.
     * 
     * @return backupType   * The backup type.
     */
    public BACKUPTYPE getBackupType() {
        return backupType;
    }


    /**
     * Sets the backupType value for this CNSBackupSettings.
     * 
     * @param backupType   * The backup type.
     */
    public void setBackupType(BACKUPTYPE backupType) {
        this.backupType = backupType;
    }


    /**
     * Gets the backupMode value for this CNSBackupSettings.
     * 
     * @return backupMode   * The backup mode.
     */
    public BACKUPMODE getBackupMode() {
        return backupMode;
    }


    /**
     * Sets the backupMode value for this CNSBackupSettings.
     * 
     * @param backupMode   * The backup mode.
     */
    public void setBackupMode(BACKUPMODE backupMode) {
        this.backupMode = backupMode;
    }

    /**
     * Holds the object currently being compared. A nested equals call made during that comparison
     * returns whether it is the same object instead of recursing again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSBackupSettings)) return false;
        CNSBackupSettings other = (CNSBackupSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or when this side's value equals the
        // other's.
        _equals = true && 
            ((this.backupType==null && other.getBackupType()==null) || 
             (this.backupType!=null &&
              this.backupType.equals(other.getBackupType()))) &&
            ((this.backupMode==null && other.getBackupMode()==null) || 
             (this.backupMode!=null &&
              this.backupMode.equals(other.getBackupMode())));
        // Cleared before returning so the next comparison starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call during an ongoing hash returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash; with both fields null the result is 1.
        int _hashCode = 1;
        if (getBackupType() != null) {
            _hashCode += getBackupType().hashCode();
        }
        if (getBackupMode() != null) {
            _hashCode += getBackupMode().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSBackupSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-BackupSettings"));
        // Each ElementDesc maps a Java field to an unqualified XML element with its schema type;
        // non-nillable means a null field is not sent as an explicit nil.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("backupType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "backupType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-TYPE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("backupMode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "backupMode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-MODE"));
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
        // The bean serializer walks the fields described in typeDesc, so a new field needs a
        // matching ElementDesc in the static block.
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
