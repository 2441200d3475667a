/*
 * Carries whether a search succeeded, plus a path as raw bytes, as an Axis bean. The static block
 * describes both values in the shared TypeDesc that the serializer factories pass on. equals and
 * hashCode go by the path's bytes, not by the array reference.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Result of a search in the file tree; the path is a UTF-8 full path.
 */
public class CNSFindResult  implements java.io.Serializable {
    private boolean found;
    /**
     * The path is kept as the very array handed to the constructor or setter, with no copy, so a
     * caller who changes that array later also changes this object's equality and hash.
     */
    private byte[] path;

    public CNSFindResult() {
    }

    public CNSFindResult(
           boolean found,
           byte[] path) {
           this.found = found;
           this.path = path;
    }


    /**
     * Gets the found value for this CNSFindResult.
     * 
     * @return found
     */
    public boolean isFound() {
        return found;
    }


    /**
     * Sets the found value for this CNSFindResult.
     * 
     * @param found
     */
    public void setFound(boolean found) {
        this.found = found;
    }


    /**
     * Gets the path value for this CNSFindResult.
     * 
     * @return path
     */
    public byte[] getPath() {
        return path;
    }


    /**
     * Sets the path value for this CNSFindResult.
     * 
     * @param path
     */
    public void setPath(byte[] path) {
        this.path = path;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSFindResult)) return false;
        CNSFindResult other = (CNSFindResult) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // found must match, and both paths must be null or hold the same bytes in the same order
        // under Arrays.equals. A null path on one side only gives false.
        _equals = true && 
            this.found == other.isFound() &&
            ((this.path==null && other.getPath()==null) || 
             (this.path!=null &&
              java.util.Arrays.equals(this.path, other.getPath())));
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
        // Adds the boolean's standard hash, which is 1231 for true and 1237 for false.
        _hashCode += (isFound() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getPath() != null) {
            // Reflection boxes each byte into a Byte whose hash is its signed value, so the loop
            // sums the bytes. For example, found false with path bytes 0x61 0xC3 gives 1 + 1237 +
            // 97 + (-61) = 1274.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPath());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPath(), i);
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
        new org.apache.axis.description.TypeDesc(CNSFindResult.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-FindResult"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("found");
        elemField.setXmlName(new javax.xml.namespace.QName("", "found"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("path");
        elemField.setXmlName(new javax.xml.namespace.QName("", "path"));
        // base64Binary lets the byte array travel as base64 text, so any byte values arrive
        // unchanged.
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
        // Each call returns a fresh serializer, and every one of them reads the one static
        // typeDesc.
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
