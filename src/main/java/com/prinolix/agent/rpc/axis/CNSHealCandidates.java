/*
 * Carries five byte arrays about heal candidates as an Axis bean, each sent as a base64Binary
 * element. The class never reads the bytes as numbers. equals compares each array by content, and
 * hashCode sums every byte of all five arrays, both behind per-instance re-entrancy guards. The
 * static block fills the shared TypeDesc that the serializer factories pass to Axis.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The files a heal would change. Each field packs one int per candidate, 4 bytes little-endian.
 */
public class CNSHealCandidates  implements java.io.Serializable {
    /**
     * Each array is stored as the reference passed to the constructor or setter, so later writes
     * into it by the caller show up in equals and hashCode.
     */
    private byte[] fileTypeIDs;
    private byte[] iconIDs;
    private byte[] pathIDs;
    /**
     * The getter getMDates gives this the bean property name "MDates", which is the field name
     * used for it in the static block.
     */
    private byte[] mDates;
    private byte[] actions;

    public CNSHealCandidates() {
    }

    /**
     * Arguments are taken in field order and stored without copying, and any of them may be null.
     */
    public CNSHealCandidates(
           byte[] fileTypeIDs,
           byte[] iconIDs,
           byte[] pathIDs,
           byte[] mDates,
           byte[] actions) {
           this.fileTypeIDs = fileTypeIDs;
           this.iconIDs = iconIDs;
           this.pathIDs = pathIDs;
           this.mDates = mDates;
           this.actions = actions;
    }


    /**
     * Gets the fileTypeIDs value for this CNSHealCandidates.
     * 
     * @return fileTypeIDs
     */
    public byte[] getFileTypeIDs() {
        return fileTypeIDs;
    }


    /**
     * Sets the fileTypeIDs value for this CNSHealCandidates.
     * 
     * @param fileTypeIDs
     */
    public void setFileTypeIDs(byte[] fileTypeIDs) {
        this.fileTypeIDs = fileTypeIDs;
    }


    /**
     * Gets the iconIDs value for this CNSHealCandidates.
     * 
     * @return iconIDs
     */
    public byte[] getIconIDs() {
        return iconIDs;
    }


    /**
     * Sets the iconIDs value for this CNSHealCandidates.
     * 
     * @param iconIDs
     */
    public void setIconIDs(byte[] iconIDs) {
        this.iconIDs = iconIDs;
    }


    /**
     * Gets the pathIDs value for this CNSHealCandidates.
     * 
     * @return pathIDs
     */
    public byte[] getPathIDs() {
        return pathIDs;
    }


    /**
     * Sets the pathIDs value for this CNSHealCandidates.
     * 
     * @param pathIDs
     */
    public void setPathIDs(byte[] pathIDs) {
        this.pathIDs = pathIDs;
    }


    /**
     * Gets the mDates value for this CNSHealCandidates.
     * 
     * @return mDates
     */
    public byte[] getMDates() {
        return mDates;
    }


    /**
     * Sets the mDates value for this CNSHealCandidates.
     * 
     * @param mDates
     */
    public void setMDates(byte[] mDates) {
        this.mDates = mDates;
    }


    /**
     * Gets the actions value for this CNSHealCandidates.
     * 
     * @return actions
     */
    public byte[] getActions() {
        return actions;
    }


    /**
     * Sets the actions value for this CNSHealCandidates.
     * 
     * @param actions
     */
    public void setActions(byte[] actions) {
        this.actions = actions;
    }

    /**
     * Holds the object under comparison while equals runs. A re-entrant call returns true for that
     * same object and false for any other.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSHealCandidates)) return false;
        CNSHealCandidates other = (CNSHealCandidates) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each array must be null on both sides or equal under Arrays.equals, which needs the same
        // length and the same byte at each index. For example, {1,0,0,0} against {1,0,0,0,2,0,0,0}
        // is unequal.
        _equals = true && 
            ((this.fileTypeIDs==null && other.getFileTypeIDs()==null) || 
             (this.fileTypeIDs!=null &&
              java.util.Arrays.equals(this.fileTypeIDs, other.getFileTypeIDs()))) &&
            ((this.iconIDs==null && other.getIconIDs()==null) || 
             (this.iconIDs!=null &&
              java.util.Arrays.equals(this.iconIDs, other.getIconIDs()))) &&
            ((this.pathIDs==null && other.getPathIDs()==null) || 
             (this.pathIDs!=null &&
              java.util.Arrays.equals(this.pathIDs, other.getPathIDs()))) &&
            ((this.mDates==null && other.getMDates()==null) || 
             (this.mDates!=null &&
              java.util.Arrays.equals(this.mDates, other.getMDates()))) &&
            ((this.actions==null && other.getActions()==null) || 
             (this.actions!=null &&
              java.util.Arrays.equals(this.actions, other.getActions())));
        // Clearing the guard lets the next top-level call compare the arrays again.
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
        // Bytes from all five arrays go into one sum as signed values. For example, fileTypeIDs
        // {1,0,0,0} and iconIDs {2,0,0,0} with the others null give 1 + 1 + 2 = 4, and null and
        // empty arrays both add nothing.
        int _hashCode = 1;
        if (getFileTypeIDs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFileTypeIDs());
                 i++) {
                // Array.get boxes each byte into a Byte whose hash is the byte's signed value, so
                // 0xFF adds -1.
                java.lang.Object obj = java.lang.reflect.Array.get(getFileTypeIDs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIconIDs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getIconIDs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getIconIDs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getPathIDs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPathIDs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPathIDs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMDates() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMDates());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMDates(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getActions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getActions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getActions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // The flag is cleared before returning so the next call computes the hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSHealCandidates.class, true);

    static {
        // This block runs after typeDesc is created above, because Java runs static initializers
        // in text order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-HealCandidates"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fileTypeIDs");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fileTypeIDs"));
        // All five elements are base64Binary, so each array travels as base64 text and arrives
        // byte for byte.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("iconIDs");
        elemField.setXmlName(new javax.xml.namespace.QName("", "iconIDs"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pathIDs");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pathIDs"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The property name "MDates" follows from the getter, while the XML element uses the
        // separate hyphenated name "m-dates".
        elemField.setFieldName("MDates");
        elemField.setXmlName(new javax.xml.namespace.QName("", "m-dates"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("actions");
        elemField.setXmlName(new javax.xml.namespace.QName("", "actions"));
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
        // Each call builds a new serializer, and all of them share the one static typeDesc.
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
        // The deserializer matches incoming elements by the XML names recorded in typeDesc and
        // fills the matching properties.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
