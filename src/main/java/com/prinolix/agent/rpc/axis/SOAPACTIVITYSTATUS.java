/*
 * Models the SOAP-ACTIVITY-STATUS XML type as ten fixed status objects, seven of them in-progress
 * states. Each constant is built once during class initialization and stores itself in a static
 * table under its string. Every conversion from text resolves against that table: a direct
 * fromValue call, Axis deserialization through fromString, and Java deserialization through
 * readResolve.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the SOAP-ACTIVITY-STATUS XML type.
 */
public class SOAPACTIVITYSTATUS  implements java.io.Serializable {

    private String _value_;
    /**
     * Shared by all instances of this type. It holds exactly the ten entries below unless a
     * subclass constructs more.
     */
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected SOAPACTIVITYSTATUS(String value) {
    _value_ = value;
    _table_.put(_value_,this);
    }

    /**
     * These strings are compile-time constants, so they are ready before the object constants that
     * pass them to the constructor.
     */
    public static final String _eStatusInProgressScanning = "eStatusInProgressScanning";
    public static final String _eStatusInProgressBackup = "eStatusInProgressBackup";
    public static final String _eStatusInProgressSync = "eStatusInProgressSync";
    public static final String _eStatusInProgressRegister = "eStatusInProgressRegister";
    public static final String _eStatusInProgressRestore = "eStatusInProgressRestore";
    public static final String _eStatusInProgressReconnect = "eStatusInProgressReconnect";
    public static final String _eStatusInProgressCancel = "eStatusInProgressCancel";
    public static final String _eStatusEnding = "eStatusEnding";
    public static final String _eStatusUnknown = "eStatusUnknown";
    public static final String _eStatusMailCons = "eStatusMailCons";

    /**
     * Each line adds one entry. Declaration order does not affect lookup, since fromValue goes by
     * string.
     */
    public static final SOAPACTIVITYSTATUS eStatusInProgressScanning = new SOAPACTIVITYSTATUS(_eStatusInProgressScanning);
		public static final SOAPACTIVITYSTATUS eStatusInProgressBackup = new SOAPACTIVITYSTATUS(_eStatusInProgressBackup);
		public static final SOAPACTIVITYSTATUS eStatusInProgressSync = new SOAPACTIVITYSTATUS(_eStatusInProgressSync);
		public static final SOAPACTIVITYSTATUS eStatusInProgressRegister = new SOAPACTIVITYSTATUS(_eStatusInProgressRegister);
		public static final SOAPACTIVITYSTATUS eStatusInProgressRestore = new SOAPACTIVITYSTATUS(_eStatusInProgressRestore);
		public static final SOAPACTIVITYSTATUS eStatusInProgressReconnect = new SOAPACTIVITYSTATUS(_eStatusInProgressReconnect);
		public static final SOAPACTIVITYSTATUS eStatusInProgressCancel = new SOAPACTIVITYSTATUS(_eStatusInProgressCancel);
		public static final SOAPACTIVITYSTATUS eStatusEnding = new SOAPACTIVITYSTATUS(_eStatusEnding);
		public static final SOAPACTIVITYSTATUS eStatusUnknown = new SOAPACTIVITYSTATUS(_eStatusUnknown);
		public static final SOAPACTIVITYSTATUS eStatusMailCons = new SOAPACTIVITYSTATUS(_eStatusMailCons);

		public String getValue() { return _value_;}

    /**
     * For example, fromValue("eStatusEnding") returns eStatusEnding. "eStatusEnded", or a value
     * differing only in case, is absent from the table and throws IllegalArgumentException.
     */
    public static SOAPACTIVITYSTATUS fromValue(String value)throws IllegalArgumentException {
      SOAPACTIVITYSTATUS enumeration = (SOAPACTIVITYSTATUS)
            _table_.get(value);
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static SOAPACTIVITYSTATUS fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {return (obj == this);}

    /**
     * toString returns the value, so this is the hash of the value string. Equal objects are the
     * same object and therefore hash alike.
     */
    public int hashCode() { return toString().hashCode();}

    public String toString() { return _value_;}

    /**
     * Deserializing a stored instance yields a new object that identity equals would reject.
     * Replacing it with the table entry restores the single-instance rule.
     */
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
		new org.apache.axis.description.TypeDesc(SOAPACTIVITYSTATUS.class);

	static {
		// Pairs the WSDL namespace with the local name SOAP-ACTIVITY-STATUS, the name Axis reads
		// through getTypeDesc.
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SOAP-ACTIVITY-STATUS"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
