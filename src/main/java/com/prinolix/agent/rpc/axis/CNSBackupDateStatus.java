/*
 * Describes one backup entry as a bean with three fields, date, status and a healable flag, which
 * Axis exchanges as the CNS-BackupDateStatus XML type and which is the element type of the
 * CNSBackupDates list. The static descriptor maps each field to an unqualified, non-nillable
 * element with its XML Schema or WSDL type, and the bean codec factories use that descriptor.
 * equals and hashCode compare and combine all three fields and use per-instance markers to guard
 * against re-entrant calls.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;

/**
 * One backup in the vault: its time (seconds since 1970), its outcome and whether it can be healed from.
 */
public class CNSBackupDateStatus  implements java.io.Serializable {
    /**
     * Axis UnsignedInt holds values from 0 to 4294967295, a wider range than a Java int, matching
     * the xsd:unsignedInt element.
     */
    private UnsignedInt date;
    /**
     * Compared and hashed through BACKUPSTATUS's own equals and hashCode.
     */
    private BACKUPSTATUS status;
    private boolean healable;

    public CNSBackupDateStatus() {
    }

    public CNSBackupDateStatus(
           UnsignedInt date,
           BACKUPSTATUS status,
           boolean healable) {
           this.date = date;
           this.status = status;
           this.healable = healable;
    }


    /**
     * Gets the date value for this CNSBackupDateStatus.
     * 
     * @return date
     */
    public UnsignedInt getDate() {
        return date;
    }


    /**
     * Sets the date value for this CNSBackupDateStatus.
     * 
     * @param date
     */
    public void setDate(UnsignedInt date) {
        this.date = date;
    }


    /**
     * Gets the status value for this CNSBackupDateStatus.
     * 
     * @return status
     */
    public BACKUPSTATUS getStatus() {
        return status;
    }


    /**
     * Sets the status value for this CNSBackupDateStatus.
     * 
     * @param status
     */
    public void setStatus(BACKUPSTATUS status) {
        this.status = status;
    }


    /**
     * Gets the healable value for this CNSBackupDateStatus.
     * 
     * @return healable
     */
    public boolean isHealable() {
        return healable;
    }


    /**
     * Sets the healable value for this CNSBackupDateStatus.
     * 
     * @param healable
     */
    public void setHealable(boolean healable) {
        this.healable = healable;
    }

    /**
     * Non-null only while equals is running on this instance; a nested equals call then returns
     * whether its argument is this same object instead of descending again.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSBackupDateStatus)) return false;
        CNSBackupDateStatus other = (CNSBackupDateStatus) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All three fields must match: date and status match when both are null or when equals on
        // this side's value accepts the other's, and healable must be identical.
        _equals = true && 
            ((this.date==null && other.getDate()==null) || 
             (this.date!=null &&
              this.date.equals(other.getDate()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
            this.healable == other.isHealable();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each part: with a null date and status and healable true
        // it comes to 1 + 1231 = 1232, and with healable false it is 1238.
        int _hashCode = 1;
        if (getDate() != null) {
            _hashCode += getDate().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        _hashCode += (isHealable() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSBackupDateStatus.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-BackupDateStatus"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("date");
        elemField.setXmlName(new javax.xml.namespace.QName("", "date"));
        // The date travels as xsd:unsignedInt, matching the UnsignedInt Java field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        // The status element refers to the BACKUP-STATUS type in the service namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "BACKUP-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("healable");
        elemField.setXmlName(new javax.xml.namespace.QName("", "healable"));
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
        // Both factories ignore mechType.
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
