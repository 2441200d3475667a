/*
 * Holds one snapshot of transfer progress as a serializable Axis bean of the CNS-TransferStatus
 * XML type. It has two values of service-defined types, a set of unsigned 32-bit and 64-bit
 * counters, an error code and a raw byte array for the current file name. Every field is a
 * reference stored as given, with no checks on how the counters relate to one another. equals
 * compares all eleven fields, the name bytes by content, and hashCode adds their hashes, each
 * under the per-instance re-entry guards the sibling beans use. The static type description maps
 * the fields to XML Schema unsigned types, base64Binary and two types from the service's
 * namespace.
 */
package com.prinolix.agent.rpc.axis;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * Progress of the running backup, restore or registration.
 */
public class CNSTransferStatus  implements java.io.Serializable {
    /**
     * Its type is a service-defined class mapped to the SOAP-LOGIN-TYPE XML type. equals and
     * hashCode defer to that class's own methods.
     */
    private SOAPLOGINTYPE eTransferType;
    /**
     * Its type is mapped to SOAP-ACTIVITY-STATUS, and it takes part in equals and hashCode only
     * through that class's own methods.
     */
    private SOAPACTIVITYSTATUS eStatus;
    /**
     * Like the other unsigned counters here, this is an Axis wrapper rather than an int, so it can
     * be null. equals and hashCode handle that case explicitly.
     */
    private UnsignedInt nFileNumberInProgress;
    /**
     * Raw bytes sent as base64Binary. This class decodes no text, so any character encoding is
     * left to the code that reads it.
     */
    private byte[] sFileNameInProgress;
    /**
     * Set independently of the scanned count below. Nothing here keeps either count at or below
     * the other.
     */
    private UnsignedInt nTotalNumberOfFilesToTransfer;
    private UnsignedInt nTotalNumberOfFilesScanned;
    /**
     * Both byte totals are Axis unsigned 64-bit wrappers. No ratio is computed here, so code that
     * derives a percentage from them, such as 512 of 2048 giving 25%, has to handle a zero or null
     * total itself.
     */
    private UnsignedLong nTotalBytesToTransfer;
    private UnsignedLong nTotalBytesTransferred;
    /**
     * An unsigned value with no meaning inside this class. It only takes part in equals, hashCode
     * and serialization.
     */
    private UnsignedInt errorCode;
    /**
     * Set independently of the mail-file total below. As with the file counters, no ordering
     * between the two is enforced.
     */
    private UnsignedInt nMailFileInConstruct;
    private UnsignedInt nTotalNumberOfMailFilesToConstruct;

    /**
     * Leaves all eleven fields null until setters or Axis bean deserialization fill them, so such
     * a bean hashes to 1.
     */
    public CNSTransferStatus() {
    }

    /**
     * Arguments follow field declaration order. The byte array and the wrappers are stored as
     * references, not copied, so later changes to the caller's array show through.
     */
    public CNSTransferStatus(
           SOAPLOGINTYPE eTransferType,
           SOAPACTIVITYSTATUS eStatus,
           UnsignedInt nFileNumberInProgress,
           byte[] sFileNameInProgress,
           UnsignedInt nTotalNumberOfFilesToTransfer,
           UnsignedInt nTotalNumberOfFilesScanned,
           UnsignedLong nTotalBytesToTransfer,
           UnsignedLong nTotalBytesTransferred,
           UnsignedInt errorCode,
           UnsignedInt nMailFileInConstruct,
           UnsignedInt nTotalNumberOfMailFilesToConstruct) {
           this.eTransferType = eTransferType;
           this.eStatus = eStatus;
           this.nFileNumberInProgress = nFileNumberInProgress;
           this.sFileNameInProgress = sFileNameInProgress;
           this.nTotalNumberOfFilesToTransfer = nTotalNumberOfFilesToTransfer;
           this.nTotalNumberOfFilesScanned = nTotalNumberOfFilesScanned;
           this.nTotalBytesToTransfer = nTotalBytesToTransfer;
           this.nTotalBytesTransferred = nTotalBytesTransferred;
           this.errorCode = errorCode;
           this.nMailFileInConstruct = nMailFileInConstruct;
           this.nTotalNumberOfMailFilesToConstruct = nTotalNumberOfMailFilesToConstruct;
    }


