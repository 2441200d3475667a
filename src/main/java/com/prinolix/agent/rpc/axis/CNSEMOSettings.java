/*
 * Carries three flags for e-mail backup, licensing and the availability of the two mail clients,
 * between the agent and the SOAP service as the CNS-EMOSettings XML type. The static block fills
 * the shared Axis type description once at class load, and getSerializer and getDeserializer pass
 * it to Axis bean (de)serializers. equals compares the flags directly and hashCode adds a fixed
 * value per flag. Both use per-instance marker fields that stop a comparison that loops back to
 * the same object.
 */
package com.prinolix.agent.rpc.axis;

/**
 * E-mail (Outlook, Notes) backup settings.
 */
public class CNSEMOSettings  implements java.io.Serializable {
    private boolean emoLicensed;
    private boolean emoNotesAvailable;
    private boolean emoOutlookAvailable;

    /**
     * Axis bean deserialization builds the object through this constructor and then sets each flag
     * by its setter, so every flag starts as false until set.
     */
    public CNSEMOSettings() {
    }

    public CNSEMOSettings(
           boolean emoLicensed,
           boolean emoNotesAvailable,
           boolean emoOutlookAvailable) {
           this.emoLicensed = emoLicensed;
           this.emoNotesAvailable = emoNotesAvailable;
           this.emoOutlookAvailable = emoOutlookAvailable;
    }


    /**
     * Gets the emoLicensed value for this CNSEMOSettings.
     * 
     * @return emoLicensed
     */
    public boolean isEmoLicensed() {
        return emoLicensed;
    }


    /**
     * Sets the emoLicensed value for this CNSEMOSettings.
     * 
     * @param emoLicensed
     */
    public void setEmoLicensed(boolean emoLicensed) {
        this.emoLicensed = emoLicensed;
    }


    /**
     * Gets the emoNotesAvailable value for this CNSEMOSettings.
     * 
     * @return emoNotesAvailable
     */
    public boolean isEmoNotesAvailable() {
        return emoNotesAvailable;
    }


    /**
     * Sets the emoNotesAvailable value for this CNSEMOSettings.
     * 
     * @param emoNotesAvailable
     */
    public void setEmoNotesAvailable(boolean emoNotesAvailable) {
        this.emoNotesAvailable = emoNotesAvailable;
    }


    /**
     * Gets the emoOutlookAvailable value for this CNSEMOSettings.
     * 
     * @return emoOutlookAvailable
     */
    public boolean isEmoOutlookAvailable() {
        return emoOutlookAvailable;
    }


    /**
     * Sets the emoOutlookAvailable value for this CNSEMOSettings.
     * 
     * @param emoOutlookAvailable
     */
    public void setEmoOutlookAvailable(boolean emoOutlookAvailable) {
        this.emoOutlookAvailable = emoOutlookAvailable;
    }

    /**
     * Holds the object under comparison during one equals call and is null between calls.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // Null fails instanceof and returns false before the cast is used.
        if (!(obj instanceof CNSEMOSettings)) return false;
        CNSEMOSettings other = (CNSEMOSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Objects are equal only when all three flags match; there are no null cases since all
        // fields are primitives.
        _equals = true && 
            this.emoLicensed == other.isEmoLicensed() &&
            this.emoNotesAvailable == other.isEmoNotesAvailable() &&
            this.emoOutlookAvailable == other.isEmoOutlookAvailable();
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
        // Each flag adds 1231 when true or 1237 when false, so the result ranges from 1 + 3 × 1231
        // = 3694 (all true) to 1 + 3 × 1237 = 3712 (all false); true, false, true gives 1 + 1231 +
        // 1237 + 1231 = 3700.
        _hashCode += (isEmoLicensed() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isEmoNotesAvailable() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isEmoOutlookAvailable() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Resetting the flag before returning is needed, otherwise every later call on this
        // instance would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSEMOSettings.class, true);

    static {
        // Axis bean serialization orders properties by the order of the addFieldDesc calls, so
        // moving a block changes the element order in the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-EMOSettings"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emoLicensed");
        elemField.setXmlName(new javax.xml.namespace.QName("", "emoLicensed"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emoNotesAvailable");
        elemField.setXmlName(new javax.xml.namespace.QName("", "emoNotesAvailable"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emoOutlookAvailable");
        elemField.setXmlName(new javax.xml.namespace.QName("", "emoOutlookAvailable"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // A new serializer per call, all sharing the single type description filled by the static
        // block.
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
