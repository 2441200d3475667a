/*
 * Restricts the SCHEDULE-TYPE XML type to three schedule kinds. Each is one object created at
 * class initialization and recorded in a private string-keyed table. Text from the wire or from
 * callers is mapped back to those objects only through fromValue, which rejects anything else,
 * while getValue and toString return the same string. Axis gets the serializers and the XML type
 * name through the static members at the end.
 */
package com.prinolix.agent.rpc.axis;

import java.io.ObjectStreamException;
import java.util.HashMap;

import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

/**
 * Enumeration for the SCHEDULE-TYPE XML type.
 */
public class SCHEDULETYPE  implements java.io.Serializable {

    private String _value_;
    private static HashMap _table_ = new HashMap();


    /* Constructor */ 
    protected SCHEDULETYPE(String value) {
    _value_ = value;
    // Registration happens inside the constructor, so a subclass instance built with a new string
    // also becomes reachable through fromValue.
    _table_.put(_value_,this);
    }

    public static final String _eDailySchedule = "eDailySchedule";
    public static final String _eIntervalSchedule = "eIntervalSchedule";
    public static final String _eNoSchedule = "eNoSchedule";

    public static final SCHEDULETYPE eDailySchedule = new SCHEDULETYPE(_eDailySchedule);
		public static final SCHEDULETYPE eIntervalSchedule = new SCHEDULETYPE(_eIntervalSchedule);
		public static final SCHEDULETYPE eNoSchedule = new SCHEDULETYPE(_eNoSchedule);

		public String getValue() { return _value_;}

    public static SCHEDULETYPE fromValue(String value)throws IllegalArgumentException {
      SCHEDULETYPE enumeration = (SCHEDULETYPE)
            _table_.get(value);
        // A missing entry throws with no message, so callers see only the exception type. For
        // example, "eWeeklySchedule" is not registered and lands here.
        if (enumeration==null) 
		throw new IllegalArgumentException();
        return enumeration;
    }

    public static SCHEDULETYPE fromString(String value)throws IllegalArgumentException {
        return fromValue(value);
    }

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
		new org.apache.axis.description.TypeDesc(SCHEDULETYPE.class);

	static {
		typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SCHEDULE-TYPE"));
	}

	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