    /**
     * Gets the eTransferType value for this CNSTransferStatus.
     * 
     * @return eTransferType
     */
    public SOAPLOGINTYPE getETransferType() {
        return eTransferType;
    }


    /**
     * Sets the eTransferType value for this CNSTransferStatus.
     * 
     * @param eTransferType
     */
    public void setETransferType(SOAPLOGINTYPE eTransferType) {
        this.eTransferType = eTransferType;
    }


    /**
     * Gets the eStatus value for this CNSTransferStatus.
     * 
     * @return eStatus
     */
    public SOAPACTIVITYSTATUS getEStatus() {
        return eStatus;
    }


    /**
     * Sets the eStatus value for this CNSTransferStatus.
     * 
     * @param eStatus
     */
    public void setEStatus(SOAPACTIVITYSTATUS eStatus) {
        this.eStatus = eStatus;
    }


    /**
     * Gets the nFileNumberInProgress value for this CNSTransferStatus.
     * 
     * @return nFileNumberInProgress
     */
    public UnsignedInt getNFileNumberInProgress() {
        return nFileNumberInProgress;
    }


    /**
     * Sets the nFileNumberInProgress value for this CNSTransferStatus.
     * 
     * @param nFileNumberInProgress
     */
    public void setNFileNumberInProgress(UnsignedInt nFileNumberInProgress) {
        this.nFileNumberInProgress = nFileNumberInProgress;
    }


    /**
     * Gets the sFileNameInProgress value for this CNSTransferStatus.
     * 
     * @return sFileNameInProgress
     */
    public byte[] getSFileNameInProgress() {
        return sFileNameInProgress;
    }


    /**
     * Sets the sFileNameInProgress value for this CNSTransferStatus.
     * 
     * @param sFileNameInProgress
     */
    public void setSFileNameInProgress(byte[] sFileNameInProgress) {
        this.sFileNameInProgress = sFileNameInProgress;
    }


    /**
     * Gets the nTotalNumberOfFilesToTransfer value for this CNSTransferStatus.
     * 
     * @return nTotalNumberOfFilesToTransfer
     */
    public UnsignedInt getNTotalNumberOfFilesToTransfer() {
        return nTotalNumberOfFilesToTransfer;
    }


    /**
     * Sets the nTotalNumberOfFilesToTransfer value for this CNSTransferStatus.
     * 
     * @param nTotalNumberOfFilesToTransfer
     */
    public void setNTotalNumberOfFilesToTransfer(UnsignedInt nTotalNumberOfFilesToTransfer) {
        this.nTotalNumberOfFilesToTransfer = nTotalNumberOfFilesToTransfer;
    }


    /**
     * Gets the nTotalNumberOfFilesScanned value for this CNSTransferStatus.
     * 
     * @return nTotalNumberOfFilesScanned
     */
    public UnsignedInt getNTotalNumberOfFilesScanned() {
        return nTotalNumberOfFilesScanned;
    }


    /**
     * Sets the nTotalNumberOfFilesScanned value for this CNSTransferStatus.
     * 
     * @param nTotalNumberOfFilesScanned
     */
    public void setNTotalNumberOfFilesScanned(UnsignedInt nTotalNumberOfFilesScanned) {
        this.nTotalNumberOfFilesScanned = nTotalNumberOfFilesScanned;
    }


    /**
     * Gets the nTotalBytesToTransfer value for this CNSTransferStatus.
     * 
     * @return nTotalBytesToTransfer
     */
    public UnsignedLong getNTotalBytesToTransfer() {
        return nTotalBytesToTransfer;
    }


    /**
     * Sets the nTotalBytesToTransfer value for this CNSTransferStatus.
     * 
     * @param nTotalBytesToTransfer
     */
    public void setNTotalBytesToTransfer(UnsignedLong nTotalBytesToTransfer) {
        this.nTotalBytesToTransfer = nTotalBytesToTransfer;
    }


    /**
     * Gets the nTotalBytesTransferred value for this CNSTransferStatus.
     * 
     * @return nTotalBytesTransferred
     */
    public UnsignedLong getNTotalBytesTransferred() {
        return nTotalBytesTransferred;
    }


    /**
     * Sets the nTotalBytesTransferred value for this CNSTransferStatus.
     * 
     * @param nTotalBytesTransferred
     */
    public void setNTotalBytesTransferred(UnsignedLong nTotalBytesTransferred) {
        this.nTotalBytesTransferred = nTotalBytesTransferred;
    }


