/*
 * Carries five independent boolean permission flags and maps them to the XML type
 * CNS-PermissionSettings for Apache Axis. A static block builds one TypeDesc when the class is
 * initialized, listing each flag's Java property, XML element name and xsd:boolean type.
 * getSerializer and getDeserializer pass that shared description to Axis bean serializers and
 * deserializers, which use the getters, setters and no-argument constructor. equals compares all
 * five flags and hashCode sums their Boolean hashes. Each of the two uses a per-instance flag, so
 * a re-entrant call on the same instance returns at once.
 */
package com.prinolix.agent.rpc.axis;

/**
 * What the user is allowed to change.
 */
public class CNSPermissionSettings  implements java.io.Serializable {
    /**
     * Primitive flags, so a fresh instance from the no-argument constructor reports every
     * permission as false until a setter or the deserializer changes it.
     */
    private boolean allowEditBackupSchedule;
    private boolean allowEditBackupSet;
    private boolean allowEditDialupPermissions;
    private boolean allowAutomaticBackupOverDialup;
    private boolean allowManualBackupOverDialup;

    public CNSPermissionSettings() {
    }

    /**
     * All five arguments are boolean and are taken by position in field order, so swapping two of
     * them still compiles and sets the wrong permission.
     */
    public CNSPermissionSettings(
           boolean allowEditBackupSchedule,
           boolean allowEditBackupSet,
           boolean allowEditDialupPermissions,
           boolean allowAutomaticBackupOverDialup,
           boolean allowManualBackupOverDialup) {
           this.allowEditBackupSchedule = allowEditBackupSchedule;
           this.allowEditBackupSet = allowEditBackupSet;
           this.allowEditDialupPermissions = allowEditDialupPermissions;
           this.allowAutomaticBackupOverDialup = allowAutomaticBackupOverDialup;
           this.allowManualBackupOverDialup = allowManualBackupOverDialup;
    }


    /**
     * Gets the allowEditBackupSchedule value for this CNSPermissionSettings.
     * 
     * @return allowEditBackupSchedule
     */
    public boolean isAllowEditBackupSchedule() {
        return allowEditBackupSchedule;
    }


    /**
     * Sets the allowEditBackupSchedule value for this CNSPermissionSettings.
     * 
     * @param allowEditBackupSchedule
     */
    public void setAllowEditBackupSchedule(boolean allowEditBackupSchedule) {
        this.allowEditBackupSchedule = allowEditBackupSchedule;
    }


    /**
     * Gets the allowEditBackupSet value for this CNSPermissionSettings.
     * 
     * @return allowEditBackupSet
     */
    public boolean isAllowEditBackupSet() {
        return allowEditBackupSet;
    }


    /**
     * Sets the allowEditBackupSet value for this CNSPermissionSettings.
     * 
     * @param allowEditBackupSet
     */
    public void setAllowEditBackupSet(boolean allowEditBackupSet) {
        this.allowEditBackupSet = allowEditBackupSet;
    }


    /**
     * Gets the allowEditDialupPermissions value for this CNSPermissionSettings.
     * 
     * @return allowEditDialupPermissions
     */
    public boolean isAllowEditDialupPermissions() {
        return allowEditDialupPermissions;
    }


    /**
     * Sets the allowEditDialupPermissions value for this CNSPermissionSettings.
     * 
     * @param allowEditDialupPermissions
     */
    public void setAllowEditDialupPermissions(boolean allowEditDialupPermissions) {
        this.allowEditDialupPermissions = allowEditDialupPermissions;
    }


    /**
     * Gets the allowAutomaticBackupOverDialup value for this CNSPermissionSettings.
     * 
     * @return allowAutomaticBackupOverDialup
     */
    public boolean isAllowAutomaticBackupOverDialup() {
        return allowAutomaticBackupOverDialup;
    }


    /**
     * Sets the allowAutomaticBackupOverDialup value for this CNSPermissionSettings.
     * 
     * @param allowAutomaticBackupOverDialup
     */
    public void setAllowAutomaticBackupOverDialup(boolean allowAutomaticBackupOverDialup) {
        this.allowAutomaticBackupOverDialup = allowAutomaticBackupOverDialup;
    }


    /**
     * Gets the allowManualBackupOverDialup value for this CNSPermissionSettings.
     * 
     * @return allowManualBackupOverDialup
     */
    public boolean isAllowManualBackupOverDialup() {
        return allowManualBackupOverDialup;
    }


    /**
     * Sets the allowManualBackupOverDialup value for this CNSPermissionSettings.
     * 
     * @param allowManualBackupOverDialup
     */
    public void setAllowManualBackupOverDialup(boolean allowManualBackupOverDialup) {
        this.allowManualBackupOverDialup = allowManualBackupOverDialup;
    }

    /**
     * Non-null only while equals is running on this instance, where it records the object being
     * compared.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here before anything else
        // runs.
        if (!(obj instanceof CNSPermissionSettings)) return false;
        CNSPermissionSettings other = (CNSPermissionSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this comparison is in progress answers by identity with the
        // object already being compared, rather than starting a new comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each flag is compared with ==, left to right, and the && chain stops at the first
        // mismatch; the other object's values are read through its getters.
        _equals = true && 
            this.allowEditBackupSchedule == other.isAllowEditBackupSchedule() &&
            this.allowEditBackupSet == other.isAllowEditBackupSet() &&
            this.allowEditDialupPermissions == other.isAllowEditDialupPermissions() &&
            this.allowAutomaticBackupOverDialup == other.isAllowAutomaticBackupOverDialup() &&
            this.allowManualBackupOverDialup == other.isAllowManualBackupOverDialup();
        // Cleared so later calls compare the fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 only when hashCode is re-entered on the same instance while the sum below is
        // being built.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Each flag adds 1231 if true or 1237 if false, so for k true flags the result is 1 +
        // 1231k + 1237(5 − k) = 6186 − 6k. That gives 6186 with all false and 6156 with all true.
        // The sum depends only on how many flags are true, not which ones; equals still tells such
        // instances apart.
        _hashCode += (isAllowEditBackupSchedule() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isAllowEditBackupSet() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isAllowEditDialupPermissions() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isAllowAutomaticBackupOverDialup() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isAllowManualBackupOverDialup() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSPermissionSettings.class, true);

    static {
        // Registers the qualified XML type name this bean is written as and read from.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-PermissionSettings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Each ElementDesc ties a Java property name to an unqualified XML element of the same
        // name. The property name must match the is/set method pair, and the XML name is what
        // appears in the message.
        elemField.setFieldName("allowEditBackupSchedule");
        elemField.setXmlName(new javax.xml.namespace.QName("", "allowEditBackupSchedule"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Non-nillable fits a primitive boolean, which cannot be null anyway.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("allowEditBackupSet");
        elemField.setXmlName(new javax.xml.namespace.QName("", "allowEditBackupSet"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("allowEditDialupPermissions");
        elemField.setXmlName(new javax.xml.namespace.QName("", "allowEditDialupPermissions"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("allowAutomaticBackupOverDialup");
        elemField.setXmlName(new javax.xml.namespace.QName("", "allowAutomaticBackupOverDialup"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("allowManualBackupOverDialup");
        elemField.setXmlName(new javax.xml.namespace.QName("", "allowManualBackupOverDialup"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The returned TypeDesc is the single static instance shared by every serializer and
        // deserializer made below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call returns a new BeanSerializer bound to typeDesc, so the
        // five field entries above define the elements it writes.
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
        // Same pattern for reading: a new BeanDeserializer per call, using typeDesc to map
        // incoming elements back onto the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
