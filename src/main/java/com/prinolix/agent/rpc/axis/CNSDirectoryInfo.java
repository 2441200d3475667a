/*
 * Carries one directory listing between the agent and the SOAP service as the CNS-DirectoryInfo
 * XML type, made of four parallel arrays. The static block describes each array under its XML
 * array type once, at class load. getSerializer and getDeserializer pass that description to Axis
 * bean (de)serializers. equals compares the arrays element by element and hashCode sums element
 * hashes, and both use per-instance marker fields to stop a comparison that loops back to the same
 * object.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The content of one folder. The files index the shared icon and file type tables by id.
 */
public class CNSDirectoryInfo  implements java.io.Serializable {
    private CNSFolderInfo[] folders;
    private CNSFileInfo[] files;
    private String[] fileTypes;
    private byte[][] icons;

    /**
     * Axis bean deserialization needs this no-argument constructor and fills the arrays afterwards
     * through the setters.
     */
    public CNSDirectoryInfo() {
    }

    public CNSDirectoryInfo(
           CNSFolderInfo[] folders,
           CNSFileInfo[] files,
           String[] fileTypes,
           byte[][] icons) {
           this.folders = folders;
           this.files = files;
           this.fileTypes = fileTypes;
           this.icons = icons;
    }


    /**
     * Gets the folders value for this CNSDirectoryInfo.
     * 
     * @return folders
     */
    public CNSFolderInfo[] getFolders() {
        return folders;
    }


    /**
     * Sets the folders value for this CNSDirectoryInfo.
     * 
     * @param folders
     */
    public void setFolders(CNSFolderInfo[] folders) {
        this.folders = folders;
    }


    /**
     * Gets the files value for this CNSDirectoryInfo.
     * 
     * @return files
     */
    public CNSFileInfo[] getFiles() {
        return files;
    }


    /**
     * Sets the files value for this CNSDirectoryInfo.
     * 
     * @param files
     */
    public void setFiles(CNSFileInfo[] files) {
        this.files = files;
    }


    /**
     * Gets the fileTypes value for this CNSDirectoryInfo.
     * 
     * @return fileTypes
     */
    public String[] getFileTypes() {
        return fileTypes;
    }


    /**
     * Sets the fileTypes value for this CNSDirectoryInfo.
     * 
     * @param fileTypes
     */
    public void setFileTypes(String[] fileTypes) {
        this.fileTypes = fileTypes;
    }


    /**
     * Gets the icons value for this CNSDirectoryInfo.
     * 
     * @return icons
     */
    public byte[][] getIcons() {
        return icons;
    }


    /**
     * Sets the icons value for this CNSDirectoryInfo.
     * 
     * @param icons
     */
    public void setIcons(byte[][] icons) {
        this.icons = icons;
    }

    /**
     * Set to the object under comparison for the length of one equals call so that a nested call
     * on this instance returns at once.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSDirectoryInfo)) return false;
        CNSDirectoryInfo other = (CNSDirectoryInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each array must be null on both sides or equal element by element under Arrays.equals,
        // which uses each element's equals, so files are compared with CNSFileInfo.equals. A null
        // array never equals an empty one.
        _equals = true && 
            ((this.folders==null && other.getFolders()==null) || 
             (this.folders!=null &&
              java.util.Arrays.equals(this.folders, other.getFolders()))) &&
            ((this.files==null && other.getFiles()==null) || 
             (this.files!=null &&
              java.util.Arrays.equals(this.files, other.getFiles()))) &&
            ((this.fileTypes==null && other.getFileTypes()==null) || 
             (this.fileTypes!=null &&
              java.util.Arrays.equals(this.fileTypes, other.getFileTypes()))) &&
            ((this.icons==null && other.getIcons()==null) || 
             (this.icons!=null &&
              java.util.Arrays.equals(this.icons, other.getIcons())));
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
        // Every non-null element hash is added, so the sum ignores order: two listings whose
        // folders are swapped hash the same even though equals, which is order-sensitive, calls
        // them different.
        if (getFolders() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFolders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFolders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getFiles() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFiles());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFiles(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getFileTypes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFileTypes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFileTypes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Each element of icons is itself a byte array, so the isArray test skips every one and
        // icons never change the hash; equal objects still get equal hashes because the other
        // arrays decide.
        if (getIcons() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getIcons());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getIcons(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Clearing the marker is needed before returning, or every later call on this instance
        // would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSDirectoryInfo.class, true);

    static {
        // Each field is declared with an XML array type from the service namespace, so the wire
        // form wraps the items in an array element rather than repeating the field element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-DirectoryInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("folders");
        elemField.setXmlName(new javax.xml.namespace.QName("", "folders"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfCNS-FolderInfo"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("files");
        elemField.setXmlName(new javax.xml.namespace.QName("", "files"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfCNS-FileInfo"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileTypes");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fileTypes"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfstring"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("icons");
        elemField.setXmlName(new javax.xml.namespace.QName("", "icons"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfbase64Binary"));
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
        // A new serializer is built per call; all of them share the single static type
        // description.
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
