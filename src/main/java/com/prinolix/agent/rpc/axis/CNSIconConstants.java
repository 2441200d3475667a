/*
 * Holds three icon images as raw bytes and two kind names, and carries them between Java and XML
 * as one complex type through Apache Axis bean serialization. A static TypeDesc maps each Java
 * property to an unqualified XML element, sending byte arrays as base64Binary and names as
 * strings. The serializer and deserializer factories both hand that same TypeDesc to Axis bean
 * handlers. Equality and hashing compare array contents rather than array identity. Both are
 * synchronized on the instance and use per-instance state to cut off reentrant calls.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Default folder and document icons and kind names.
 */
public class CNSIconConstants  implements java.io.Serializable {
    /**
     * Icon fields hold whatever arrays are passed in; nothing here copies them or checks their
     * size or format, and null means the icon is absent.
     */
    private byte[] openFolderIcon;
    private byte[] closedFolderIcon;
    private byte[] documentIcon;
    /**
     * Kind names are plain strings; null is allowed, and equals treats it as equal only to another
     * null.
     */
    private String mSFolderKind;
    private String mSDocumentKind;

    public CNSIconConstants() {
    }

    /**
     * Stores each argument by reference without validation, so any of the five may be null, and
     * later changes to a passed array show through this bean.
     */
    public CNSIconConstants(
           byte[] openFolderIcon,
           byte[] closedFolderIcon,
           byte[] documentIcon,
           String mSFolderKind,
           String mSDocumentKind) {
           this.openFolderIcon = openFolderIcon;
           this.closedFolderIcon = closedFolderIcon;
           this.documentIcon = documentIcon;
           this.mSFolderKind = mSFolderKind;
           this.mSDocumentKind = mSDocumentKind;
    }


    /**
     * Gets the openFolderIcon value for this CNSIconConstants.
     * 
     * @return openFolderIcon
     */
    public byte[] getOpenFolderIcon() {
        // Returns the stored array itself, so a caller that changes its bytes also changes this
        // bean's equals and hashCode results.
        return openFolderIcon;
    }


    /**
     * Sets the openFolderIcon value for this CNSIconConstants.
     * 
     * @param openFolderIcon
     */
    public void setOpenFolderIcon(byte[] openFolderIcon) {
        this.openFolderIcon = openFolderIcon;
    }


    /**
     * Gets the closedFolderIcon value for this CNSIconConstants.
     * 
     * @return closedFolderIcon
     */
    public byte[] getClosedFolderIcon() {
        return closedFolderIcon;
    }


    /**
     * Sets the closedFolderIcon value for this CNSIconConstants.
     * 
     * @param closedFolderIcon
     */
    public void setClosedFolderIcon(byte[] closedFolderIcon) {
        this.closedFolderIcon = closedFolderIcon;
    }


    /**
     * Gets the documentIcon value for this CNSIconConstants.
     * 
     * @return documentIcon
     */
    public byte[] getDocumentIcon() {
        return documentIcon;
    }


    /**
     * Sets the documentIcon value for this CNSIconConstants.
     * 
     * @param documentIcon
     */
    public void setDocumentIcon(byte[] documentIcon) {
        this.documentIcon = documentIcon;
    }


    /**
     * Gets the mSFolderKind value for this CNSIconConstants.
     * 
     * @return mSFolderKind
     */
    public String getMSFolderKind() {
        return mSFolderKind;
    }


    /**
     * Sets the mSFolderKind value for this CNSIconConstants.
     * 
     * @param mSFolderKind
     */
    public void setMSFolderKind(String mSFolderKind) {
        this.mSFolderKind = mSFolderKind;
    }


    /**
     * Gets the mSDocumentKind value for this CNSIconConstants.
     * 
     * @return mSDocumentKind
     */
    public String getMSDocumentKind() {
        return mSDocumentKind;
    }