    /**
     * Gets the errorCode value for this CNSTransferStatus.
     * 
     * @return errorCode
     */
    public UnsignedInt getErrorCode() {
        return errorCode;
    }


    /**
     * Sets the errorCode value for this CNSTransferStatus.
     * 
     * @param errorCode
     */
    public void setErrorCode(UnsignedInt errorCode) {
        this.errorCode = errorCode;
    }


    /**
     * Gets the nMailFileInConstruct value for this CNSTransferStatus.
     * 
     * @return nMailFileInConstruct
     */
    public UnsignedInt getNMailFileInConstruct() {
        return nMailFileInConstruct;
    }


    /**
     * Sets the nMailFileInConstruct value for this CNSTransferStatus.
     * 
     * @param nMailFileInConstruct
     */
    public void setNMailFileInConstruct(UnsignedInt nMailFileInConstruct) {
        this.nMailFileInConstruct = nMailFileInConstruct;
    }


    /**
     * Gets the nTotalNumberOfMailFilesToConstruct value for this CNSTransferStatus.
     * 
     * @return nTotalNumberOfMailFilesToConstruct
     */
    public UnsignedInt getNTotalNumberOfMailFilesToConstruct() {
        return nTotalNumberOfMailFilesToConstruct;
    }


    /**
     * Sets the nTotalNumberOfMailFilesToConstruct value for this CNSTransferStatus.
     * 
     * @param nTotalNumberOfMailFilesToConstruct
     */
    public void setNTotalNumberOfMailFilesToConstruct(UnsignedInt nTotalNumberOfMailFilesToConstruct) {
        this.nTotalNumberOfMailFilesToConstruct = nTotalNumberOfMailFilesToConstruct;
    }

