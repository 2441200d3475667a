/*
 * Holds a file path, a file name and a password length as a serializable bean that Apache Axis
 * writes to and reads from a SOAP element. The static block fills one shared TypeDesc that maps
 * each bean property to an XML element. getSerializer and getDeserializer pass that same TypeDesc
 * to Axis's bean serializer and deserializer. equals and hashCode cover all three values, each
 * behind a per-instance flag that stops re-entrant calls.
 */
package com.prinolix.agent.rpc.axis;

/**
 * A password protected mail file.
 */
public class CNSFilePassword  implements java.io.Serializable {
    private String filepath;
    private String filename;
    private int passwordLength;

    /**
     * The no-argument constructor lets Axis create an empty instance and then fill it property by
     * property while reading a message.
     */
    public CNSFilePassword() {
    }

    public CNSFilePassword(
           String filepath,
           String filename,
           int passwordLength) {
           this.filepath = filepath;
           this.filename = filename;
           this.passwordLength = passwordLength;
    }


    /**
     * Gets the filepath value for this CNSFilePassword.
     * 
     * @return filepath
     */
    public String getFilepath() {
        return filepath;
    }


    /**
     * Sets the filepath value for this CNSFilePassword.
     * 
     * @param filepath
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }


    /**
     * Gets the filename value for this CNSFilePassword.
     * 
     * @return filename
     */
    public String getFilename() {
        return filename;
    }


    /**
     * Sets the filename value for this CNSFilePassword.
     * 
     * @param filename
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }


    /**
     * Gets the passwordLength value for this CNSFilePassword.
     * 
     * @return passwordLength
     */
    public int getPasswordLength() {
        return passwordLength;
    }


    /**
     * Sets the passwordLength value for this CNSFilePassword.
     * 
     * @param passwordLength
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    /**
     * Holds the object under comparison while equals runs and is null otherwise. A nested call
     * with that same object returns true instead of recursing, and a nested call with any other
     * object returns false.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSFilePassword)) return false;
        CNSFilePassword other = (CNSFilePassword) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The guard is set before the field comparisons so a re-entrant call sees it, and it is
        // cleared afterwards so the next top-level call compares fields again.
        __equalsCalc = obj;
        boolean _equals;
        // A string matches when both sides are null or both hold equal text, and a null on one
        // side only makes the result false.
        _equals = true && 
            ((this.filepath==null && other.getFilepath()==null) || 
             (this.filepath!=null &&
              this.filepath.equals(other.getFilepath()))) &&
            ((this.filename==null && other.getFilename()==null) || 
             (this.filename!=null &&
              this.filename.equals(other.getFilename()))) &&
            this.passwordLength == other.getPasswordLength();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum starts at 1 and adds each non-null string's hash plus the int. For example, a
        // null filepath, filename "a" (hash 97) and passwordLength 8 give 1 + 97 + 8 = 106, and
        // larger sums wrap on int overflow.
        int _hashCode = 1;
        if (getFilepath() != null) {
            _hashCode += getFilepath().hashCode();
        }
        if (getFilename() != null) {
            _hashCode += getFilename().hashCode();
        }
        _hashCode += getPasswordLength();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSFilePassword.class, true);

    static {
        // This block runs after the typeDesc initializer above it, because Java runs static
        // initializers in text order, so typeDesc is already built here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-FilePassword"));
        // Each ElementDesc ties a bean property name to an unqualified XML element and its schema
        // type. The local variable is reused for each new descriptor once the previous one has
        // been added.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("filepath");
        elemField.setXmlName(new javax.xml.namespace.QName("", "filepath"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("filename");
        elemField.setXmlName(new javax.xml.namespace.QName("", "filename"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("passwordLength");
        elemField.setXmlName(new javax.xml.namespace.QName("", "passwordLength"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // Each call builds a new serializer, and all of them read the one static typeDesc, so
        // element names and XML types come only from the static block.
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
        // The deserializer matches incoming elements against the names in typeDesc, so renaming an
        // element above changes which incoming element fills each property.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
