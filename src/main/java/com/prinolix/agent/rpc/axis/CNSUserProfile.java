/*
 * Holds a user's profile as twenty optional String properties (names, contact details, postal
 * address, organisation data and a custom value) and describes them to Apache Axis for SOAP
 * transfer. Values enter through the all-arguments constructor or the setters and leave through
 * the getters. The static block registers each property as an xsd:string element, so the bean
 * serializer and deserializer returned by the factory methods can map properties to XML. equals
 * compares all twenty properties null-safely and hashCode sums their hashes; both are guarded
 * against re-entry by per-instance flags under the instance lock.
 */
package com.prinolix.agent.rpc.axis;

/**
 * The user profile.
 */
public class CNSUserProfile  implements java.io.Serializable {
    /**
     * Every property is a plain String with no format or length check; null means the value is
     * absent and is handled explicitly by equals and hashCode.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * The spelling extenstion is used identically by this field, its getter and setter, and the
     * field and XML names registered in the static block, so a rename has to change all of them
     * together.
     */
    private String extenstion;
    private String country;
    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String state;
    private String postalcode;
    private String company;
    private String department;
    private String location;
    private String mailStop;
    private String costCenter;
    private String employeeId;
    private String custom;

    /**
     * Leaves every property null; bean-style deserialization creates the object this way and then
     * fills properties through the setters, so this constructor has to stay public and
     * argument-free.
     */
    public CNSUserProfile() {
    }

    /**
     * Takes the twenty values in the same order as the fields are declared; because every
     * parameter is a String, passing two values in the wrong order still compiles, so callers must
     * follow this order exactly.
     */
    public CNSUserProfile(
           String firstName,
           String middleName,
           String lastName,
           String email,
           String phone,
           String extenstion,
           String country,
           String address1,
           String address2,
           String address3,
           String city,
           String state,
           String postalcode,
           String company,
           String department,
           String location,
           String mailStop,
           String costCenter,
           String employeeId,
           String custom) {
           // Each argument is stored as given, nulls included; Strings are immutable, so sharing
           // the references with the caller cannot let later changes leak in.
           this.firstName = firstName;
           this.middleName = middleName;
           this.lastName = lastName;
           this.email = email;
           this.phone = phone;
           this.extenstion = extenstion;
           this.country = country;
           this.address1 = address1;
           this.address2 = address2;
           this.address3 = address3;
           this.city = city;
           this.state = state;
           this.postalcode = postalcode;
           this.company = company;
           this.department = department;
           this.location = location;
           this.mailStop = mailStop;
           this.costCenter = costCenter;
           this.employeeId = employeeId;
           this.custom = custom;
    }


    /**
     * Gets the firstName value for this CNSUserProfile.
     * 
     * @return firstName
     */
    public String getFirstName() {
        // Getters return the stored reference directly, possibly null; equals reads the other
        // profile's values through these getters and hashCode reads this profile's own values
        // through them.
        return firstName;
    }


    /**
     * Sets the firstName value for this CNSUserProfile.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        // Setters accept any value, including null, without checks; changing a property changes
        // hashCode, so a profile should not be modified while it is a key in a hash-based
        // collection.
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this CNSUserProfile.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this CNSUserProfile.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the lastName value for this CNSUserProfile.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this CNSUserProfile.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the email value for this CNSUserProfile.
     * 
     * @return email
     */
    public String getEmail() {
        return email;
    }


    /**
     * Sets the email value for this CNSUserProfile.
     * 
     * @param email
     */
    public void setEmail(String email) {
        // email is stored and compared as given, with no format check, and case matters because
        // String.equals is case-sensitive.
        this.email = email;
    }


    /**
     * Gets the phone value for this CNSUserProfile.
     * 
     * @return phone
     */
    public String getPhone() {
        return phone;
    }


    /**
     * Sets the phone value for this CNSUserProfile.
     * 
     * @param phone
     */
    public void setPhone(String phone) {
        // phone is held separately from extenstion; each is compared and hashed on its own.
        this.phone = phone;
    }


    /**
     * Gets the extenstion value for this CNSUserProfile.
     * 
     * @return extenstion
     */
    public String getExtenstion() {
        // Like the field, the accessor names keep the extenstion spelling, which is what ties them
        // to the registered field name extenstion.
        return extenstion;
    }


    /**
     * Sets the extenstion value for this CNSUserProfile.
     * 
     * @param extenstion
     */
    public void setExtenstion(String extenstion) {
        this.extenstion = extenstion;
    }


