/*
 * Carries one message made of an unsigned 32-bit date, a text and a MSGTYPE value, exchanged as
 * the CNS-Message XML type through Apache Axis bean serialization. The static TypeDesc maps date
 * to xsd unsignedInt, message to string and type to the service's MSG-TYPE schema type. The
 * serializer and deserializer factories pass that TypeDesc to Axis bean handlers. equals and
 * hashCode cover all three fields and are synchronized, with per-instance reentry guards.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;

/**
 * A message for the summary page; the text is a <msg> XML document.
 */
public class CNSMessage  implements java.io.Serializable {
    /**
     * Uses the Axis UnsignedInt type because xsd unsignedInt ranges from 0 to 4294967295, which is
     * past the maximum of a Java int.
     */
    private UnsignedInt date;
    /**
     * Stored as a plain String; nothing here parses or checks its XML content.
     */
    private String message;
    /**
     * Compared and hashed only through MSGTYPE's own equals and hashCode.
     */
    private MSGTYPE type;

    public CNSMessage() {
    }

    /**
     * Stores the references as given; any of the three may be null.
     */
    public CNSMessage(
           UnsignedInt date,
           String message,
           MSGTYPE type) {
           this.date = date;
           this.message = message;
           this.type = type;
    }


    /**
     * Gets the date value for this CNSMessage.
     * 
     * @return date
     */
    public UnsignedInt getDate() {
        return date;
    }


    /**
     * Sets the date value for this CNSMessage.
     * 
     * @param date
     */
    public void setDate(UnsignedInt date) {
        this.date = date;
    }


    /**
     * Gets the message value for this CNSMessage.
     * 
     * @return message
     */
    public String getMessage() {
        return message;
    }


    /**
     * Sets the message value for this CNSMessage.
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Gets the type value for this CNSMessage.
     * 
     * @return type
     */
    public MSGTYPE getType() {
        return type;
    }


    /**
     * Sets the type value for this CNSMessage.
     * 
     * @param type
     */
    public void setType(MSGTYPE type) {
        this.type = type;
    }

    /**
     * Holds the target while a comparison runs, so a nested equals on this instance returns true
     * only for that same object.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSMessage)) return false;
        CNSMessage other = (CNSMessage) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or when this side's value equals the
        // other's. A null date against a set one makes the messages unequal.
        _equals = true && 
            ((this.date==null && other.getDate()==null) || 
             (this.date!=null &&
              this.date.equals(other.getDate()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * A reentrant hashCode on this instance returns 0 while this flag is set.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hashes of each non-null field, so a message with every field null hashes
        // to 1.
        int _hashCode = 1;
        if (getDate() != null) {
            _hashCode += getDate().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSMessage.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-Message"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("date");
        elemField.setXmlName(new javax.xml.namespace.QName("", "date"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new javax.xml.namespace.QName("", "message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("type");
        elemField.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The type element uses the service's own MSG-TYPE schema type, so Axis needs a type
        // mapping for MSGTYPE to write or read it.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "MSG-TYPE"));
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
        // Ignores mechType and builds a new BeanSerializer per call over the shared TypeDesc.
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
        // Likewise builds a new BeanDeserializer per call over the same TypeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
