/*
 * Describes one folder entry as an Axis bean: raw name bytes, lock, selection and deletion flags,
 * a date, a size and two int IDs. The static block builds the shared TypeDesc that maps each bean
 * property to a hyphenated XML element, and the serializer factories hand it to Axis. equals
 * compares every value, with the name compared by content. hashCode sums per-field hashes, using
 * the same re-entrancy guards as the other beans in this package.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * One folder of a folder listing. Names are UTF-8 full paths, dates seconds since 1970.
 */
public class CNSFolderInfo  implements java.io.Serializable {
    /**
     * The name is kept as the array passed in, with no copy, and equality and hashing go by its
     * contents.
     */
    private byte[] mSName;
    private boolean mBLocked;
    private boolean mBContainsLocked;
    /**
     * Both selection fields use the FOLDERSELECTEDSTATE type and are compared through its equals,
     * with null matching only null.
     */
    private FOLDERSELECTEDSTATE mNSelected;
    private FOLDERSELECTEDSTATE mNUnlockedSelected;
    /**
     * These are Axis unsigned wrapper types, compared with their own equals and hashed with their
     * own hashCode. The element types declared below, unsignedInt and unsignedLong, match them.
     */
    private UnsignedInt mMDate;
    private UnsignedLong mNSize;
    /**
     * Plain ints, compared with == and added to the hash as they are.
     */
    private int mNIconID;
    private int mNFileTypeID;
    /**
     * Like the other three flags, it is compared with == and hashed as a Boolean.
     */
    private boolean mBDeleted;
    private boolean mBHasSubFolders;

    /**
     * The empty constructor lets Axis create the bean before it sets each property from a message.
     */
    public CNSFolderInfo() {
    }

    /**
     * Takes every value in field order, and the array and objects are stored as passed, not
     * copied.
     */
    public CNSFolderInfo(
           byte[] mSName,
           boolean mBLocked,
           boolean mBContainsLocked,
           FOLDERSELECTEDSTATE mNSelected,
           FOLDERSELECTEDSTATE mNUnlockedSelected,
           UnsignedInt mMDate,
           UnsignedLong mNSize,
           int mNIconID,
           int mNFileTypeID,
           boolean mBDeleted,
           boolean mBHasSubFolders) {
           this.mSName = mSName;
           this.mBLocked = mBLocked;
           this.mBContainsLocked = mBContainsLocked;
           this.mNSelected = mNSelected;
           this.mNUnlockedSelected = mNUnlockedSelected;
           this.mMDate = mMDate;
           this.mNSize = mNSize;
           this.mNIconID = mNIconID;
           this.mNFileTypeID = mNFileTypeID;
           this.mBDeleted = mBDeleted;
           this.mBHasSubFolders = mBHasSubFolders;
    }


    /**
     * Gets the mSName value for this CNSFolderInfo.
     * 
     * @return mSName
     */
    public byte[] getMSName() {
        return mSName;
    }


    /**
     * Sets the mSName value for this CNSFolderInfo.
     * 
     * @param mSName
     */
    public void setMSName(byte[] mSName) {
        this.mSName = mSName;
    }


    /**
     * Gets the mBLocked value for this CNSFolderInfo.
     * 
     * @return mBLocked
     */
    public boolean isMBLocked() {
        return mBLocked;
    }


    /**
     * Sets the mBLocked value for this CNSFolderInfo.
     * 
     * @param mBLocked
     */
    public void setMBLocked(boolean mBLocked) {
        this.mBLocked = mBLocked;
    }


    /**
     * Gets the mBContainsLocked value for this CNSFolderInfo.
     * 
     * @return mBContainsLocked
     */
    public boolean isMBContainsLocked() {
        return mBContainsLocked;
    }


    /**
     * Sets the mBContainsLocked value for this CNSFolderInfo.
     * 
     * @param mBContainsLocked
     */
    public void setMBContainsLocked(boolean mBContainsLocked) {
        this.mBContainsLocked = mBContainsLocked;
    }


    /**
     * Gets the mNSelected value for this CNSFolderInfo.
     * 
     * @return mNSelected
     */
    public FOLDERSELECTEDSTATE getMNSelected() {
        return mNSelected;
    }


