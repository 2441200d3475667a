/*
 * Describes one local drive by a spec string, a name and a system-drive flag, and carries it
 * between Java and XML as the CNS-LocalDriveInfo type through Apache Axis bean serialization. The
 * static TypeDesc maps the three properties to unqualified elements: two strings and one xsd
 * boolean. The serializer and deserializer factories both hand that TypeDesc to Axis bean
 * handlers. equals and hashCode are synchronized and guard against reentry with per-instance
 * state.
 */
package com.prinolix.agent.rpc.axis;

/**
 * A local drive.
 */
public class CNSLocalDriveInfo  implements java.io.Serializable {
    private String driveSpec;
    private String driveName;
    /**
     * Primitive, so the no-argument constructor leaves it false and it can never be null on the
     * Java side.
     */
    private boolean systemDrive;

    public CNSLocalDriveInfo() {
    }

    /**
     * Stores all three values as given; either string may be null.
     */
    public CNSLocalDriveInfo(
           String driveSpec,
           String driveName,
           boolean systemDrive) {
           this.driveSpec = driveSpec;
           this.driveName = driveName;
           this.systemDrive = systemDrive;
    }


    /**
     * Gets the driveSpec value for this CNSLocalDriveInfo.
     * 
     * @return driveSpec
     */
    public String getDriveSpec() {
        return driveSpec;
    }


    /**
     * Sets the driveSpec value for this CNSLocalDriveInfo.
     * 
     * @param driveSpec
     */
    public void setDriveSpec(String driveSpec) {
        this.driveSpec = driveSpec;
    }


    /**
     * Gets the driveName value for this CNSLocalDriveInfo.
     * 
     * @return driveName
     */
    public String getDriveName() {
        return driveName;
    }


    /**
     * Sets the driveName value for this CNSLocalDriveInfo.
     * 
     * @param driveName
     */
    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }


    /**
     * Gets the systemDrive value for this CNSLocalDriveInfo.
     * 
     * @return systemDrive
     */
    public boolean isSystemDrive() {
        // For a boolean property named systemDrive, JavaBeans introspection pairs this is-prefixed
        // getter with setSystemDrive.
        return systemDrive;
    }


    /**
     * Sets the systemDrive value for this CNSLocalDriveInfo.
     * 
     * @param systemDrive
     */
    public void setSystemDrive(boolean systemDrive) {
        this.systemDrive = systemDrive;
    }

    /**
     * Holds the object being compared while equals runs. A reentrant equals on this instance then
     * answers by identity with that object instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSLocalDriveInfo)) return false;
        CNSLocalDriveInfo other = (CNSLocalDriveInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Strings match when both are null or both are equal. The flag is compared by value, so
        // two drives that differ only in systemDrive are unequal.
        _equals = true && 
            ((this.driveSpec==null && other.getDriveSpec()==null) || 
             (this.driveSpec!=null &&
              this.driveSpec.equals(other.getDriveSpec()))) &&
            ((this.driveName==null && other.getDriveName()==null) || 
             (this.driveName!=null &&
              this.driveName.equals(other.getDriveName()))) &&
            this.systemDrive == other.isSystemDrive();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a reentrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getDriveSpec() != null) {
            _hashCode += getDriveSpec().hashCode();
        }
        if (getDriveName() != null) {
            _hashCode += getDriveName().hashCode();
        }
        // Boxes the flag to use Boolean's hash, which by its documented contract is 1231 for true
        // and 1237 for false. A drive with both strings null and systemDrive true hashes to 1 +
        // 1231 = 1232.
        _hashCode += (isSystemDrive() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSLocalDriveInfo.class, true);

    static {
        // Names the XML type CNS-LocalDriveInfo in the service's WSDL namespace; each element name
        // matches its Java property name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-LocalDriveInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("driveSpec");
        elemField.setXmlName(new javax.xml.namespace.QName("", "driveSpec"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("driveName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "driveName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemDrive");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemDrive"));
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
        // Ignores mechType and returns a new BeanSerializer on each call, all of them sharing this
        // class's TypeDesc.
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
        // Returns a new BeanDeserializer on each call, using the same TypeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
