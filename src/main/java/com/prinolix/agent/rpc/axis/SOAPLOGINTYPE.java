/*
 * Holds the ten SOAP-LOGIN-TYPE values as single shared objects, one per wire string, for SOAP
 * calls made through Apache Axis. As the class initializes, the constructor enters each object
 * into a private static table. fromValue and its alias fromString read that table to turn text
 * into the matching object and reject anything unregistered. readResolve routes Java
 * deserialization through the same lookup, and the static factories give Axis its enum serializer,
 * deserializer and XML type description.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the SOAP-LOGIN-TYPE XML type.
 */
public class SOAPLOGINTYPE  implements java.io.Serializable {

    private String _value_;
    /**
     * Static fields initialize top to bottom, so this map exists before the constructors below run
     * and write into it.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected SOAPLOGINTYPE(String value) {
    _value_ = value;
    // No check for an existing key: two instances with one string would leave fromValue returning
    // the later one.
    _table_.put(_value_,this);
    }

    public static final String _eLoginRegistration = "eLoginRegistration";
    public static final String _eLoginBackup = "eLoginBackup";
    public static final String _eLoginRestore = "eLoginRestore";
    public static final String _eLoginAccountRecovery = "eLoginAccountRecovery";
    public static final String _eLoginHeal = "eLoginHeal";
    public static final String _eLoginPasswordValidation = "eLoginPasswordValidation";
    public static final String _eLoginRPC = "eLoginRPC";
    public static final String _eLoginCancel = "eLoginCancel";
    public static final String _eLoginUpdatePassword = "eLoginUpdatePassword";
    public static final String _eLoginInvalid = "eLoginInvalid";

    public static final SOAPLOGINTYPE eLoginRegistration = new SOAPLOGINTYPE(_eLoginRegistration);
		public static final SOAPLOGINTYPE eLoginBackup = new SOAPLOGINTYPE(_eLoginBackup);
		public static final SOAPLOGINTYPE eLoginRestore = new SOAPLOGINTYPE(_eLoginRestore);
		public static final SOAPLOGINTYPE eLoginAccountRecovery = new SOAPLOGINTYPE(_eLoginAccountRecovery);
		public static final SOAPLOGINTYPE eLoginHeal = new SOAPLOGINTYPE(_eLoginHeal);
		public static final SOAPLOGINTYPE eLoginPasswordValidation = new SOAPLOGINTYPE(_eLoginPasswordValidation);
		public static final SOAPLOGINTYPE eLoginRPC = new SOAPLOGINTYPE(_eLoginRPC);
		public static final SOAPLOGINTYPE eLoginCancel = new SOAPLOGINTYPE(_eLoginCancel);
		public static final SOAPLOGINTYPE eLoginUpdatePassword = new SOAPLOGINTYPE(_eLoginUpdatePassword);
		public static final SOAPLOGINTYPE eLoginInvalid = new SOAPLOGINTYPE(_eLoginInvalid);

		public String getValue() { return _value_;}

    /**
     * The raw HashMap returns Object, hence the cast. A null or unknown string such as
     * "eLoginLogout" finds nothing and throws IllegalArgumentException with no message.
     */
    public static SOAPLOGINTYPE fromValue(String value)throws IllegalArgumentException {
      SOAPLOGINTYPE enumeration = (SOAPLOGINTYPE)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static SOAPLOGINTYPE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    /**
     * Only identity counts. This holds because every lookup path returns the registered instance
     * for its string.
     */
    public boolean equals(Object obj) {return (obj == this);}

    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    public Object readResolve() throws ObjectStreamException 
	{ return fromValue(_value_);}

    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new EnumSerializer(
            _javaType, _xmlType);
        }

    /**
     * mechType is ignored. A fresh EnumDeserializer is built on each call for the requested Java
     * class and XML type.
     */
    public static Deserializer getDeserializer(
      String mechType, 
          Class _javaType,  
          javax.xml.namespace.QName _xmlType) {
        return 
          new EnumDeserializer(
            _javaType, _xmlType);
    }

	// Type metadata
	private static org.apache.axis.description.TypeDesc typeDesc =
		new org.apache.axis.description.TypeDesc(SOAPLOGINTYPE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SOAP-LOGIN-TYPE"));
	}

	/**
	 * Returns the shared description built in the static block, so changes made to it affect every
	 * caller.
	 */
	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