    /**
     * Sets the mSDocumentKind value for this CNSIconConstants.
     * 
     * @param mSDocumentKind
     */
    public void setMSDocumentKind(String mSDocumentKind) {
        this.mSDocumentKind = mSDocumentKind;
    }

    /**
     * Holds the object under comparison while equals runs. A nested equals call on this instance
     * during that time returns true only for that same object, which stops endless recursion
     * through object cycles.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSIconConstants)) return false;
        CNSIconConstants other = (CNSIconConstants) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the fields are compared and cleared afterwards, so the guard covers only the
        // span of this call.
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null, or when this side is non-null and equal.
        // Byte arrays go through Arrays.equals, so two distinct arrays with the same bytes in the
        // same order are equal, while null against an empty array is not.
        _equals = true && 
            ((this.openFolderIcon==null && other.getOpenFolderIcon()==null) || 
             (this.openFolderIcon!=null &&
              java.util.Arrays.equals(this.openFolderIcon, other.getOpenFolderIcon()))) &&
            ((this.closedFolderIcon==null && other.getClosedFolderIcon()==null) || 
             (this.closedFolderIcon!=null &&
              java.util.Arrays.equals(this.closedFolderIcon, other.getClosedFolderIcon()))) &&
            ((this.documentIcon==null && other.getDocumentIcon()==null) || 
             (this.documentIcon!=null &&
              java.util.Arrays.equals(this.documentIcon, other.getDocumentIcon()))) &&
            ((this.mSFolderKind==null && other.getMSFolderKind()==null) || 
             (this.mSFolderKind!=null &&
              this.mSFolderKind.equals(other.getMSFolderKind()))) &&
            ((this.mSDocumentKind==null && other.getMSDocumentKind()==null) || 
             (this.mSDocumentKind!=null &&
              this.mSDocumentKind.equals(other.getMSDocumentKind())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks that hashCode is in progress on this instance; a reentrant call returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each part, so a bean with all fields null hashes to 1.
        int _hashCode = 1;
        if (getOpenFolderIcon() != null) {
            // Walks the array reflectively and boxes each byte to a Byte, whose hash is its own
            // value, so the bytes are simply summed. An icon of {1, 2, -1} adds 2. Reordered bytes
            // give the same sum, which stays valid because equals still tells such arrays apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getOpenFolderIcon());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getOpenFolderIcon(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getClosedFolderIcon() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getClosedFolderIcon());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getClosedFolderIcon(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDocumentIcon() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDocumentIcon());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDocumentIcon(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // String hashes are added without checks, so the sum may overflow and wrap around, which
        // does no harm to a hash value.
        if (getMSFolderKind() != null) {
            _hashCode += getMSFolderKind().hashCode();
        }
        if (getMSDocumentKind() != null) {
            _hashCode += getMSDocumentKind().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSIconConstants.class, true);

    static {
        // Names the XML type CNS-IconConstants in the service's WSDL namespace, then registers one
        // element description for each of the five properties.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-IconConstants"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("openFolderIcon");
        elemField.setXmlName(new javax.xml.namespace.QName("", "openFolderIcon"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("closedFolderIcon");
        elemField.setXmlName(new javax.xml.namespace.QName("", "closedFolderIcon"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("documentIcon");
        elemField.setXmlName(new javax.xml.namespace.QName("", "documentIcon"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name keeps its two leading capitals because JavaBeans introspection of
        // getMSFolderKind yields the property MSFolderKind. The element name m-sFolderKind is a
        // separate name used only on the wire.
        elemField.setFieldName("MSFolderKind");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sFolderKind"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MSDocumentKind");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sDocumentKind"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single TypeDesc built in the static block; any change made to it affects
        // every serializer and deserializer created afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and builds a new BeanSerializer on each call, driven by the shared
        // TypeDesc for element names and XML types.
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
        // Counterpart of getSerializer: builds a new BeanDeserializer per call, using the same
        // TypeDesc to match incoming elements to setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
