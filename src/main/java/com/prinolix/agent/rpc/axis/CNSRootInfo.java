/*
 * Holds two raw byte arrays, a name and an icon, as a serializable bean that Apache Axis carries
 * in SOAP messages as the CNS-RootInfo XML type. Equality and hashing work on the contents of the
 * arrays, not on array identity. Each of them uses a per-instance guard field, under the object's
 * lock, to stop re-entrant recursion. A static type description is filled once at class load and
 * maps each bean property to a base64Binary element. The serializer and deserializer factories
 * hand that same description to the Axis bean serializer and deserializer they build.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The root of the file tree; the name is a UTF-8 path.
 */
public class CNSRootInfo  implements java.io.Serializable {
    /**
     * The array reference is stored without a copy, so later writes through the caller's array
     * show up here and change the results of equals and hashCode.
     */
    private byte[] mSName;
    private byte[] rootIcon;

    /**
     * Leaves both arrays null until setters or Axis bean deserialization fill them, which needs
     * this no-argument form.
     */
    public CNSRootInfo() {
    }

    public CNSRootInfo(
           byte[] mSName,
           byte[] rootIcon) {
           this.mSName = mSName;
           this.rootIcon = rootIcon;
    }


    /**
     * Gets the mSName value for this CNSRootInfo.
     * 
     * @return mSName
     */
    public byte[] getMSName() {
        return mSName;
    }


    /**
     * Sets the mSName value for this CNSRootInfo.
     * 
     * @param mSName
     */
    public void setMSName(byte[] mSName) {
        this.mSName = mSName;
    }


    /**
     * Gets the rootIcon value for this CNSRootInfo.
     * 
     * @return rootIcon
     */
    public byte[] getRootIcon() {
        return rootIcon;
    }


    /**
     * Sets the rootIcon value for this CNSRootInfo.
     * 
     * @param rootIcon
     */
    public void setRootIcon(byte[] rootIcon) {
        this.rootIcon = rootIcon;
    }

    /**
     * Set to the object under comparison while equals runs. A nested call that reaches this
     * instance again returns true only for that same object, which ends a cycle instead of
     * recursing. Both methods are synchronized and Java locks are reentrant, so only the same
     * thread sees the flag mid-call.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSRootInfo)) return false;
        CNSRootInfo other = (CNSRootInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares byte by byte, so two beans with separately built but identical
        // arrays are equal. A null array matches only a null array, and null against an empty
        // array is unequal.
        _equals = true && 
            ((this.mSName==null && other.getMSName()==null) || 
             (this.mSName!=null &&
              java.util.Arrays.equals(this.mSName, other.getMSName()))) &&
            ((this.rootIcon==null && other.getRootIcon()==null) || 
             (this.rootIcon!=null &&
              java.util.Arrays.equals(this.rootIcon, other.getRootIcon())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode call in progress. A re-entrant call on this instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each element's Byte hash, which is the signed byte value. A name of
        // {1, -2} with a null icon gives 1 + 1 - 2 = 0. Null and empty arrays both add nothing, so
        // they hash alike even though equals tells them apart.
        int _hashCode = 1;
        if (getMSName() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMSName());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMSName(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRootIcon() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRootIcon());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRootIcon(), i);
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
        new org.apache.axis.description.TypeDesc(CNSRootInfo.class, true);

    static {
        // The typeDesc initializer comes before this block in the class text, so it has already
        // run and the description exists when fields are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-RootInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // MSName is the property name that bean introspection derives from getMSName, keeping both
        // leading capitals. The XML name m-sName is set separately, so the accessors and this
        // entry have to change together.
        elemField.setFieldName("MSName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("rootIcon");
        elemField.setXmlName(new javax.xml.namespace.QName("", "rootIcon"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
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
        // Builds a new serializer on every call, and all of them share the one static description.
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
