/*
 * Reports a file count and a byte total as a serializable Axis bean of the CNS-SelectionStatus XML
 * type. It uses Axis unsigned wrappers so the values map to xsd:unsignedInt and xsd:unsignedLong.
 * Both fields are plain references with no checks. Equality and hashing go field by field, with
 * the same per-instance re-entry guards as the sibling beans. The static type description feeds
 * the bean serializer and deserializer that the factory methods return.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * Number and size (bytes) of the selected files.
 */
public class CNSSelectionStatus  implements java.io.Serializable {
    /**
     * An Axis unsigned 32-bit wrapper, so counts up to 4294967295 fit, above the range of a Java
     * int.
     */
    private UnsignedInt nFilesSelected;
    /**
     * An Axis unsigned 64-bit wrapper covering the xsd:unsignedLong range, which goes beyond a
     * signed long.
     */
    private UnsignedLong nSizeSelected;

    /**
     * Both fields stay null until setters or Axis bean deserialization set them.
     */
    public CNSSelectionStatus() {
    }

    public CNSSelectionStatus(
           UnsignedInt nFilesSelected,
           UnsignedLong nSizeSelected) {
           this.nFilesSelected = nFilesSelected;
           this.nSizeSelected = nSizeSelected;
    }


    /**
     * Gets the nFilesSelected value for this CNSSelectionStatus.
     * 
     * @return nFilesSelected
     */
    public UnsignedInt getNFilesSelected() {
        return nFilesSelected;
    }


    /**
     * Sets the nFilesSelected value for this CNSSelectionStatus.
     * 
     * @param nFilesSelected
     */
    public void setNFilesSelected(UnsignedInt nFilesSelected) {
        this.nFilesSelected = nFilesSelected;
    }


    /**
     * Gets the nSizeSelected value for this CNSSelectionStatus.
     * 
     * @return nSizeSelected
     */
    public UnsignedLong getNSizeSelected() {
        return nSizeSelected;
    }


    /**
     * Sets the nSizeSelected value for this CNSSelectionStatus.
     * 
     * @param nSizeSelected
     */
    public void setNSizeSelected(UnsignedLong nSizeSelected) {
        this.nSizeSelected = nSizeSelected;
    }

    /**
     * Per-instance re-entry guard. A nested equals on this instance during a comparison returns
     * identity with the object being compared.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSSelectionStatus)) return false;
        CNSSelectionStatus other = (CNSSelectionStatus) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null, or when this side's value accepts the
        // other's through equals. A null here against a value there is a mismatch.
        _equals = true && 
            ((this.nFilesSelected==null && other.getNFilesSelected()==null) || 
             (this.nFilesSelected!=null &&
              this.nFilesSelected.equals(other.getNFilesSelected()))) &&
            ((this.nSizeSelected==null && other.getNSizeSelected()==null) || 
             (this.nSizeSelected!=null &&
              this.nSizeSelected.equals(other.getNSizeSelected())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so a bean with both fields null hashes
        // to 1.
        int _hashCode = 1;
        if (getNFilesSelected() != null) {
            _hashCode += getNFilesSelected().hashCode();
        }
        if (getNSizeSelected() != null) {
            _hashCode += getNSizeSelected().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSSelectionStatus.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-SelectionStatus"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // NFilesSelected and NSizeSelected are the property names derived from getters whose
        // second letter is upper-case. The XML names keep the lower-case n.
        elemField.setFieldName("NFilesSelected");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nFilesSelected"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NSizeSelected");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nSizeSelected"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedLong"));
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
        // Each call returns a new serializer tied to the shared static description.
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
