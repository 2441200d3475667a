/*
 * Carries the list of backups as an array of CNSBackupDateStatus entries, which Axis serializes as
 * one dateArray element of the ArrayOfCNS-BackupDateStatus type. Comparison and hashing walk the
 * array element by element.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The backups in the vault.
 */
public class CNSBackupDates  implements java.io.Serializable {
    private CNSBackupDateStatus[] dateArray;

    public CNSBackupDates() {
    }

    public CNSBackupDates(
           CNSBackupDateStatus[] dateArray) {
           // Keeps the caller's array reference rather than a copy, so later changes to that array
           // show through getDateArray.
           this.dateArray = dateArray;
    }


    /**
     * Gets the dateArray value for this CNSBackupDates.
     * 
     * @return dateArray
     */
    public CNSBackupDateStatus[] getDateArray() {
        return dateArray;
    }


    /**
     * Sets the dateArray value for this CNSBackupDates.
     * 
     * @param dateArray
     */
    public void setDateArray(CNSBackupDateStatus[] dateArray) {
        this.dateArray = dateArray;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSBackupDates)) return false;
        CNSBackupDates other = (CNSBackupDates) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires equal length and pairwise equal elements in order, calling
        // CNSBackupDateStatus.equals on each, with null elements matching only null; an empty
        // array equals another empty array but not a null one.
        _equals = true && 
            ((this.dateArray==null && other.getDateArray()==null) || 
             (this.dateArray!=null &&
              java.util.Arrays.equals(this.dateArray, other.getDateArray())));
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
        // Element hashes are summed, skipping nulls and any element that is itself an array, so
        // order does not matter here: a null array and an empty array both give 1, and [a, b]
        // hashes like [b, a].
        if (getDateArray() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDateArray());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDateArray(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSBackupDates.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-BackupDates"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dateArray");
        elemField.setXmlName(new javax.xml.namespace.QName("", "dateArray"));
        // The whole array is described as a single element whose type is declared in the service's
        // WSDL namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfCNS-BackupDateStatus"));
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
        // mechType is ignored; Axis receives the descriptor holding the one array field.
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
