/*
 * Holds ten independent display statuses, one per user profile field, and lets Apache Axis turn
 * them into XML and back. A static block fills one shared TypeDesc with a descriptor per field.
 * getSerializer and getDeserializer hand that TypeDesc to Axis bean (de)serializers, so those
 * descriptors decide the element names and XML types used on the wire. equals and hashCode compare
 * and hash all ten fields, treating null as its own value. Both methods are synchronized and carry
 * per-instance flags that stop recursion if a comparison or hash re-enters the same object.
 */
package com.prinolix.agent.rpc.axis;

/**
 * How each user profile field is shown.
 */
public class CNSProfileFieldStatus  implements java.io.Serializable {
    /**
     * Every status field starts as null and stays null until the full constructor or its setter
     * assigns it; no field is required to be set.
     */
    private DISPLAYSTATUS phoneNumberStatus;
    private DISPLAYSTATUS phoneExtensionStatus;
    private DISPLAYSTATUS addressInfoStatus;
    private DISPLAYSTATUS companyStatus;
    private DISPLAYSTATUS departmentStatus;
    private DISPLAYSTATUS locationStatus;
    private DISPLAYSTATUS mailStopStatus;
    private DISPLAYSTATUS costCenterStatus;
    private DISPLAYSTATUS employeeIDStatus;
    private DISPLAYSTATUS customStatus;

    /**
     * Leaves all ten statuses null, so two objects built this way are equal and hash to 1 until a
     * setter changes one of them.
     */
    public CNSProfileFieldStatus() {
    }

    /**
     * Arguments are assigned in the same order as the fields are declared; since all ten share one
     * type, swapping two arguments still compiles and silently stores each status under the wrong
     * field.
     */
    public CNSProfileFieldStatus(
           DISPLAYSTATUS phoneNumberStatus,
           DISPLAYSTATUS phoneExtensionStatus,
           DISPLAYSTATUS addressInfoStatus,
           DISPLAYSTATUS companyStatus,
           DISPLAYSTATUS departmentStatus,
           DISPLAYSTATUS locationStatus,
           DISPLAYSTATUS mailStopStatus,
           DISPLAYSTATUS costCenterStatus,
           DISPLAYSTATUS employeeIDStatus,
           DISPLAYSTATUS customStatus) {
           this.phoneNumberStatus = phoneNumberStatus;
           this.phoneExtensionStatus = phoneExtensionStatus;
           this.addressInfoStatus = addressInfoStatus;
           this.companyStatus = companyStatus;
           this.departmentStatus = departmentStatus;
           this.locationStatus = locationStatus;
           this.mailStopStatus = mailStopStatus;
           this.costCenterStatus = costCenterStatus;
           this.employeeIDStatus = employeeIDStatus;
           this.customStatus = customStatus;
    }


    /**
     * Gets the phoneNumberStatus value for this CNSProfileFieldStatus.
     * 
     * @return phoneNumberStatus
     */
    public DISPLAYSTATUS getPhoneNumberStatus() {
        return phoneNumberStatus;
    }


    /**
     * Sets the phoneNumberStatus value for this CNSProfileFieldStatus.
     * 
     * @param phoneNumberStatus
     */
    public void setPhoneNumberStatus(DISPLAYSTATUS phoneNumberStatus) {
        // Accepts null without checks, like every setter here; a null status then matches only
        // another null in equals and adds nothing to hashCode.
        this.phoneNumberStatus = phoneNumberStatus;
    }


    /**
     * Gets the phoneExtensionStatus value for this CNSProfileFieldStatus.
     * 
     * @return phoneExtensionStatus
     */
    public DISPLAYSTATUS getPhoneExtensionStatus() {
        return phoneExtensionStatus;
    }


    /**
     * Sets the phoneExtensionStatus value for this CNSProfileFieldStatus.
     * 
     * @param phoneExtensionStatus
     */
    public void setPhoneExtensionStatus(DISPLAYSTATUS phoneExtensionStatus) {
        this.phoneExtensionStatus = phoneExtensionStatus;
    }


    /**
     * Gets the addressInfoStatus value for this CNSProfileFieldStatus.
     * 
     * @return addressInfoStatus
     */
    public DISPLAYSTATUS getAddressInfoStatus() {
        return addressInfoStatus;
    }


    /**
     * Sets the addressInfoStatus value for this CNSProfileFieldStatus.
     * 
     * @param addressInfoStatus
     */
    public void setAddressInfoStatus(DISPLAYSTATUS addressInfoStatus) {
        this.addressInfoStatus = addressInfoStatus;
    }


    /**
     * Gets the companyStatus value for this CNSProfileFieldStatus.
     * 
     * @return companyStatus
     */
    public DISPLAYSTATUS getCompanyStatus() {
        return companyStatus;
    }