    /**
     * Sets the mNSelected value for this CNSFolderInfo.
     * 
     * @param mNSelected
     */
    public void setMNSelected(FOLDERSELECTEDSTATE mNSelected) {
        this.mNSelected = mNSelected;
    }


    /**
     * Gets the mNUnlockedSelected value for this CNSFolderInfo.
     * 
     * @return mNUnlockedSelected
     */
    public FOLDERSELECTEDSTATE getMNUnlockedSelected() {
        return mNUnlockedSelected;
    }


    /**
     * Sets the mNUnlockedSelected value for this CNSFolderInfo.
     * 
     * @param mNUnlockedSelected
     */
    public void setMNUnlockedSelected(FOLDERSELECTEDSTATE mNUnlockedSelected) {
        this.mNUnlockedSelected = mNUnlockedSelected;
    }


    /**
     * Gets the mMDate value for this CNSFolderInfo.
     * 
     * @return mMDate
     */
    public UnsignedInt getMMDate() {
        return mMDate;
    }


    /**
     * Sets the mMDate value for this CNSFolderInfo.
     * 
     * @param mMDate
     */
    public void setMMDate(UnsignedInt mMDate) {
        this.mMDate = mMDate;
    }


    /**
     * Gets the mNSize value for this CNSFolderInfo.
     * 
     * @return mNSize
     */
    public UnsignedLong getMNSize() {
        return mNSize;
    }


    /**
     * Sets the mNSize value for this CNSFolderInfo.
     * 
     * @param mNSize
     */
    public void setMNSize(UnsignedLong mNSize) {
        this.mNSize = mNSize;
    }


    /**
     * Gets the mNIconID value for this CNSFolderInfo.
     * 
     * @return mNIconID
     */
    public int getMNIconID() {
        return mNIconID;
    }


    /**
     * Sets the mNIconID value for this CNSFolderInfo.
     * 
     * @param mNIconID
     */
    public void setMNIconID(int mNIconID) {
        this.mNIconID = mNIconID;
    }


    /**
     * Gets the mNFileTypeID value for this CNSFolderInfo.
     * 
     * @return mNFileTypeID
     */
    public int getMNFileTypeID() {
        return mNFileTypeID;
    }


    /**
     * Sets the mNFileTypeID value for this CNSFolderInfo.
     * 
     * @param mNFileTypeID
     */
    public void setMNFileTypeID(int mNFileTypeID) {
        this.mNFileTypeID = mNFileTypeID;
    }


    /**
     * Gets the mBDeleted value for this CNSFolderInfo.
     * 
     * @return mBDeleted
     */
    public boolean isMBDeleted() {
        return mBDeleted;
    }


    /**
     * Sets the mBDeleted value for this CNSFolderInfo.
     * 
     * @param mBDeleted
     */
    public void setMBDeleted(boolean mBDeleted) {
        this.mBDeleted = mBDeleted;
    }


    /**
     * Gets the mBHasSubFolders value for this CNSFolderInfo.
     * 
     * @return mBHasSubFolders
     */
    public boolean isMBHasSubFolders() {
        return mBHasSubFolders;
    }


    /**
     * Sets the mBHasSubFolders value for this CNSFolderInfo.
     * 
     * @param mBHasSubFolders
     */
    public void setMBHasSubFolders(boolean mBHasSubFolders) {
        this.mBHasSubFolders = mBHasSubFolders;
    }