    /**
     * Set to the object under comparison while equals runs. A nested call reaching this instance
     * again returns identity with that object, which ends cycles through the two service-defined
     * fields.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof CNSTransferStatus)) return false;
        CNSTransferStatus other = (CNSTransferStatus) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The eleven checks run in declaration order and stop at the first mismatch. Two statuses
        // differing only in the last mail-file count are still walked through every earlier field
        // first.
        _equals = true && 
            ((this.eTransferType==null && other.getETransferType()==null) || 
             (this.eTransferType!=null &&
              this.eTransferType.equals(other.getETransferType()))) &&
            ((this.eStatus==null && other.getEStatus()==null) || 
             (this.eStatus!=null &&
              this.eStatus.equals(other.getEStatus()))) &&
            ((this.nFileNumberInProgress==null && other.getNFileNumberInProgress()==null) || 
             (this.nFileNumberInProgress!=null &&
              this.nFileNumberInProgress.equals(other.getNFileNumberInProgress()))) &&
            ((this.sFileNameInProgress==null && other.getSFileNameInProgress()==null) || 
             (this.sFileNameInProgress!=null &&
              java.util.Arrays.equals(this.sFileNameInProgress, other.getSFileNameInProgress()))) &&
            ((this.nTotalNumberOfFilesToTransfer==null && other.getNTotalNumberOfFilesToTransfer()==null) || 
             (this.nTotalNumberOfFilesToTransfer!=null &&
              this.nTotalNumberOfFilesToTransfer.equals(other.getNTotalNumberOfFilesToTransfer()))) &&
            ((this.nTotalNumberOfFilesScanned==null && other.getNTotalNumberOfFilesScanned()==null) || 
             (this.nTotalNumberOfFilesScanned!=null &&
              this.nTotalNumberOfFilesScanned.equals(other.getNTotalNumberOfFilesScanned()))) &&
            ((this.nTotalBytesToTransfer==null && other.getNTotalBytesToTransfer()==null) || 
             (this.nTotalBytesToTransfer!=null &&
              this.nTotalBytesToTransfer.equals(other.getNTotalBytesToTransfer()))) &&
            ((this.nTotalBytesTransferred==null && other.getNTotalBytesTransferred()==null) || 
             (this.nTotalBytesTransferred!=null &&
              this.nTotalBytesTransferred.equals(other.getNTotalBytesTransferred()))) &&
            ((this.errorCode==null && other.getErrorCode()==null) || 
             (this.errorCode!=null &&
              this.errorCode.equals(other.getErrorCode()))) &&
            ((this.nMailFileInConstruct==null && other.getNMailFileInConstruct()==null) || 
             (this.nMailFileInConstruct!=null &&
              this.nMailFileInConstruct.equals(other.getNMailFileInConstruct()))) &&
            ((this.nTotalNumberOfMailFilesToConstruct==null && other.getNTotalNumberOfMailFilesToConstruct()==null) || 
             (this.nTotalNumberOfMailFilesToConstruct!=null &&
              this.nTotalNumberOfMailFilesToConstruct.equals(other.getNTotalNumberOfMailFilesToConstruct())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field. Null fields contribute nothing, so
        // a status with only errorCode set differs from a blank one by that code's hash alone.
        int _hashCode = 1;
        if (getETransferType() != null) {
            _hashCode += getETransferType().hashCode();
        }
        if (getEStatus() != null) {
            _hashCode += getEStatus().hashCode();
        }
        if (getNFileNumberInProgress() != null) {
            _hashCode += getNFileNumberInProgress().hashCode();
        }
        // Each name byte adds its signed value, because Byte.hashCode is the byte itself. The
        // bytes 65 and 66 add 131, bytes from 0x80 upward subtract, and names with the same byte
        // sum but a different order share a hash.
        if (getSFileNameInProgress() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSFileNameInProgress());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSFileNameInProgress(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getNTotalNumberOfFilesToTransfer() != null) {
            _hashCode += getNTotalNumberOfFilesToTransfer().hashCode();
        }
        if (getNTotalNumberOfFilesScanned() != null) {
            _hashCode += getNTotalNumberOfFilesScanned().hashCode();
        }
        if (getNTotalBytesToTransfer() != null) {
            _hashCode += getNTotalBytesToTransfer().hashCode();
        }
        if (getNTotalBytesTransferred() != null) {
            _hashCode += getNTotalBytesTransferred().hashCode();
        }
        if (getErrorCode() != null) {
            _hashCode += getErrorCode().hashCode();
        }
        if (getNMailFileInConstruct() != null) {
            _hashCode += getNMailFileInConstruct().hashCode();
        }
        if (getNTotalNumberOfMailFilesToConstruct() != null) {
            _hashCode += getNTotalNumberOfMailFilesToConstruct().hashCode();
        }
        // Cleared before returning so the next call computes afresh. The hash is never cached, and
        // it follows any field changes made between calls.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CNSTransferStatus.class, true);

    static {
        // The typeDesc initializer precedes this block in the class text, so the description
        // exists when the eleven elements are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "CNS-TransferStatus"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // ETransferType, SFileNameInProgress and the other capitalised names are the property
        // names introspection derives from getters whose second letter is also upper-case.
        // errorCode, from getErrorCode, is decapitalised as usual.
        elemField.setFieldName("ETransferType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "eTransferType"));
        // Both service-defined fields use types from the service's namespace, so their XML form
        // comes from how those classes are registered with Axis.
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SOAP-LOGIN-TYPE"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("EStatus");
        elemField.setXmlName(new javax.xml.namespace.QName("", "eStatus"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://localhost/UIRequestHandler.wsdl", "SOAP-ACTIVITY-STATUS"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NFileNumberInProgress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nFileNumberInProgress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("SFileNameInProgress");
        elemField.setXmlName(new javax.xml.namespace.QName("", "sFileNameInProgress"));
        // The file name travels as base64Binary, matching the byte[] field, so arbitrary bytes
        // survive the XML round trip.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NTotalNumberOfFilesToTransfer");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nTotalNumberOfFilesToTransfer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NTotalNumberOfFilesScanned");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nTotalNumberOfFilesScanned"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NTotalBytesToTransfer");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nTotalBytesToTransfer"));
        // Both byte totals map to xsd:unsignedLong, matching their 64-bit unsigned wrapper type.
        // The remaining counters and the error code map to xsd:unsignedInt.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedLong"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NTotalBytesTransferred");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nTotalBytesTransferred"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedLong"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorCode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "errorCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NMailFileInConstruct");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nMailFileInConstruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("NTotalNumberOfMailFilesToConstruct");
        elemField.setXmlName(new javax.xml.namespace.QName("", "nTotalNumberOfMailFilesToConstruct"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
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
        // Builds a new bean serializer per call, writing each property listed in the shared
        // description.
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
        // Builds a new bean deserializer per call. It fills a new instance through the same
        // property list, which is why the no-argument constructor and the setters have to stay
        // public.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
