/*
 * Holds two display switches in a bean that Axis maps to the CNS-BackupPromptSettings XML type:
 * whether a tray icon is shown and whether scheduled backups raise a notification. Both are
 * primitive booleans, so an instance made with the no-argument constructor starts with both false.
 * The static descriptor maps each flag to an unqualified, non-nillable xsd:boolean element, and
 * the serializer and deserializer factories hand that descriptor to Axis bean codecs.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Tray icon and backup prompt settings.
 */
public class CNSBackupPromptSettings  implements java.io.Serializable {
    private boolean showTrayIcon;
    private boolean showScheduledBackupNotification;

    public CNSBackupPromptSettings() {
    }

    public CNSBackupPromptSettings(
           boolean showTrayIcon,
           boolean showScheduledBackupNotification) {
           this.showTrayIcon = showTrayIcon;
           this.showScheduledBackupNotification = showScheduledBackupNotification;
    }


    /**
     * Gets the showTrayIcon value for this CNSBackupPromptSettings.
     * 
     * @return showTrayIcon
     */
    public boolean isShowTrayIcon() {
        return showTrayIcon;
    }


    /**
     * Sets the showTrayIcon value for this CNSBackupPromptSettings.
     * 
     * @param showTrayIcon
     */
    public void setShowTrayIcon(boolean showTrayIcon) {
        this.showTrayIcon = showTrayIcon;
    }


    /**
     * Gets the showScheduledBackupNotification value for this CNSBackupPromptSettings.
     * 
     * @return showScheduledBackupNotification
     */
    public boolean isShowScheduledBackupNotification() {
        return showScheduledBackupNotification;
    }


    /**
     * Sets the showScheduledBackupNotification value for this CNSBackupPromptSettings.
     * 
     * @param showScheduledBackupNotification
     */
    public void setShowScheduledBackupNotification(boolean showScheduledBackupNotification) {
        this.showScheduledBackupNotification = showScheduledBackupNotification;
    }

    /**
     * Records the object being compared while equals runs, so that a nested call on this instance
     * returns by identity instead of recursing; it is cleared afterwards.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSBackupPromptSettings)) return false;
        CNSBackupPromptSettings other = (CNSBackupPromptSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal only when both flags match; no null handling is needed because both fields are
        // primitives.
        _equals = true && 
            this.showTrayIcon == other.isShowTrayIcon() &&
            this.showScheduledBackupNotification == other.isShowScheduledBackupNotification();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Shares the instance lock with equals; a re-entrant call sees the flag set and returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus 1231 for each true flag and 1237 for each false one: both true gives
        // 2463, both false gives 2475, and either mixed setting gives 2469, so the two mixed
        // settings hash alike yet remain unequal.
        int _hashCode = 1;
        _hashCode += (isShowTrayIcon() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isShowScheduledBackupNotification() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSBackupPromptSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-BackupPromptSettings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("showTrayIcon");
        elemField.setXmlName(new javax.xml.namespace.QName("", "showTrayIcon"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The element name matches the Java field name exactly, with no namespace.
        elemField.setFieldName("showScheduledBackupNotification");
        elemField.setXmlName(new javax.xml.namespace.QName("", "showScheduledBackupNotification"));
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
        // mechType plays no part in choosing the serializer.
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
        // The deserializer fills the fields using the same descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
