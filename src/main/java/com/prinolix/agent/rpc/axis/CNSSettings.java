/*
 * Wraps one array of CNSOneSetting entries as a serializable Axis bean of the CNS-Settings XML
 * type. Equality is element by element in order, while the hash is an order-free sum of element
 * hashes. Both are guarded against re-entrant recursion. The static type description maps the
 * array to an array type in the service's namespace for the Axis bean serializer and deserializer.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Named settings.
 */
public class CNSSettings  implements java.io.Serializable {
    /**
     * Stored by reference. A null array and an empty one are different values for equals.
     */
    private CNSOneSetting[] settings;

    public CNSSettings() {
    }

    public CNSSettings(
           CNSOneSetting[] settings) {
           this.settings = settings;
    }


    /**
     * Gets the settings value for this CNSSettings.
     * 
     * @return settings
     */
    public CNSOneSetting[] getSettings() {
        return settings;
    }


    /**
     * Sets the settings value for this CNSSettings.
     * 
     * @param settings
     */
    public void setSettings(CNSOneSetting[] settings) {
        this.settings = settings;
    }

    /**
     * Re-entry guard that lets a nested comparison reaching this instance again end by identity
     * instead of recursing through the entries.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSSettings)) return false;
        CNSSettings other = (CNSSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals hands each pair of entries to the entry's own equals and is order
        // sensitive, so the same entries in another order do not match.
        _equals = true && 
            ((this.settings==null && other.getSettings()==null) || 
             (this.settings!=null &&
              java.util.Arrays.equals(this.settings, other.getSettings())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null entry's hash to 1, and the order of entries does not change the sum.
        // Reordered arrays therefore hash alike though they are unequal, and a null array and an
        // empty one both hash to 1.
        int _hashCode = 1;
        if (getSettings() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSettings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSettings(), i);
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
        new org.apache.axis.description.TypeDesc(CNSSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-Settings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("settings");
        elemField.setXmlName(new javax.xml.namespace.QName("", "settings"));
        // The array element uses an array type from the service's namespace, so each entry is
        // written with the mapping registered for CNSOneSetting.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfCNS-OneSetting"));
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
