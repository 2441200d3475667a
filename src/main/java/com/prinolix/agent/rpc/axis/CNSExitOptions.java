/*
 * Carries the exit option chosen for the end of a backup between the agent and the SOAP service as
 * the CNS-ExitOptions XML type, with its Axis type description built once at class load and passed
 * by getSerializer and getDeserializer to Axis bean (de)serializers.
 */
package com.prinolix.agent.rpc.axis;

/**
 * What to do after a backup on exit.
 */
public class CNSExitOptions  implements java.io.Serializable {
    private EXITOPTION exitType;

    public CNSExitOptions() {
    }

    public CNSExitOptions(
           EXITOPTION exitType) {
           this.exitType = exitType;
    }


    /**
     * Gets the exitType value for this CNSExitOptions.
     * 
     * @return exitType
     */
    public EXITOPTION getExitType() {
        return exitType;
    }


    /**
     * Sets the exitType value for this CNSExitOptions.
     * 
     * @param exitType
     */
    public void setExitType(EXITOPTION exitType) {
        this.exitType = exitType;
    }

    /**
     * Marks the object under comparison during one equals call so that a nested call on this
     * instance returns at once.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSExitOptions)) return false;
        CNSExitOptions other = (CNSExitOptions) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null option equals only another null option; otherwise the option's own equals
        // decides.
        _equals = true && 
            ((this.exitType==null && other.getExitType()==null) || 
             (this.exitType!=null &&
              this.exitType.equals(other.getExitType())));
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
        // With a null option the hash stays at its start value of 1.
        if (getExitType() != null) {
            _hashCode += getExitType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSExitOptions.class, true);

    static {
        // The single element is declared with the EXIT-OPTION type of the service namespace and as
        // non-nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-ExitOptions"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("exitType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "exitType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "EXIT-OPTION"));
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
        // Returns a new serializer per call around the shared type description.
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
