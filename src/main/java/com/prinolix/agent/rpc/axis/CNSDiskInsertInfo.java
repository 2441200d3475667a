/*
 * Carries a disk-insert request, made of an action and a wanted count, between the agent and the
 * SOAP service as the CNS-DiskInsertInfo XML type. The static block builds the shared Axis type
 * description once, and getSerializer and getDeserializer give it to Axis bean (de)serializers.
 * equals and hashCode use per-instance marker fields so that a comparison that loops back to the
 * same object ends.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Which removable disk the service waits for.
 */
public class CNSDiskInsertInfo  implements java.io.Serializable {
    private DISKINSERTACTION action;
    /**
     * The count is a plain int; no range is checked here, so negative values are kept and sent as
     * they are.
     */
    private int numWanted;

    public CNSDiskInsertInfo() {
    }

    public CNSDiskInsertInfo(
           DISKINSERTACTION action,
           int numWanted) {
           this.action = action;
           this.numWanted = numWanted;
    }


    /**
     * Gets the action value for this CNSDiskInsertInfo.
     * 
     * @return action
     */
    public DISKINSERTACTION getAction() {
        return action;
    }


    /**
     * Sets the action value for this CNSDiskInsertInfo.
     * 
     * @param action
     */
    public void setAction(DISKINSERTACTION action) {
        this.action = action;
    }


    /**
     * Gets the numWanted value for this CNSDiskInsertInfo.
     * 
     * @return numWanted
     */
    public int getNumWanted() {
        return numWanted;
    }


    /**
     * Sets the numWanted value for this CNSDiskInsertInfo.
     * 
     * @param numWanted
     */
    public void setNumWanted(int numWanted) {
        this.numWanted = numWanted;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSDiskInsertInfo)) return false;
        CNSDiskInsertInfo other = (CNSDiskInsertInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry while a comparison is running returns true only against the object that started
        // it.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null action equals only a null action; the count must match exactly.
        _equals = true && 
            ((this.action==null && other.getAction()==null) || 
             (this.action!=null &&
              this.action.equals(other.getAction()))) &&
            this.numWanted == other.getNumWanted();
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
        if (getAction() != null) {
            _hashCode += getAction().hashCode();
        }
        // The count is added directly, so a null action with numWanted 2 hashes to 1 + 2 = 3, and
        // a count near Integer.MAX_VALUE wraps to a negative sum.
        _hashCode += getNumWanted();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSDiskInsertInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-DiskInsertInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Lower-case property names come from getAction and getNumWanted under the JavaBeans rule
        // and must match them for the bean mapping.
        elemField.setFieldName("action");
        elemField.setXmlName(new javax.xml.namespace.QName("", "action"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISK-INSERT-ACTION"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("numWanted");
        elemField.setXmlName(new javax.xml.namespace.QName("", "numWanted"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // Builds a new serializer per call around the shared type description.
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
