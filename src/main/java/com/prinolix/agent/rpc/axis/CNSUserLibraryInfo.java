/*
 * Carries no data of its own: an empty SOAP bean whose static type metadata binds the class to an
 * XML type, and whose factory methods hand out Axis bean serializers and deserializers built on
 * that metadata. With no fields to compare, equals treats every two instances as equal and
 * hashCode returns 1.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Libraries of a user.
 */
public class CNSUserLibraryInfo  implements java.io.Serializable {

    public CNSUserLibraryInfo() {
    }

    private Object __equalsCalc = null;
    /**
     * With no fields to compare, any non-null CNSUserLibraryInfo equals any other; the
     * __equalsCalc marker is only set and cleared around an empty comparison.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSUserLibraryInfo)) return false;
        CNSUserLibraryInfo other = (CNSUserLibraryInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Returns 1 for every instance, which matches equals treating all instances as equal.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSUserLibraryInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-UserLibraryInfo"));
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
        // Builds a new BeanSerializer on each call from the shared typeDesc; mechType is not
        // consulted.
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
