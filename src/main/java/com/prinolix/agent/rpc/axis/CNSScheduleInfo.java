/*
 * Carries a backup schedule as a serializable Axis bean of the CNS-ScheduleInfo XML type: a
 * day-selection array, two int window bounds, an unsigned interval and a schedule value. Values
 * are stored exactly as given. Nothing here checks the array length, the day flags, or that the
 * window begins before it ends. equals and hashCode cover all five fields, each guarded by a
 * per-instance flag under the object lock against re-entrant recursion. The static type
 * description is built once at class load and passed to every Axis bean serializer and
 * deserializer the factory methods create.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;

/**
 * The backup schedule. The window is in minutes after midnight, cDays holds 7 days from Sunday (1 = selected).
 */
public class CNSScheduleInfo  implements java.io.Serializable {
    /**
     * Holds the caller's array reference unchanged. Position matters, because equals compares slot
     * by slot, so the same selected days in other slots do not match.
     */
    private UnsignedByte[] cDays;
    private int windowBegin;
    private int windowEnd;
    /**
     * An Axis unsigned 32-bit wrapper sent as xsd:unsignedInt. It may be null: equals treats two
     * nulls as matching and a null against a value as different.
     */
    private UnsignedInt nInterval;
    private SCHEDULETYPE schedule;

    /**
     * Leaves both window bounds at 0 and the object fields null until setters or the Axis bean
     * deserializer fill them.
     */
    public CNSScheduleInfo() {
    }

    /**
     * Arguments follow field order and are stored as references, with no range or length checks.
     */
    public CNSScheduleInfo(
           UnsignedByte[] cDays,
           int windowBegin,
           int windowEnd,
           UnsignedInt nInterval,
           SCHEDULETYPE schedule) {
           this.cDays = cDays;
           this.windowBegin = windowBegin;
           this.windowEnd = windowEnd;
           this.nInterval = nInterval;
           this.schedule = schedule;
    }


    /**
     * Gets the cDays value for this CNSScheduleInfo.
     * 
     * @return cDays
     */
    public UnsignedByte[] getCDays() {
        return cDays;
    }


    /**
     * Sets the cDays value for this CNSScheduleInfo.
     * 
     * @param cDays
     */
    public void setCDays(UnsignedByte[] cDays) {
        this.cDays = cDays;
    }


    /**
     * Gets the windowBegin value for this CNSScheduleInfo.
     * 
     * @return windowBegin
     */
    public int getWindowBegin() {
        return windowBegin;
    }


    /**
     * Sets the windowBegin value for this CNSScheduleInfo.
     * 
     * @param windowBegin
     */
    public void setWindowBegin(int windowBegin) {
        this.windowBegin = windowBegin;
    }


    /**
     * Gets the windowEnd value for this CNSScheduleInfo.
     * 
     * @return windowEnd
     */
    public int getWindowEnd() {
        return windowEnd;
    }


    /**
     * Sets the windowEnd value for this CNSScheduleInfo.
     * 
     * @param windowEnd
     */
    public void setWindowEnd(int windowEnd) {
        this.windowEnd = windowEnd;
    }


    /**
     * Gets the nInterval value for this CNSScheduleInfo.
     * 
     * @return nInterval
     */
    public UnsignedInt getNInterval() {
        return nInterval;
    }


    /**
     * Sets the nInterval value for this CNSScheduleInfo.
     * 
     * @param nInterval
     */
    public void setNInterval(UnsignedInt nInterval) {
        this.nInterval = nInterval;
    }


    /**
     * Gets the schedule value for this CNSScheduleInfo.
     * 
     * @return schedule
     */
    public SCHEDULETYPE getSchedule() {
        return schedule;
    }


    /**
     * Sets the schedule value for this CNSScheduleInfo.
     * 
     * @param schedule
     */
    public void setSchedule(SCHEDULETYPE schedule) {
        this.schedule = schedule;
    }

    /**
     * Per-instance re-entry guard, used the same way as in the sibling beans. While a comparison
     * runs, a nested call on this instance answers only by identity with the object being
     * compared.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSScheduleInfo)) return false;
        CNSScheduleInfo other = (CNSScheduleInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are compared in declaration order, and && stops at the first mismatch. cDays uses
        // Arrays.equals, which applies each UnsignedByte's equals slot by slot.
        _equals = true && 
            ((this.cDays==null && other.getCDays()==null) || 
             (this.cDays!=null &&
              java.util.Arrays.equals(this.cDays, other.getCDays()))) &&
            this.windowBegin == other.getWindowBegin() &&
            this.windowEnd == other.getWindowEnd() &&
            ((this.nInterval==null && other.getNInterval()==null) || 
             (this.nInterval!=null &&
              this.nInterval.equals(other.getNInterval()))) &&
            ((this.schedule==null && other.getSchedule()==null) || 
             (this.schedule!=null &&
              this.schedule.equals(other.getSchedule())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, adds each non-null day element's hash, then adds the raw window bounds. A
        // window of 60 to 120 adds 180, and so does 120 to 60, so such pairs share a hash while
        // equals still separates them. int addition wraps silently on overflow, which only changes
        // the hash value.
        int _hashCode = 1;
        if (getCDays() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCDays());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCDays(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // The primitive bounds need no null check and are added as they are. A zero bound
        // contributes nothing.
        _hashCode += getWindowBegin();
        _hashCode += getWindowEnd();
        if (getNInterval() != null) {
            _hashCode += getNInterval().hashCode();
        }
        if (getSchedule() != null) {
            _hashCode += getSchedule().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSScheduleInfo.class, true);

    static {
        // The typeDesc initializer precedes this block in the class text, so the description
        // already exists when elements are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-ScheduleInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // CDays and NInterval are the property names that introspection derives from getCDays and
        // getNInterval, which keep two leading capitals. The XML element names start in lower
        // case.
        elemField.setFieldName("CDays");
        elemField.setXmlName(new javax.xml.namespace.QName("", "cDays"));
        // Unlike the scalar fields, cDays uses an array type defined in the service's own
        // namespace rather than an XML Schema built-in.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "ArrayOfunsignedByte"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("windowBegin");
        elemField.setXmlName(new javax.xml.namespace.QName("", "windowBegin"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("windowEnd");
        elemField.setXmlName(new javax.xml.namespace.QName("", "windowEnd"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NInterval");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nInterval"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("schedule");
        elemField.setXmlName(new javax.xml.namespace.QName("", "schedule"));
        // The schedule element also uses a type from the service's namespace, so its XML form is
        // decided by how SCHEDULETYPE is registered with Axis, not here.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SCHEDULE-TYPE"));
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
        // Builds a new bean serializer on every call, all sharing the static description filled
        // above.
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