    /**
     * Gets the country value for this CNSUserProfile.
     * 
     * @return country
     */
    public String getCountry() {
        return country;
    }


    /**
     * Sets the country value for this CNSUserProfile.
     * 
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }


    /**
     * Gets the address1 value for this CNSUserProfile.
     * 
     * @return address1
     */
    public String getAddress1() {
        // The three address lines are independent properties compared position by position, so the
        // same line stored in address1 in one profile and in address2 in another makes the
        // profiles unequal.
        return address1;
    }


    /**
     * Sets the address1 value for this CNSUserProfile.
     * 
     * @param address1
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }


    /**
     * Gets the address2 value for this CNSUserProfile.
     * 
     * @return address2
     */
    public String getAddress2() {
        return address2;
    }


    /**
     * Sets the address2 value for this CNSUserProfile.
     * 
     * @param address2
     */
    public void setAddress2(String address2) {
        this.address2 = address2;
    }


    /**
     * Gets the address3 value for this CNSUserProfile.
     * 
     * @return address3
     */
    public String getAddress3() {
        return address3;
    }


    /**
     * Sets the address3 value for this CNSUserProfile.
     * 
     * @param address3
     */
    public void setAddress3(String address3) {
        this.address3 = address3;
    }


    /**
     * Gets the city value for this CNSUserProfile.
     * 
     * @return city
     */
    public String getCity() {
        return city;
    }


    /**
     * Sets the city value for this CNSUserProfile.
     * 
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }


    /**
     * Gets the state value for this CNSUserProfile.
     * 
     * @return state
     */
    public String getState() {
        return state;
    }


    /**
     * Sets the state value for this CNSUserProfile.
     * 
     * @param state
     */
    public void setState(String state) {
        this.state = state;
    }


    /**
     * Gets the postalcode value for this CNSUserProfile.
     * 
     * @return postalcode
     */
    public String getPostalcode() {
        // postalcode is kept as text, so leading zeros and letters survive unchanged.
        return postalcode;
    }


