/*
 * Carries the result of a yes/no check, plus an explanatory text, across the SOAP link. Axis
 * serializes it from the field list built in the static block. The bean serializer and
 * deserializer returned below both use that shared static TypeDesc, so the XML element names and
 * schema types come from there. equals and hashCode cover both properties. They are synchronized
 * because each one sets a per-instance flag while it runs, to cut off re-entrant calls on the same
 * object.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Outcome of a check, with details.
 */
public class CNSValidationResult  implements java.io.Serializable {
    private boolean validated;
    private String info;

    /**
     * Leaves validated false and info null; the Axis bean deserializer creates the instance
     * through this constructor and then fills it through the setters.
     */
    public CNSValidationResult() {
    }

    public CNSValidationResult(
           boolean validated,
           String info) {
           this.validated = validated;
           this.info = info;
    }


    /**
     * Gets the validated value for this CNSValidationResult.
     * 
     * @return validated
     */
    public boolean isValidated() {
        return validated;
    }


    /**
     * Sets the validated value for this CNSValidationResult.
     * 
     * @param validated
     */
    public void setValidated(boolean validated) {
        this.validated = validated;
    }


    /**
     * Gets the info value for this CNSValidationResult.
     * 
     * @return info
     */
    public String getInfo() {
        return info;
    }


    /**
     * Sets the info value for this CNSValidationResult.
     * 
     * @param info
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Holds the object being compared while equals runs. If equals is entered again on this
     * instance before it returns, it answers by identity with that object instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSValidationResult)) return false;
        CNSValidationResult other = (CNSValidationResult) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // info matches when both are null or both are equal strings, so a null info never equals a
        // non-null one; validated must match exactly.
        _equals = true && 
            this.validated == other.isValidated() &&
            ((this.info==null && other.getInfo()==null) || 
             (this.info!=null &&
              this.info.equals(other.getInfo())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode is computing, so a nested call on the same instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Example: validated true with info null gives 1 + 1231 = 1232; validated false adds 1237
        // instead, giving 1238; a non-null info then adds its string hash.
        _hashCode += (isValidated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getInfo() != null) {
            _hashCode += getInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSValidationResult.class, true);

    static {
        // The XML type name registered here is what the stub's getXmlType reads for this class, so
        // changing it changes the type the client sends and expects.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-ValidationResult"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property (isValidated/setValidated) so the bean
        // serializer can find the accessors; the XML element name is set separately on the next
        // line.
        elemField.setFieldName("validated");
        elemField.setXmlName(new javax.xml.namespace.QName("", "validated"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("info");
        elemField.setXmlName(new javax.xml.namespace.QName("", "info"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is not used; the serializer is built for the Java and XML type the caller
        // passes, with this class's field metadata.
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
        // Also ignores mechType; the deserializer fills a new instance element by element using
        // the same TypeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