    /**
     * Sets the companyStatus value for this CNSProfileFieldStatus.
     * 
     * @param companyStatus
     */
    public void setCompanyStatus(DISPLAYSTATUS companyStatus) {
        this.companyStatus = companyStatus;
    }


    /**
     * Gets the departmentStatus value for this CNSProfileFieldStatus.
     * 
     * @return departmentStatus
     */
    public DISPLAYSTATUS getDepartmentStatus() {
        return departmentStatus;
    }


    /**
     * Sets the departmentStatus value for this CNSProfileFieldStatus.
     * 
     * @param departmentStatus
     */
    public void setDepartmentStatus(DISPLAYSTATUS departmentStatus) {
        this.departmentStatus = departmentStatus;
    }


    /**
     * Gets the locationStatus value for this CNSProfileFieldStatus.
     * 
     * @return locationStatus
     */
    public DISPLAYSTATUS getLocationStatus() {
        return locationStatus;
    }


    /**
     * Sets the locationStatus value for this CNSProfileFieldStatus.
     * 
     * @param locationStatus
     */
    public void setLocationStatus(DISPLAYSTATUS locationStatus) {
        this.locationStatus = locationStatus;
    }


    /**
     * Gets the mailStopStatus value for this CNSProfileFieldStatus.
     * 
     * @return mailStopStatus
     */
    public DISPLAYSTATUS getMailStopStatus() {
        return mailStopStatus;
    }


    /**
     * Sets the mailStopStatus value for this CNSProfileFieldStatus.
     * 
     * @param mailStopStatus
     */
    public void setMailStopStatus(DISPLAYSTATUS mailStopStatus) {
        this.mailStopStatus = mailStopStatus;
    }


    /**
     * Gets the costCenterStatus value for this CNSProfileFieldStatus.
     * 
     * @return costCenterStatus
     */
    public DISPLAYSTATUS getCostCenterStatus() {
        return costCenterStatus;
    }


    /**
     * Sets the costCenterStatus value for this CNSProfileFieldStatus.
     * 
     * @param costCenterStatus
     */
    public void setCostCenterStatus(DISPLAYSTATUS costCenterStatus) {
        this.costCenterStatus = costCenterStatus;
    }


    /**
     * Gets the employeeIDStatus value for this CNSProfileFieldStatus.
     * 
     * @return employeeIDStatus
     */
    public DISPLAYSTATUS getEmployeeIDStatus() {
        return employeeIDStatus;
    }


    /**
     * Sets the employeeIDStatus value for this CNSProfileFieldStatus.
     * 
     * @param employeeIDStatus
     */
    public void setEmployeeIDStatus(DISPLAYSTATUS employeeIDStatus) {
        this.employeeIDStatus = employeeIDStatus;
    }


    /**
     * Gets the customStatus value for this CNSProfileFieldStatus.
     * 
     * @return customStatus
     */
    public DISPLAYSTATUS getCustomStatus() {
        return customStatus;
    }


    /**
     * Sets the customStatus value for this CNSProfileFieldStatus.
     * 
     * @param customStatus
     */
    public void setCustomStatus(DISPLAYSTATUS customStatus) {
        this.customStatus = customStatus;
    }