    /**
     * Sets the postalcode value for this CNSUserProfile.
     * 
     * @param postalcode
     */
    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }


    /**
     * Gets the company value for this CNSUserProfile.
     * 
     * @return company
     */
    public String getCompany() {
        return company;
    }


    /**
     * Sets the company value for this CNSUserProfile.
     * 
     * @param company
     */
    public void setCompany(String company) {
        this.company = company;
    }


    /**
     * Gets the department value for this CNSUserProfile.
     * 
     * @return department
     */
    public String getDepartment() {
        return department;
    }


    /**
     * Sets the department value for this CNSUserProfile.
     * 
     * @param department
     */
    public void setDepartment(String department) {
        this.department = department;
    }


    /**
     * Gets the location value for this CNSUserProfile.
     * 
     * @return location
     */
    public String getLocation() {
        return location;
    }


    /**
     * Sets the location value for this CNSUserProfile.
     * 
     * @param location
     */
    public void setLocation(String location) {
        this.location = location;
    }


    /**
     * Gets the mailStop value for this CNSUserProfile.
     * 
     * @return mailStop
     */
    public String getMailStop() {
        // mailStop, like the other organisational properties, is free text compared exactly.
        return mailStop;
    }


    /**
     * Sets the mailStop value for this CNSUserProfile.
     * 
     * @param mailStop
     */
    public void setMailStop(String mailStop) {
        this.mailStop = mailStop;
    }


    /**
     * Gets the costCenter value for this CNSUserProfile.
     * 
     * @return costCenter
     */
    public String getCostCenter() {
        return costCenter;
    }


    /**
     * Sets the costCenter value for this CNSUserProfile.
     * 
     * @param costCenter
     */
    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }


    /**
     * Gets the employeeId value for this CNSUserProfile.
     * 
     * @return employeeId
     */
    public String getEmployeeId() {
        // employeeId is text, so equals compares it character by character; values differing only
        // in case or in leading zeros are different.
        return employeeId;
    }


    /**
     * Sets the employeeId value for this CNSUserProfile.
     * 
     * @param employeeId
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }


    /**
     * Gets the custom value for this CNSUserProfile.
     * 
     * @return custom
     */
    public String getCustom() {
        // custom is one free-form String; nothing here splits or interprets it, and it takes part
        // in equals and hashCode like any other property.
        return custom;
    }


    /**
     * Sets the custom value for this CNSUserProfile.
     * 
     * @param custom
     */
    public void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * Holds the object currently being compared while equals runs on this instance, and null
     * otherwise; a nested call on the same instance sees it set and answers by reference identity
     * instead of recursing.
     */
    private Object __equalsCalc = null;
    /**
     * Two profiles are equal when all twenty properties match, with null matching only null; the
     * method is synchronized so that concurrent comparisons on one instance do not share its
     * __equalsCalc marker.
     */
    public synchronized boolean equals(Object obj) {
        // Rejects null and every object that is not a CNSUserProfile; instances of subclasses pass
        // this test and are compared through their getters.
        if (!(obj instanceof CNSUserProfile)) return false;
        // The cast cannot throw here because instanceof has already passed; other is then read
        // only through its getters.
        CNSUserProfile other = (CNSUserProfile) obj;
        if (obj == null) return false;
        // Comparing a profile with itself returns true at once without touching the marker.
        if (this == obj) return true;
        // A set marker means equals is already running on this instance, so the result is plain
        // reference equality with the object being compared, which stops endless recursion through
        // cyclic references.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before any property is compared so that a re-entrant call can detect
        // it.
        __equalsCalc = obj;
        boolean _equals;
        // Each clause accepts either both values null or a non-null value equal to the other's by
        // String.equals; a null on one side only fails, since String.equals(null) is false and the
        // second branch requires a non-null left value. For example, middleName null in both
        // profiles passes, "A" against null fails, and the && chain stops at the first mismatch.
        _equals = true && 
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) &&
            ((this.middleName==null && other.getMiddleName()==null) || 
             (this.middleName!=null &&
              this.middleName.equals(other.getMiddleName()))) &&
            ((this.lastName==null && other.getLastName()==null) || 
             (this.lastName!=null &&
              this.lastName.equals(other.getLastName()))) &&
            ((this.email==null && other.getEmail()==null) || 
             (this.email!=null &&
              this.email.equals(other.getEmail()))) &&
            ((this.phone==null && other.getPhone()==null) || 
             (this.phone!=null &&
              this.phone.equals(other.getPhone()))) &&
            ((this.extenstion==null && other.getExtenstion()==null) || 
             (this.extenstion!=null &&
              this.extenstion.equals(other.getExtenstion()))) &&
            ((this.country==null && other.getCountry()==null) || 
             (this.country!=null &&
              this.country.equals(other.getCountry()))) &&
            ((this.address1==null && other.getAddress1()==null) || 
             (this.address1!=null &&
              this.address1.equals(other.getAddress1()))) &&
            ((this.address2==null && other.getAddress2()==null) || 
             (this.address2!=null &&
              this.address2.equals(other.getAddress2()))) &&
            ((this.address3==null && other.getAddress3()==null) || 
             (this.address3!=null &&
              this.address3.equals(other.getAddress3()))) &&
            ((this.city==null && other.getCity()==null) || 
             (this.city!=null &&
              this.city.equals(other.getCity()))) &&
            ((this.state==null && other.getState()==null) || 
             (this.state!=null &&
              this.state.equals(other.getState()))) &&
            ((this.postalcode==null && other.getPostalcode()==null) || 
             (this.postalcode!=null &&
              this.postalcode.equals(other.getPostalcode()))) &&
            ((this.company==null && other.getCompany()==null) || 
             (this.company!=null &&
              this.company.equals(other.getCompany()))) &&
            ((this.department==null && other.getDepartment()==null) || 
             (this.department!=null &&
              this.department.equals(other.getDepartment()))) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.mailStop==null && other.getMailStop()==null) || 
             (this.mailStop!=null &&
              this.mailStop.equals(other.getMailStop()))) &&
            ((this.costCenter==null && other.getCostCenter()==null) || 
             (this.costCenter!=null &&
              this.costCenter.equals(other.getCostCenter()))) &&
            ((this.employeeId==null && other.getEmployeeId()==null) || 
             (this.employeeId!=null &&
              this.employeeId.equals(other.getEmployeeId()))) &&
            ((this.custom==null && other.getCustom()==null) || 
             (this.custom!=null &&
              this.custom.equals(other.getCustom())));
        // Clearing the marker makes the next call do a full comparison rather than the identity
        // shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance, so a nested call on the same object
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // This re-entrant answer of 0 is seen only by the nested call; the outer call still
        // computes the full sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds String.hashCode of each non-null property, skipping nulls,
        // so a profile with every property null hashes to 1.
        int _hashCode = 1;
        // Example: with only firstName "a" and lastName "b" set, the result is 1 + 97 + 98 = 196.
        // Equal profiles hold the same non-null values and so get the same sum, keeping hashCode
        // consistent with equals. The int addition wraps silently on overflow, and because
        // addition ignores order, swapping those two values gives unequal profiles the same hash,
        // which is allowed.
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getMiddleName() != null) {
            _hashCode += getMiddleName().hashCode();
        }
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        if (getPhone() != null) {
            _hashCode += getPhone().hashCode();
        }
        if (getExtenstion() != null) {
            _hashCode += getExtenstion().hashCode();
        }
        if (getCountry() != null) {
            _hashCode += getCountry().hashCode();
        }
        if (getAddress1() != null) {
            _hashCode += getAddress1().hashCode();
        }
        if (getAddress2() != null) {
            _hashCode += getAddress2().hashCode();
        }
        if (getAddress3() != null) {
            _hashCode += getAddress3().hashCode();
        }
        if (getCity() != null) {
            _hashCode += getCity().hashCode();
        }
        if (getState() != null) {
            _hashCode += getState().hashCode();
        }
        if (getPostalcode() != null) {
            _hashCode += getPostalcode().hashCode();
        }
        if (getCompany() != null) {
            _hashCode += getCompany().hashCode();
        }
        if (getDepartment() != null) {
            _hashCode += getDepartment().hashCode();
        }
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        if (getMailStop() != null) {
            _hashCode += getMailStop().hashCode();
        }
        if (getCostCenter() != null) {
            _hashCode += getCostCenter().hashCode();
        }
        if (getEmployeeId() != null) {
            _hashCode += getEmployeeId().hashCode();
        }
        if (getCustom() != null) {
            _hashCode += getCustom().hashCode();
        }
        // Reset so that later calls compute the hash again from current values rather than
        // returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSUserProfile.class, true);

    static {
        // Runs once when the class is loaded and fills the shared typeDesc: first the XML type
        // name of the whole bean, then one element description per property.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-UserProfile"));
        // A single ElementDesc variable is reused, but each property gets a new instance before it
        // is filled and added, so the registered descriptions stay separate.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // setFieldName has to equal the Java property name exposed by the getter and setter;
        // setXmlName gives the element name, here the same text with an empty namespace.
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "firstName"));
        // Every property is declared as XML Schema string, matching the String fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        // Properties are appended in the order of these calls, which follows the field declaration
        // order.
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("email");
        elemField.setXmlName(new javax.xml.namespace.QName("", "email"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("phone");
        elemField.setXmlName(new javax.xml.namespace.QName("", "phone"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The field name extenstion must stay in step with getExtenstion and setExtenstion.
        elemField.setFieldName("extenstion");
        elemField.setXmlName(new javax.xml.namespace.QName("", "extenstion"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("country");
        elemField.setXmlName(new javax.xml.namespace.QName("", "country"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("address1");
        elemField.setXmlName(new javax.xml.namespace.QName("", "address1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("address2");
        elemField.setXmlName(new javax.xml.namespace.QName("", "address2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("address3");
        elemField.setXmlName(new javax.xml.namespace.QName("", "address3"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("city");
        elemField.setXmlName(new javax.xml.namespace.QName("", "city"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("state");
        elemField.setXmlName(new javax.xml.namespace.QName("", "state"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("postalcode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "postalcode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("company");
        elemField.setXmlName(new javax.xml.namespace.QName("", "company"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("department");
        elemField.setXmlName(new javax.xml.namespace.QName("", "department"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("location");
        elemField.setXmlName(new javax.xml.namespace.QName("", "location"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mailStop");
        elemField.setXmlName(new javax.xml.namespace.QName("", "mailStop"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("costCenter");
        elemField.setXmlName(new javax.xml.namespace.QName("", "costCenter"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employeeId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "employeeId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // custom is the last of the twenty registrations; a new property needs its own field,
        // accessors, equals and hashCode clause, and an entry added here.
        elemField.setFieldName("custom");
        elemField.setXmlName(new javax.xml.namespace.QName("", "custom"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared metadata object filled by the static block, not a copy, so a
        // change made through it affects every serializer and deserializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new BeanSerializer on every call, bound to the Java type and XML type passed
        // in and to the shared typeDesc; mechType is ignored.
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
        // Mirrors getSerializer: builds a new BeanDeserializer on each call from the given types
        // and the shared typeDesc, with mechType ignored.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