    /**
     * Holds the object under comparison while equals runs. A nested call with that object returns
     * true at once, a nested call with any other object returns false, and the field goes back to
     * null when the comparison ends.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // The instanceof test comes first, so null and objects of other types return false before
        // any cast or field access.
        if (!(obj instanceof CNSFolderInfo)) return false;
        CNSFolderInfo other = (CNSFolderInfo) obj;
        if (obj == null) return false;
        // The same instance returns true without touching the guard.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The conditions are joined with &&, so the first mismatch ends the check. The name array
        // is compared first, then the flags and objects in field order.
        _equals = true && 
            ((this.mSName==null && other.getMSName()==null) || 
             (this.mSName!=null &&
              java.util.Arrays.equals(this.mSName, other.getMSName()))) &&
            this.mBLocked == other.isMBLocked() &&
            this.mBContainsLocked == other.isMBContainsLocked() &&
            ((this.mNSelected==null && other.getMNSelected()==null) || 
             (this.mNSelected!=null &&
              this.mNSelected.equals(other.getMNSelected()))) &&
            ((this.mNUnlockedSelected==null && other.getMNUnlockedSelected()==null) || 
             (this.mNUnlockedSelected!=null &&
              this.mNUnlockedSelected.equals(other.getMNUnlockedSelected()))) &&
            ((this.mMDate==null && other.getMMDate()==null) || 
             (this.mMDate!=null &&
              this.mMDate.equals(other.getMMDate()))) &&
            ((this.mNSize==null && other.getMNSize()==null) || 
             (this.mNSize!=null &&
              this.mNSize.equals(other.getMNSize()))) &&
            this.mNIconID == other.getMNIconID() &&
            this.mNFileTypeID == other.getMNFileTypeID() &&
            this.mBDeleted == other.isMBDeleted() &&
            this.mBHasSubFolders == other.isMBHasSubFolders();
        // Clearing the guard lets a later top-level call compare the fields again instead of
        // taking the identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While this flag is set, a re-entrant hashCode returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Sums the name's bytes as signed values. For example, bytes 0x2F 0x61 add 47 + 97 = 144,
        // and a byte of 0x80 or above adds a negative amount.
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
        // Each flag adds 1231 when true or 1237 when false, so four false flags alone add 4948.
        _hashCode += (isMBLocked() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isMBContainsLocked() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Null references add nothing. For example, a bean with a null name and null objects, zero
        // IDs and all flags false hashes to 1 + 4 * 1237 = 4949.
        if (getMNSelected() != null) {
            _hashCode += getMNSelected().hashCode();
        }
        if (getMNUnlockedSelected() != null) {
            _hashCode += getMNUnlockedSelected().hashCode();
        }
        if (getMMDate() != null) {
            _hashCode += getMMDate().hashCode();
        }
        if (getMNSize() != null) {
            _hashCode += getMNSize().hashCode();
        }
        // The IDs are added directly, so negative IDs lower the sum, and overflow wraps around.
        _hashCode += getMNIconID();
        _hashCode += getMNFileTypeID();
        _hashCode += (isMBDeleted() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isMBHasSubFolders() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // The flag is cleared before returning so the next call computes the hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSFolderInfo.class, true);

    static {
        // This block runs after typeDesc is created above, since Java runs static initializers in
        // text order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-FolderInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property name that comes from the getter. getMSName
        // yields "MSName" because JavaBeans naming keeps the case of a name whose first two
        // letters are capitals. The XML element keeps the separate "m-sName" form.
        elemField.setFieldName("MSName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-sName"));
        // base64Binary carries the name bytes as base64 text, so any byte values survive the trip.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        // Every element in this block is marked non-nillable.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MBLocked");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-bLocked"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MBContainsLocked");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-bContainsLocked"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNSelected");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nSelected"));
        // Both selection elements are typed with a type declared in the service's own namespace,
        // not with an XML Schema built-in type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FOLDER-SELECTED-STATE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNUnlockedSelected");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nUnlockedSelected"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FOLDER-SELECTED-STATE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MMDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-mDate"));
        // unsignedInt here and unsignedLong below match the UnsignedInt and UnsignedLong field
        // types. If one side changes without the other, the declared schema type no longer matches
        // the Java value.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNSize");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nSize"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedLong"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNIconID");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nIconID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MNFileTypeID");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-nFileTypeID"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MBDeleted");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-bDeleted"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("MBHasSubFolders");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-bHasSubFolders"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single metadata object built once in the static block and shared by all
        // instances.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new serializer, and all of them share typeDesc, so the element names
        // and order of descriptors come from the static block.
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
        // The deserializer fills each property from the incoming element whose name typeDesc
        // assigns to it.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