    /**
     * Holds the object currently being compared against while equals runs, and is null otherwise;
     * it is per instance and guarded by the synchronized methods.
     */
    private Object __equalsCalc = null;
    /**
     * Synchronized on this instance, so concurrent equals calls on the same object run one at a
     * time and share __equalsCalc safely.
     */
    public synchronized boolean equals(Object obj) {
        // instanceof is false for null as well as for unrelated types, so both return false here
        // before the cast.
        if (!(obj instanceof CNSProfileFieldStatus)) return false;
        CNSProfileFieldStatus other = (CNSProfileFieldStatus) obj;
        if (obj == null) return false;
        // The same reference is equal to itself without comparing any fields.
        if (this == obj) return true;
        // Set only while a comparison on this instance is already in progress; a re-entrant call
        // then answers by identity with the object under comparison instead of recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks the comparison as in progress before any field's equals runs, so a call that comes
        // back into this object stops at the check above.
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or when this side is non-null and its equals
        // accepts the other side; for example, this null and other non-null fails both branches,
        // and the chain stops at the first mismatch.
        _equals = true && 
            ((this.phoneNumberStatus==null && other.getPhoneNumberStatus()==null) || 
             (this.phoneNumberStatus!=null &&
              this.phoneNumberStatus.equals(other.getPhoneNumberStatus()))) &&
            ((this.phoneExtensionStatus==null && other.getPhoneExtensionStatus()==null) || 
             (this.phoneExtensionStatus!=null &&
              this.phoneExtensionStatus.equals(other.getPhoneExtensionStatus()))) &&
            ((this.addressInfoStatus==null && other.getAddressInfoStatus()==null) || 
             (this.addressInfoStatus!=null &&
              this.addressInfoStatus.equals(other.getAddressInfoStatus()))) &&
            ((this.companyStatus==null && other.getCompanyStatus()==null) || 
             (this.companyStatus!=null &&
              this.companyStatus.equals(other.getCompanyStatus()))) &&
            ((this.departmentStatus==null && other.getDepartmentStatus()==null) || 
             (this.departmentStatus!=null &&
              this.departmentStatus.equals(other.getDepartmentStatus()))) &&
            ((this.locationStatus==null && other.getLocationStatus()==null) || 
             (this.locationStatus!=null &&
              this.locationStatus.equals(other.getLocationStatus()))) &&
            ((this.mailStopStatus==null && other.getMailStopStatus()==null) || 
             (this.mailStopStatus!=null &&
              this.mailStopStatus.equals(other.getMailStopStatus()))) &&
            ((this.costCenterStatus==null && other.getCostCenterStatus()==null) || 
             (this.costCenterStatus!=null &&
              this.costCenterStatus.equals(other.getCostCenterStatus()))) &&
            ((this.employeeIDStatus==null && other.getEmployeeIDStatus()==null) || 
             (this.employeeIDStatus!=null &&
              this.employeeIDStatus.equals(other.getEmployeeIDStatus()))) &&
            ((this.customStatus==null && other.getCustomStatus()==null) || 
             (this.customStatus!=null &&
              this.customStatus.equals(other.getCustomStatus())));
        // Clears the marker so the next call compares fields again instead of taking the
        // re-entrant identity answer.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is summing fields on this instance, so a re-entrant call can be
     * told apart.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call contributes 0 instead of recursing into this object again.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each non-null field's hash, so null fields add nothing;
        // with only two fields set to values hashing to 5 and 9 the result is 1+5+9=15. Addition
        // makes the result independent of which field holds which value, and int overflow wraps
        // silently.
        int _hashCode = 1;
        if (getPhoneNumberStatus() != null) {
            _hashCode += getPhoneNumberStatus().hashCode();
        }
        if (getPhoneExtensionStatus() != null) {
            _hashCode += getPhoneExtensionStatus().hashCode();
        }
        if (getAddressInfoStatus() != null) {
            _hashCode += getAddressInfoStatus().hashCode();
        }
        if (getCompanyStatus() != null) {
            _hashCode += getCompanyStatus().hashCode();
        }
        if (getDepartmentStatus() != null) {
            _hashCode += getDepartmentStatus().hashCode();
        }
        if (getLocationStatus() != null) {
            _hashCode += getLocationStatus().hashCode();
        }
        if (getMailStopStatus() != null) {
            _hashCode += getMailStopStatus().hashCode();
        }
        if (getCostCenterStatus() != null) {
            _hashCode += getCostCenterStatus().hashCode();
        }
        if (getEmployeeIDStatus() != null) {
            _hashCode += getEmployeeIDStatus().hashCode();
        }
        if (getCustomStatus() != null) {
            _hashCode += getCustomStatus().hashCode();
        }
        // Resets the flag so later calls sum the fields again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSProfileFieldStatus.class, true);

    static {
        // Names the XML type CNS-ProfileFieldStatus in the service's WSDL namespace; Axis looks up
        // this class for that type name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-ProfileFieldStatus"));
        // Each descriptor maps one Java field name to an element of the same name with an empty
        // namespace, typed DISPLAY-STATUS in the service namespace and marked not nillable.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneNumberStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "phoneNumberStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // A new ElementDesc is created for every field so each registered descriptor stays
        // distinct; the same create, name, type, add steps repeat for all ten fields.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phoneExtensionStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "phoneExtensionStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("addressInfoStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "addressInfoStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("companyStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "companyStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("departmentStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "departmentStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("locationStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "locationStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mailStopStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "mailStopStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("costCenterStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "costCenterStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employeeIDStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "employeeIDStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("customStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "customStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "DISPLAY-STATUS"));
        elemField.setNillable(false);
        // Last of the ten descriptors; a field added to this class needs its own descriptor in
        // this block to get its own declared element name and type.
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static TypeDesc shared by every instance and by both (de)serializers,
        // not a copy.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; the bean serializer is built from the given Java class and XML type
        // plus the shared typeDesc.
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
        // Mirrors getSerializer with a BeanDeserializer, again ignoring mechType and reading field
        // mappings from the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
