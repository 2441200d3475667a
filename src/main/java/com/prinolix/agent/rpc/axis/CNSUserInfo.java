/*
 * Holds one user entry for a SOAP interface served through Apache Axis: two byte arrays, a folder
 * selection state, an unsigned date value and library info. Axis creates instances with the
 * no-argument constructor and fills or reads them through the getter/setter pairs. The static type
 * description maps each property to its XML element and schema type, and getSerializer and
 * getDeserializer hand that description to Axis's bean serializer and deserializer. equals and
 * hashCode compare array contents rather than array references. Both are synchronized because each
 * keeps a per-instance flag that guards against re-entry.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;

public class CNSUserInfo  implements java.io.Serializable {
    /**
     * Described as xsd:base64Binary in the type metadata, so the value travels as raw bytes and no
     * character encoding is applied in this class.
     */
    private byte[] mSPath;
    private byte[] mSDisplayName;
    private FOLDERSELECTEDSTATE mNSelected;
    /**
     * Mapped to xsd:unsignedInt, which ranges from 0 to 4294967295, wider than a Java int can
     * hold.
     */
    private UnsignedInt mMDate;
    private CNSUserLibraryInfo mLibraries;

    /**
     * Axis needs this no-argument constructor to create the bean before filling it through the
     * setters.
     */
    public CNSUserInfo() {
    }

    public CNSUserInfo(
           byte[] mSPath,
           byte[] mSDisplayName,
           FOLDERSELECTEDSTATE mNSelected,
           UnsignedInt mMDate,
           CNSUserLibraryInfo mLibraries) {
           // The arrays are stored by reference, so later changes the caller makes to the passed
           // arrays show up in this object.
           this.mSPath = mSPath;
           this.mSDisplayName = mSDisplayName;
           this.mNSelected = mNSelected;
           this.mMDate = mMDate;
           this.mLibraries = mLibraries;
    }


    /**
     * Gets the mSPath value for this CNSUserInfo.
     * 
     * @return mSPath
     */
    public byte[] getMSPath() {
        // Returns the stored array itself, so a caller that modifies it also changes this object's
        // equals and hashCode results.
        return mSPath;
    }


    /**
     * Sets the mSPath value for this CNSUserInfo.
     * 
     * @param mSPath
     */
    public void setMSPath(byte[] mSPath) {
        this.mSPath = mSPath;
    }


    /**
     * Gets the mSDisplayName value for this CNSUserInfo.
     * 
     * @return mSDisplayName
     */
    public byte[] getMSDisplayName() {
        return mSDisplayName;
    }


    /**
     * Sets the mSDisplayName value for this CNSUserInfo.
     * 
     * @param mSDisplayName
     */
    public void setMSDisplayName(byte[] mSDisplayName) {
        this.mSDisplayName = mSDisplayName;
    }


    /**
     * Gets the mNSelected value for this CNSUserInfo.
     * 
     * @return mNSelected
     */
    public FOLDERSELECTEDSTATE getMNSelected() {
        return mNSelected;
    }


    /**
     * Sets the mNSelected value for this CNSUserInfo.
     * 
     * @param mNSelected
     */
    public void setMNSelected(FOLDERSELECTEDSTATE mNSelected) {
        this.mNSelected = mNSelected;
    }


    /**
     * Gets the mMDate value for this CNSUserInfo.
     * 
     * @return mMDate
     */
    public UnsignedInt getMMDate() {
        return mMDate;
    }


    /**
     * Sets the mMDate value for this CNSUserInfo.
     * 
     * @param mMDate
     */
    public void setMMDate(UnsignedInt mMDate) {
        this.mMDate = mMDate;
    }


    /**
     * Gets the mLibraries value for this CNSUserInfo.
     * 
     * @return mLibraries
     */
    public CNSUserLibraryInfo getMLibraries() {
        return mLibraries;
    }


    /**
     * Sets the mLibraries value for this CNSUserInfo.
     * 
     * @param mLibraries
     */
    public void setMLibraries(CNSUserLibraryInfo mLibraries) {
        this.mLibraries = mLibraries;
    }

    /**
     * Holds the object under comparison while equals runs. If equals is re-entered on this
     * instance meanwhile, for example when nested fields compare back to it, the second call
     * returns true only for that same object instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument already returns false here.
        if (!(obj instanceof CNSUserInfo)) return false;
        CNSUserInfo other = (CNSUserInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null, or when this side is non-null and equal to the
        // other. The byte arrays go through Arrays.equals, so two distinct arrays with the same
        // bytes count as equal, while a null field against a non-null one does not.
        _equals = true && 
            ((this.mSPath==null && other.getMSPath()==null) || 
             (this.mSPath!=null &&
              java.util.Arrays.equals(this.mSPath, other.getMSPath()))) &&
            ((this.mSDisplayName==null && other.getMSDisplayName()==null) || 
             (this.mSDisplayName!=null &&
              java.util.Arrays.equals(this.mSDisplayName, other.getMSDisplayName()))) &&
            ((this.mNSelected==null && other.getMNSelected()==null) || 
             (this.mNSelected!=null &&
              this.mNSelected.equals(other.getMNSelected()))) &&
            ((this.mMDate==null && other.getMMDate()==null) || 
             (this.mMDate!=null &&
              this.mMDate.equals(other.getMMDate()))) &&
            ((this.mLibraries==null && other.getMLibraries()==null) || 
             (this.mLibraries!=null &&
              this.mLibraries.equals(other.getMLibraries())));
        // Clears the guard so the next top-level call does the full field comparison again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call on the same instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Reflection boxes each byte as a Byte whose hash is the byte value itself, so the array
        // adds the sum of its bytes. For example, {1, 2, -1} adds 2, and reordering the bytes
        // leaves the hash unchanged. For a byte array the null and isArray checks never skip an
        // element.
        if (getMSPath() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMSPath());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMSPath(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMSDisplayName() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMSDisplayName());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMSDisplayName(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Starting from 1, each non-null field adds its own hash, so an object with every field
        // null hashes to 1.
        if (getMNSelected() != null) {
            _hashCode += getMNSelected().hashCode();
        }
        if (getMMDate() != null) {
            _hashCode += getMMDate().hashCode();
        }
        if (getMLibraries() != null) {
            _hashCode += getMLibraries().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSUserInfo.class, true);

    static {
        // Names the XML type this class binds to. The descriptors below pair each bean property,
        // named as its getter without "get", with an unqualified hyphenated element name and a
        // schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-UserInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MSPath");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sPath"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MSDisplayName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sDisplayName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNSelected");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nSelected"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FOLDER-SELECTED-STATE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MMDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-mDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MLibraries");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-libraries"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-UserLibraryInfo"));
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
        // Builds a new BeanSerializer on each call, driven by typeDesc so that properties are
        // written under their hyphenated element names. mechType is not used.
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
        // Counterpart of getSerializer: the BeanDeserializer uses typeDesc to match incoming
        // elements to the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
