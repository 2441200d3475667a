/*
 * Holds one FUNCTIONTYPE value together with a boolean flag, and lets Apache Axis convert it to
 * and from the XML type CNS-PasswordRequired. A static block builds one TypeDesc when the class is
 * initialized. It names each bean property, its XML element and its schema type. getSerializer and
 * getDeserializer pass that shared description to Axis bean serializers and deserializers, which
 * use the getters, setters and no-argument constructor. equals and hashCode compare by value over
 * both fields, and each uses a per-instance flag to stop re-entry on cyclic data.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Asks whether a function needs the password.
 */
public class CNSPasswordRequired  implements java.io.Serializable {
    /**
     * May be null, for instance after the no-argument constructor; equals treats two nulls as
     * equal, and hashCode then adds nothing for it.
     */
    private FUNCTIONTYPE ePasswordRequiredFor;
    private boolean passwordRequired;

    public CNSPasswordRequired() {
    }

    public CNSPasswordRequired(
           FUNCTIONTYPE ePasswordRequiredFor,
           boolean passwordRequired) {
           this.ePasswordRequiredFor = ePasswordRequiredFor;
           this.passwordRequired = passwordRequired;
    }


    /**
     * Gets the ePasswordRequiredFor value for this CNSPasswordRequired.
     * 
     * @return ePasswordRequiredFor
     */
    public FUNCTIONTYPE getEPasswordRequiredFor() {
        return ePasswordRequiredFor;
    }


    /**
     * Sets the ePasswordRequiredFor value for this CNSPasswordRequired.
     * 
     * @param ePasswordRequiredFor
     */
    public void setEPasswordRequiredFor(FUNCTIONTYPE ePasswordRequiredFor) {
        this.ePasswordRequiredFor = ePasswordRequiredFor;
    }


    /**
     * Gets the passwordRequired value for this CNSPasswordRequired.
     * 
     * @return passwordRequired
     */
    public boolean isPasswordRequired() {
        return passwordRequired;
    }


    /**
     * Sets the passwordRequired value for this CNSPasswordRequired.
     * 
     * @param passwordRequired
     */
    public void setPasswordRequired(boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }

    private Object __equalsCalc = null;
    /**
     * Synchronized on this instance, so only a re-entrant call from the same thread can find
     * __equalsCalc already set.
     */
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here before the guard is
        // touched.
        if (!(obj instanceof CNSPasswordRequired)) return false;
        CNSPasswordRequired other = (CNSPasswordRequired) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while a comparison is in progress, as a cyclic object graph would
        // cause, answers true only for the very object already being compared, instead of
        // recursing without end.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.ePasswordRequiredFor==null && other.getEPasswordRequiredFor()==null) || 
             (this.ePasswordRequiredFor!=null &&
              this.ePasswordRequiredFor.equals(other.getEPasswordRequiredFor()))) &&
            this.passwordRequired == other.isPasswordRequired();
        // Cleared before returning so the next, unrelated call compares fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call on the same instance while the sum is being built gets 0 instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getEPasswordRequiredFor() != null) {
            _hashCode += getEPasswordRequiredFor().hashCode();
        }
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so a null function type with
        // passwordRequired true gives 1 + 1231 = 1232.
        _hashCode += (isPasswordRequired() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSPasswordRequired.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-PasswordRequired"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // The property name keeps its capital E because JavaBeans decapitalization leaves a name
        // unchanged when its first two letters are upper case, so getEPasswordRequiredFor yields
        // EPasswordRequiredFor; the XML element is still ePasswordRequiredFor.
        elemField.setFieldName("EPasswordRequiredFor");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ePasswordRequiredFor"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "FUNCTION-TYPE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("passwordRequired");
        elemField.setXmlName(new javax.xml.namespace.QName("", "passwordRequired"));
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
        // mechType is ignored; every call builds a new serializer bound to the shared typeDesc, so
        // the field entries registered above decide the element names and types it uses.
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
