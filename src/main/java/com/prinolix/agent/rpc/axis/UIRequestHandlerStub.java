/*
 * Client-side proxy that turns each port interface call into one rpc/encoded SOAP request and
 * returns the decoded reply. Construction registers every bean, enumeration and array type in the
 * service engine's type mapping registry. getXmlType derives the XML name of each Java type, and
 * those same names are used for the registrations and for each call's parameter and return
 * declarations, so they agree. Each operation method passes its name, parameter names, Java types
 * and values to invoke. invoke builds a fresh Call through createCall, declares parameters and
 * return type, sends the request and returns the result, which the method casts.
 */
package com.prinolix.agent.rpc.axis;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * Axis client stub of the UIRequestHandler port. Every operation is an rpc/encoded SOAP 1.1 call
 * in the NAMESPACE namespace whose unqualified parameter elements carry the parameter names of
 * UIRequestHandlerPortType. Calls are created from the service, so its session (cookies) carries
 * over, and get the properties set with _setProperty (e.g. the HTTP request headers).
 */
public class UIRequestHandlerStub extends org.apache.axis.client.Stub implements UIRequestHandlerPortType {
    /**
     * Namespace of each operation name and of the array type names getXmlType builds; the bean and
     * enumeration classes declare the same namespace in their own type metadata.
     */
    public static final String NAMESPACE = "http://localhost/UIRequestHandler.wsdl";

    /** The bean types the operations carry. */
    private static final Class[] BEAN_TYPES = {
        CNSAccountSpecificSettings.class, CNSAgentType.class, CNSBackupDateStatus.class,
        CNSBackupDates.class, CNSBackupLimitSettings.class, CNSBackupPromptSettings.class,
        CNSBackupSettings.class, CNSConnectionInfo.class, CNSDirectoryInfo.class, CNSDiskInsertInfo.class,
        CNSEMOSettings.class, CNSExitOptions.class, CNSFileInfo.class, CNSFilePassword.class,
        CNSFileVaultAccount.class, CNSFindResult.class, CNSFolderInfo.class, CNSHealCandidates.class,
        CNSIconConstants.class, CNSLocalDriveInfo.class, CNSMessage.class, CNSNAGMODE.class,
        CNSOneSetting.class, CNSPasswordRequired.class, CNSPermissionSettings.class,
        CNSProfileFieldDefaultValue.class, CNSProfileFieldStatus.class, CNSRegisterInstallSettings.class,
        CNSRegistrationInfo.class, CNSRetrieveSummary.class, CNSRootInfo.class, CNSScheduleInfo.class,
        CNSSelectionStatus.class, CNSSettings.class, CNSSettingsRequest.class, CNSTransferStatus.class,
        CNSUserInfo.class, CNSUserLibraryInfo.class, CNSUserProfile.class, CNSValidationResult.class,
        CNSViewSettings.class };
    /** The enumeration types the operations carry. */
    private static final Class[] ENUM_TYPES = {
        AGENTTYPE.class, BACKUPMODE.class, BACKUPSTATUS.class, BACKUPTYPE.class, CONNECTIONTYPE.class,
        DISKINSERTACTION.class, DISPLAYSTATUS.class, EXITOPTION.class, FILESELECTEDSTATE.class,
        FOLDERSELECTEDSTATE.class, FUNCTIONTYPE.class, MSGTYPE.class, SCHEDULETYPE.class,
        SEARCHORDERBY.class, SOAPACTIVITYSTATUS.class, SOAPLOGINTYPE.class };
    /** The array types the operations carry, sent as SOAP-encoded arrays named ArrayOf<item type>. */
    private static final Class[] ARRAY_TYPES = {
        CNSBackupDateStatus[].class, CNSFileInfo[].class, CNSFilePassword[].class,
        CNSFileVaultAccount[].class, CNSFolderInfo[].class, CNSLocalDriveInfo[].class, CNSMessage[].class,
        CNSOneSetting[].class, String[].class, byte[][].class, UnsignedByte[].class };

    /**
     * Zero-length arrays shared by the parameterless operations; an empty array has no elements to
     * change, so one instance serves every call.
     */
    private static final String[] NO_NAMES = new String[0];
    private static final Class[] NO_TYPES = new Class[0];
    private static final Object[] NO_ARGS = new Object[0];

    public UIRequestHandlerStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // The endpoint and service go into the inherited fields that createCall reads for every
        // operation.
        super.service = service;
        super.cachedEndpoint = endpointURL;
        // The service is cast to the Axis client Service to reach its engine, so another
        // javax.xml.rpc.Service implementation fails with ClassCastException. The mappings land in
        // the engine's registry and apply to every call that engine makes.
        registerTypeMappings(((org.apache.axis.client.Service) service).getEngine().getTypeMappingRegistry());
    }

    /**
     * Registers the bean, enumeration and array types of this port for SOAP encoding in the given
     * registry; a server answering this port registers the same on its service.
     */
    public static void registerTypeMappings(TypeMappingRegistry registry) {
        // Only the SOAP 1.1 encoding mapping is filled, which is the encoding style createCall
        // sets on each call.
        registerTypeMappings(registry.getOrMakeTypeMapping(Constants.URI_SOAP11_ENC));
    }

    /**
     * Registers the bean, enumeration and array types of this port, under the names getXmlType
     * gives, in the given type mapping.
     */
    public static void registerTypeMappings(TypeMapping mapping) {
        // Each type is registered under its own name, so the loop order does not matter; beans are
        // written property by property from their class's field metadata.
        for (int i = 0; i < BEAN_TYPES.length; i++) {
            QName qName = getXmlType(BEAN_TYPES[i]);
            mapping.register(BEAN_TYPES[i], qName,
                    new BeanSerializerFactory(BEAN_TYPES[i], qName), new BeanDeserializerFactory(BEAN_TYPES[i], qName));
        }
        for (int i = 0; i < ENUM_TYPES.length; i++) {
            QName qName = getXmlType(ENUM_TYPES[i]);
            mapping.register(ENUM_TYPES[i], qName,
                    new EnumSerializerFactory(ENUM_TYPES[i], qName), new EnumDeserializerFactory(ENUM_TYPES[i], qName));
        }
        for (int i = 0; i < ARRAY_TYPES.length; i++) {
            QName qName = getXmlType(ARRAY_TYPES[i]);
            // The serializer factory gets the array class and its ArrayOf name; the deserializer
            // factory is created without them.
            mapping.register(ARRAY_TYPES[i], qName,
                    new ArraySerializerFactory(ARRAY_TYPES[i], qName), new ArrayDeserializerFactory());
        }
    }

    /**
     * The XML type of a Java type the port carries: XML Schema types for the simple ones (byte[]
     * as base64Binary), the type metadata's name for the beans and enumerations, and
     * NAMESPACE:ArrayOf<item type> for the other arrays (e.g. ArrayOfCNS-FolderInfo, ArrayOfstring).
     */
    public static QName getXmlType(Class javaType) {
        // Simple types map straight to XML Schema names. These checks run before the array branch
        // so that byte[] becomes base64Binary rather than an array of bytes.
        if (javaType == boolean.class) return Constants.XSD_BOOLEAN;
        if (javaType == int.class) return Constants.XSD_INT;
        if (javaType == String.class) return Constants.XSD_STRING;
        if (javaType == byte[].class) return Constants.XSD_BASE64;
        if (javaType == UnsignedByte.class) return Constants.XSD_UNSIGNEDBYTE;
        if (javaType == UnsignedInt.class) return Constants.XSD_UNSIGNEDINT;
        if (javaType == UnsignedLong.class) return Constants.XSD_UNSIGNEDLONG;
        if (javaType.isArray()) {
            // Recurses on the item type. String[] becomes NAMESPACE:ArrayOfstring, byte[][]
            // becomes ArrayOfbase64Binary, UnsignedByte[] becomes ArrayOfunsignedByte, and a bean
            // array uses the bean's own local type name after ArrayOf.
            return new QName(NAMESPACE, "ArrayOf" + getXmlType(javaType.getComponentType()).getLocalPart());
        }
        // Other classes are resolved through their static type metadata, so each must offer
        // getTypeDesc with an XML type set, as the bean and enumeration classes do in their static
        // blocks.
        return TypeDesc.getTypeDescForClass(javaType).getXmlType();
    }

    private Call createCall() throws RemoteException {
        try {
            // A new Call is created for each operation from the inherited stub state: the endpoint
            // first, then all stub properties, then the fixed SOAP settings.
            Call call = super._createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            // Properties are copied on every call, so a value set through _setProperty applies
            // from the next operation onward.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            call.setEncodingStyle(Constants.URI_SOAP11_ENC);
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.ENCODED);
            call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
            // Makes Axis send a SOAPAction HTTP header with each request, using the URI set on the
            // next line.
            call.setUseSOAPAction(true);
            call.setSOAPActionURI("");
            return call;
        }
        catch (javax.xml.rpc.ServiceException e) {
            // ServiceException is not a RemoteException, so it is wrapped in AxisFault, which is
            // one, to fit the throws clause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
    }

    /**
     * Calls an operation with the given parameter names, types and values and returns its result,
     * converted to returnType (null for void).
     */
    private Object invoke(String operation, Class returnType, String[] names, Class[] types, Object[] args)
            throws RemoteException {
        // Each operation gets its own Call, so no per-call settings carry over between operations.
        Call call = createCall();
        call.setOperationName(new QName(NAMESPACE, operation));
        // names, types and args are parallel arrays of equal length. Each entry becomes an input
        // parameter with an unqualified element name, the XML type from getXmlType and its Java
        // class.
        for (int i = 0; i < names.length; i++) {
            call.addParameter(new QName("", names[i]), getXmlType(types[i]), types[i], ParameterMode.IN);
        }
        // void operations declare no return value; otherwise the reply is declared under the
        // return type's XML name and decoded into that Java class.
        if (returnType == void.class) {
            call.setReturnType(XMLType.AXIS_VOID);
        } else {
            call.setReturnType(getXmlType(returnType), returnType);
        }
        // Headers and attachments set on the stub are attached before sending. Attachments in the
        // reply are extracted afterwards, so the caller can read them from the stub.
        setRequestHeaders(call);
        setAttachments(call);
        // Primitive arguments arrive boxed in args (for example, a boolean as Boolean) and are
        // serialized with the XML type declared above.
        Object result = call.invoke(args);
        extractAttachments(call);
        return result;
    }

    public void keepAlive() throws RemoteException {
        // Sends the operation with no parameters and declares no return value, so only a fault
        // comes back to the caller, as RemoteException.
        invoke("keepAlive", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void register() throws RemoteException {
        invoke("register", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAnyProtocolActivityInProgress() throws RemoteException {
        // The reply is declared as xsd:boolean; invoke returns it as a Boolean object, which the
        // cast unboxes.
        return (Boolean) invoke("isAnyProtocolActivityInProgress", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public SOAPLOGINTYPE getTransferType() throws RemoteException {
        // The reply is decoded through the enumeration mapping registered for SOAPLOGINTYPE.
        return (SOAPLOGINTYPE) invoke("getTransferType", SOAPLOGINTYPE.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isRegistered() throws RemoteException {
        return (Boolean) invoke("isRegistered", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void goodBye() throws RemoteException {
        invoke("goodBye", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public int getProductCode() throws RemoteException {
        // Declared as xsd:int; the Integer that invoke returns is unboxed to int.
        return (Integer) invoke("getProductCode", int.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isWelcomeNeeded() throws RemoteException {
        return (Boolean) invoke("isWelcomeNeeded", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSMessage[] getMessages() throws RemoteException {
        // The reply type is the SOAP-encoded array named ArrayOf plus the CNSMessage type name,
        // decoded into CNSMessage[].
        return (CNSMessage[]) invoke("getMessages", CNSMessage[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSPermissionSettings getPermissionSettings() throws RemoteException {
        return (CNSPermissionSettings) invoke("getPermissionSettings", CNSPermissionSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setPermissionSettings(CNSPermissionSettings permissionSettings) throws RemoteException {
        // The bean is sent as one element named permissionSettings, written property by property
        // through its registered bean mapping.
        invoke("setPermissionSettings", void.class, new String[] {"permissionSettings"}, new Class[] {CNSPermissionSettings.class}, new Object[] {permissionSettings});
    }

    public CNSRegisterInstallSettings getRegisterInstallSettings() throws RemoteException {
        return (CNSRegisterInstallSettings) invoke("getRegisterInstallSettings", CNSRegisterInstallSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setRegisterInstallSettings(CNSRegisterInstallSettings registerInstallSettings) throws RemoteException {
        invoke("setRegisterInstallSettings", void.class, new String[] {"registerInstallSettings"}, new Class[] {CNSRegisterInstallSettings.class}, new Object[] {registerInstallSettings});
    }

    public CNSEMOSettings getEMOSettings() throws RemoteException {
        return (CNSEMOSettings) invoke("getEMOSettings", CNSEMOSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setNotesIDPassword(String idFileName, String password) throws RemoteException {
        // The two strings are declared and sent in this order, as the elements idFileName and
        // password.
        invoke("setNotesIDPassword", void.class, new String[] {"idFileName", "password"}, new Class[] {String.class, String.class}, new Object[] {idFileName, password});
    }

    public CNSFilePassword getNotesUserID() throws RemoteException {
        return (CNSFilePassword) invoke("getNotesUserID", CNSFilePassword.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean is64BitOutlookClientInstalled() throws RemoteException {
        // A read-only query: no arguments, xsd:boolean reply.
        return (Boolean) invoke("is64BitOutlookClientInstalled", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setOutlookPassword(String profile, String password, boolean bLocal) throws RemoteException {
        // The third argument is boxed to Boolean in the args array and declared as xsd:boolean.
        invoke("setOutlookPassword", void.class, new String[] {"profile", "password", "bLocal"}, new Class[] {String.class, String.class, boolean.class}, new Object[] {profile, password, bLocal});
    }

    public UnsignedInt validateNotesIDPassword(String idFile, String password) throws RemoteException {
        // The reply is declared as xsd:unsignedInt and returned as the Axis UnsignedInt type
        // rather than a Java int.
        return (UnsignedInt) invoke("validateNotesIDPassword", UnsignedInt.class, new String[] {"idFile", "password"}, new Class[] {String.class, String.class}, new Object[] {idFile, password});
    }

    public UnsignedInt validateOutlookPassword(String profile, String password) throws RemoteException {
        return (UnsignedInt) invoke("validateOutlookPassword", UnsignedInt.class, new String[] {"profile", "password"}, new Class[] {String.class, String.class}, new Object[] {profile, password});
    }

    public CNSFilePassword[] getEMOOutlookPSTpasswords() throws RemoteException {
        // Declared as ArrayOf plus the CNSFilePassword type name; the same bean type that
        // getNotesUserID returns singly.
        return (CNSFilePassword[]) invoke("getEMOOutlookPSTpasswords", CNSFilePassword[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isSyncRequired() throws RemoteException {
        return (Boolean) invoke("isSyncRequired", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSViewSettings getViewSettings() throws RemoteException {
        // The reply decodes into CNSViewSettings, whose only property is
        // doNotPromptForBackupEnabled.
        return (CNSViewSettings) invoke("getViewSettings", CNSViewSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setViewSettings(CNSViewSettings viewSettings) throws RemoteException {
        // Sends the settings bean as the element viewSettings; its single boolean goes as a
        // non-nillable xsd:boolean.
        invoke("setViewSettings", void.class, new String[] {"viewSettings"}, new Class[] {CNSViewSettings.class}, new Object[] {viewSettings});
    }

    public void backup() throws RemoteException {
        invoke("backup", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSDirectoryInfo getBackupDirectoryInfo(byte[] nodeKey) throws RemoteException {
        // The node key travels as xsd:base64Binary rather than as an array, because getXmlType
        // checks byte[] before arrays.
        return (CNSDirectoryInfo) invoke("getBackupDirectoryInfo", CNSDirectoryInfo.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public CNSSelectionStatus getBackupFileSelectionSummary() throws RemoteException {
        return (CNSSelectionStatus) invoke("getBackupFileSelectionSummary", CNSSelectionStatus.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSBackupLimitSettings getBackupLimitSettings() throws RemoteException {
        return (CNSBackupLimitSettings) invoke("getBackupLimitSettings", CNSBackupLimitSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSScheduleInfo getBackupSchedule() throws RemoteException {
        return (CNSScheduleInfo) invoke("getBackupSchedule", CNSScheduleInfo.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setBackupSchedule(CNSScheduleInfo scheduleInfo) throws RemoteException {
        // The CNSScheduleInfo bean is sent under the element name scheduleInfo and nothing is
        // returned.
        invoke("setBackupSchedule", void.class, new String[] {"scheduleInfo"}, new Class[] {CNSScheduleInfo.class}, new Object[] {scheduleInfo});
    }

    public UnsignedInt getNextScheduledBackup() throws RemoteException {
        // The reply is an xsd:unsignedInt, returned as UnsignedInt.
        return (UnsignedInt) invoke("getNextScheduledBackup", UnsignedInt.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void delayScheduledBackup(UnsignedInt maxWaitMinutes) throws RemoteException {
        // The wait is sent as xsd:unsignedInt; UnsignedInt covers 0 to 4294967295, beyond the
        // range of a Java int.
        invoke("delayScheduledBackup", void.class, new String[] {"maxWaitMinutes"}, new Class[] {UnsignedInt.class}, new Object[] {maxWaitMinutes});
    }

    public void cancelScheduledBackup() throws RemoteException {
        invoke("cancelScheduledBackup", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void cancelBackup() throws RemoteException {
        invoke("cancelBackup", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSBackupDates getBackupDates() throws RemoteException {
        return (CNSBackupDates) invoke("getBackupDates", CNSBackupDates.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSFolderInfo getBackupNodeInfo(byte[] nodeKey) throws RemoteException {
        // Takes the same base64Binary node key as getBackupDirectoryInfo, but decodes the reply
        // into a CNSFolderInfo bean.
        return (CNSFolderInfo) invoke("getBackupNodeInfo", CNSFolderInfo.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public CNSBackupSettings getBackupSettings() throws RemoteException {
        return (CNSBackupSettings) invoke("getBackupSettings", CNSBackupSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setBackupSettings(CNSBackupSettings backupSettings) throws RemoteException {
        invoke("setBackupSettings", void.class, new String[] {"backupSettings"}, new Class[] {CNSBackupSettings.class}, new Object[] {backupSettings});
    }

    public boolean isBackupFileCacheValid() throws RemoteException {
        return (Boolean) invoke("isBackupFileCacheValid", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public int getNumberOfRevisions() throws RemoteException {
        // The xsd:int reply is unboxed from Integer.
        return (Integer) invoke("getNumberOfRevisions", int.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void backupAndExit(CNSExitOptions exitOptions) throws RemoteException {
        // The exit options bean is the only parameter; the operation returns nothing.
        invoke("backupAndExit", void.class, new String[] {"exitOptions"}, new Class[] {CNSExitOptions.class}, new Object[] {exitOptions});
    }

    public void setAlternateRestorePath(String restorePath, boolean byteArraysEmpty) throws RemoteException {
        // A string and a boolean, declared in this order as restorePath and byteArraysEmpty.
        invoke("setAlternateRestorePath", void.class, new String[] {"restorePath", "byteArraysEmpty"}, new Class[] {String.class, boolean.class}, new Object[] {restorePath, byteArraysEmpty});
    }

    public void setReplaceExisting(boolean replace) throws RemoteException {
        invoke("setReplaceExisting", void.class, new String[] {"replace"}, new Class[] {boolean.class}, new Object[] {replace});
    }

    public void setIncludeData(boolean include) throws RemoteException {
        invoke("setIncludeData", void.class, new String[] {"include"}, new Class[] {boolean.class}, new Object[] {include});
    }

    public void setIncludeApplication(boolean include) throws RemoteException {
        invoke("setIncludeApplication", void.class, new String[] {"include"}, new Class[] {boolean.class}, new Object[] {include});
    }

    public void setRestoreAsOfDate(UnsignedInt asOfDate) throws RemoteException {
        // The date is sent as xsd:unsignedInt inside UnsignedInt.
        invoke("setRestoreAsOfDate", void.class, new String[] {"asOfDate"}, new Class[] {UnsignedInt.class}, new Object[] {asOfDate});
    }

    public void addRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, UnsignedInt revisionNo) throws RemoteException {
        // Three parallel entries are declared and sent in order: nodeKey as base64Binary,
        // includeDeletedFolders as boolean and revisionNo as unsignedInt.
        invoke("addRestoreFile", void.class, new String[] {"nodeKey", "includeDeletedFolders", "revisionNo"}, new Class[] {byte[].class, boolean.class, UnsignedInt.class}, new Object[] {nodeKey, includeDeletedFolders, revisionNo});
    }

    public void addRestoreFolder(byte[] nodeKey) throws RemoteException {
        invoke("addRestoreFolder", void.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public void removeRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, UnsignedInt revisionNo) throws RemoteException {
        // Uses the same three parameters, in the same order, as addRestoreFile.
        invoke("removeRestoreFile", void.class, new String[] {"nodeKey", "includeDeletedFolders", "revisionNo"}, new Class[] {byte[].class, boolean.class, UnsignedInt.class}, new Object[] {nodeKey, includeDeletedFolders, revisionNo});
    }

    public void removeRestoreFolder(byte[] nodeKey) throws RemoteException {
        invoke("removeRestoreFolder", void.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public void cancelRestore() throws RemoteException {
        invoke("cancelRestore", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void prepareForRetrieve(UnsignedInt revisionNo) throws RemoteException {
        // The revision number is sent as xsd:unsignedInt.
        invoke("prepareForRetrieve", void.class, new String[] {"revisionNo"}, new Class[] {UnsignedInt.class}, new Object[] {revisionNo});
    }

    public boolean isUIFileCachePopulationInProgress() throws RemoteException {
        return (Boolean) invoke("isUIFileCachePopulationInProgress", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isRetrieveFileCacheValid() throws RemoteException {
        return (Boolean) invoke("isRetrieveFileCacheValid", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void restore() throws RemoteException {
        invoke("restore", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSDirectoryInfo getRestoreDirectoryInfo(byte[] nodeKey) throws RemoteException {
        return (CNSDirectoryInfo) invoke("getRestoreDirectoryInfo", CNSDirectoryInfo.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public CNSSelectionStatus getRestoreFileSelectionSummary() throws RemoteException {
        return (CNSSelectionStatus) invoke("getRestoreFileSelectionSummary", CNSSelectionStatus.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSRetrieveSummary getRetrieveSummary() throws RemoteException {
        return (CNSRetrieveSummary) invoke("getRetrieveSummary", CNSRetrieveSummary.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isRetrievePreferenceSet() throws RemoteException {
        return (Boolean) invoke("isRetrievePreferenceSet", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void prepareForHeal(UnsignedInt revisionNo) throws RemoteException {
        invoke("prepareForHeal", void.class, new String[] {"revisionNo"}, new Class[] {UnsignedInt.class}, new Object[] {revisionNo});
    }

    public void healAnalysis() throws RemoteException {
        invoke("healAnalysis", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isHealAnalysisActive() throws RemoteException {
        return (Boolean) invoke("isHealAnalysisActive", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAgentServiceRunningAsAdmin() throws RemoteException {
        return (Boolean) invoke("isAgentServiceRunningAsAdmin", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSValidationResult isHealCompatible(UnsignedInt revisionNo) throws RemoteException {
        // The reply decodes into CNSValidationResult, so the caller reads the outcome from its
        // validated flag and the details from info.
        return (CNSValidationResult) invoke("isHealCompatible", CNSValidationResult.class, new String[] {"revisionNo"}, new Class[] {UnsignedInt.class}, new Object[] {revisionNo});
    }

    public CNSValidationResult getDiskSpaceSufficientForHeal() throws RemoteException {
        // Takes no argument and returns the same CNSValidationResult bean as isHealCompatible.
        return (CNSValidationResult) invoke("getDiskSpaceSufficientForHeal", CNSValidationResult.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void prepareGetHealCandidates() throws RemoteException {
        invoke("prepareGetHealCandidates", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean areHealCandidatesAvailable() throws RemoteException {
        return (Boolean) invoke("areHealCandidatesAvailable", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSHealCandidates getHealCandidates() throws RemoteException {
        return (CNSHealCandidates) invoke("getHealCandidates", CNSHealCandidates.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String[] getHealCandidateFileNames() throws RemoteException {
        // The reply is declared as NAMESPACE:ArrayOfstring and decoded into String[].
        return (String[]) invoke("getHealCandidateFileNames", String[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String[] getHealCandidatePaths() throws RemoteException {
        return (String[]) invoke("getHealCandidatePaths", String[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public byte[][] getHealCandidateIcons() throws RemoteException {
        // The reply type is ArrayOfbase64Binary; each item is decoded into its own byte[].
        return (byte[][]) invoke("getHealCandidateIcons", byte[][].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String[] getHealCandidateFileTypes() throws RemoteException {
        return (String[]) invoke("getHealCandidateFileTypes", String[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void healSessionCanceled() throws RemoteException {
        invoke("healSessionCanceled", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void startScan() throws RemoteException {
        invoke("startScan", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isScanning() throws RemoteException {
        return (Boolean) invoke("isScanning", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void cancelScan() throws RemoteException {
        invoke("cancelScan", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void includeFolder(byte[] nodeKey) throws RemoteException {
        invoke("includeFolder", void.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public void excludeFolder(byte[] nodeKey) throws RemoteException {
        invoke("excludeFolder", void.class, new String[] {"nodeKey"}, new Class[] {byte[].class}, new Object[] {nodeKey});
    }

    public void includeFile(byte[] fileNameKey, boolean deleted) throws RemoteException {
        // The key is sent as base64Binary in the element fileNameKey, followed by the boolean
        // deleted.
        invoke("includeFile", void.class, new String[] {"fileNameKey", "deleted"}, new Class[] {byte[].class, boolean.class}, new Object[] {fileNameKey, deleted});
    }

    public void excludeFile(byte[] fileNameKey, boolean deleted) throws RemoteException {
        invoke("excludeFile", void.class, new String[] {"fileNameKey", "deleted"}, new Class[] {byte[].class, boolean.class}, new Object[] {fileNameKey, deleted});
    }

    public void commitRuleChanges() throws RemoteException {
        invoke("commitRuleChanges", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void abortRuleChanges() throws RemoteException {
        invoke("abortRuleChanges", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getAdminRules() throws RemoteException {
        // The xsd:string reply is returned as is.
        return (String) invoke("getAdminRules", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getUserRules() throws RemoteException {
        return (String) invoke("getUserRules", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setUserRules(String userRules) throws RemoteException {
        // The rules text is the only parameter, sent as xsd:string.
        invoke("setUserRules", void.class, new String[] {"userRules"}, new Class[] {String.class}, new Object[] {userRules});
    }

    public CNSLocalDriveInfo[] getLocalDrivesInfo() throws RemoteException {
        // Declared as ArrayOf plus the CNSLocalDriveInfo type name and decoded into
        // CNSLocalDriveInfo[].
        return (CNSLocalDriveInfo[]) invoke("getLocalDrivesInfo", CNSLocalDriveInfo[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSRootInfo getRootInfo() throws RemoteException {
        return (CNSRootInfo) invoke("getRootInfo", CNSRootInfo.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSIconConstants getIconConstants() throws RemoteException {
        return (CNSIconConstants) invoke("getIconConstants", CNSIconConstants.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getLogs(UnsignedInt logType) throws RemoteException {
        // An unsignedInt parameter with an xsd:string reply.
        return (String) invoke("getLogs", String.class, new String[] {"logType"}, new Class[] {UnsignedInt.class}, new Object[] {logType});
    }

    public String getLatestLog(UnsignedInt logType, UnsignedInt maxLines) throws RemoteException {
        // Two unsignedInt parameters, declared and sent in the order logType, maxLines.
        return (String) invoke("getLatestLog", String.class, new String[] {"logType", "maxLines"}, new Class[] {UnsignedInt.class, UnsignedInt.class}, new Object[] {logType, maxLines});
    }

    public byte[] getLogDetail(UnsignedLong activityNo) throws RemoteException {
        // activityNo is sent as xsd:unsignedLong, held in UnsignedLong since its range goes past a
        // Java long; the base64Binary reply decodes to byte[].
        return (byte[]) invoke("getLogDetail", byte[].class, new String[] {"activityNo"}, new Class[] {UnsignedLong.class}, new Object[] {activityNo});
    }

    public void setTraceEnabled(boolean enable) throws RemoteException {
        // The flag is boxed to Boolean and sent under the element name enable.
        invoke("setTraceEnabled", void.class, new String[] {"enable"}, new Class[] {boolean.class}, new Object[] {enable});
    }

    public boolean getTraceEnabled() throws RemoteException {
        return (Boolean) invoke("getTraceEnabled", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSFindResult findDirectoryInfo(String searchString, byte[] nodeKey, boolean deleted) throws RemoteException {
        // Mixes three encodings in one request: searchString as xsd:string, nodeKey as
        // base64Binary and deleted as xsd:boolean.
        return (CNSFindResult) invoke("findDirectoryInfo", CNSFindResult.class, new String[] {"searchString", "nodeKey", "deleted"}, new Class[] {String.class, byte[].class, boolean.class}, new Object[] {searchString, nodeKey, deleted});
    }

    public CNSFindResult findNextDirectoryInfo() throws RemoteException {
        // No parameters; the reply uses the same CNSFindResult mapping as findDirectoryInfo.
        return (CNSFindResult) invoke("findNextDirectoryInfo", CNSFindResult.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSFindResult findPreviousDirectoryInfo() throws RemoteException {
        return (CNSFindResult) invoke("findPreviousDirectoryInfo", CNSFindResult.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSPasswordRequired getPasswordRequired(CNSPasswordRequired passwordRequired) throws RemoteException {
        // One bean mapping serves both directions: the bean is sent as passwordRequired and the
        // reply is decoded into the same class.
        return (CNSPasswordRequired) invoke("getPasswordRequired", CNSPasswordRequired.class, new String[] {"passwordRequired"}, new Class[] {CNSPasswordRequired.class}, new Object[] {passwordRequired});
    }

    public void setTechIdAndPassword(String techId, String password) throws RemoteException {
        invoke("setTechIdAndPassword", void.class, new String[] {"techId", "password"}, new Class[] {String.class, String.class}, new Object[] {techId, password});
    }

    public UnsignedInt validateTechIdAndPassword(String techId, String password) throws RemoteException {
        // Two strings in the order techId, password; the reply is an UnsignedInt.
        return (UnsignedInt) invoke("validateTechIdAndPassword", UnsignedInt.class, new String[] {"techId", "password"}, new Class[] {String.class, String.class}, new Object[] {techId, password});
    }

    public UnsignedInt validateTechIdAndPasswordForUpdate(String techId, String password) throws RemoteException {
        return (UnsignedInt) invoke("validateTechIdAndPasswordForUpdate", UnsignedInt.class, new String[] {"techId", "password"}, new Class[] {String.class, String.class}, new Object[] {techId, password});
    }

    public void updateUserPassword(String userPassword) throws RemoteException {
        invoke("updateUserPassword", void.class, new String[] {"userPassword"}, new Class[] {String.class}, new Object[] {userPassword});
    }

    public void recoverAccount(String accountID) throws RemoteException {
        invoke("recoverAccount", void.class, new String[] {"accountID"}, new Class[] {String.class}, new Object[] {accountID});
    }

    public void cancelRecovery() throws RemoteException {
        invoke("cancelRecovery", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isBackupEnabled() throws RemoteException {
        return (Boolean) invoke("isBackupEnabled", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void systemReboot(String fileName) throws RemoteException {
        invoke("systemReboot", void.class, new String[] {"fileName"}, new Class[] {String.class}, new Object[] {fileName});
    }

    public String getAgentServiceVersion() throws RemoteException {
        return (String) invoke("getAgentServiceVersion", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getAgentServiceAccountNumber() throws RemoteException {
        return (String) invoke("getAgentServiceAccountNumber", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isHealAllowed() throws RemoteException {
        return (Boolean) invoke("isHealAllowed", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSDiskInsertInfo getDiskInsertInfo() throws RemoteException {
        return (CNSDiskInsertInfo) invoke("getDiskInsertInfo", CNSDiskInsertInfo.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void diskInserted() throws RemoteException {
        invoke("diskInserted", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getSelfServiceURL() throws RemoteException {
        return (String) invoke("getSelfServiceURL", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isShowSelfServiceWebSiteEnabled() throws RemoteException {
        return (Boolean) invoke("isShowSelfServiceWebSiteEnabled", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isFullSystemBackupType() throws RemoteException {
        return (Boolean) invoke("isFullSystemBackupType", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isConnectionDialup() throws RemoteException {
        return (Boolean) invoke("isConnectionDialup", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSConnectionInfo isConnectionAllowed() throws RemoteException {
        // The reply is the CNSConnectionInfo bean rather than an xsd:boolean.
        return (CNSConnectionInfo) invoke("isConnectionAllowed", CNSConnectionInfo.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSAgentType getAgentType() throws RemoteException {
        // CNSAgentType is registered with the beans, separately from the AGENTTYPE enumeration, so
        // the reply is decoded property by property.
        return (CNSAgentType) invoke("getAgentType", CNSAgentType.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void BNDialogActive(boolean active, UnsignedInt profileType) throws RemoteException {
        // The operation name is sent exactly as written, case included, as its local name in
        // NAMESPACE; active is a boolean and profileType an unsignedInt.
        invoke("BNDialogActive", void.class, new String[] {"active", "profileType"}, new Class[] {boolean.class, UnsignedInt.class}, new Object[] {active, profileType});
    }

    public void backGroundNotifierAvailable(boolean available, UnsignedInt profileType) throws RemoteException {
        invoke("backGroundNotifierAvailable", void.class, new String[] {"available", "profileType"}, new Class[] {boolean.class, UnsignedInt.class}, new Object[] {available, profileType});
    }

    public void setUserSuppliedPassword(String profileData, String password, boolean ntsd) throws RemoteException {
        // Three parameters in the order profileData, password, ntsd; the last is boxed to Boolean.
        invoke("setUserSuppliedPassword", void.class, new String[] {"profileData", "password", "ntsd"}, new Class[] {String.class, String.class, boolean.class}, new Object[] {profileData, password, ntsd});
    }

    public void setMoveAccount(boolean selfService) throws RemoteException {
        invoke("setMoveAccount", void.class, new String[] {"selfService"}, new Class[] {boolean.class}, new Object[] {selfService});
    }

    public CNSTransferStatus getTransferStatus() throws RemoteException {
        return (CNSTransferStatus) invoke("getTransferStatus", CNSTransferStatus.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isShowSplashScreen() throws RemoteException {
        return (Boolean) invoke("isShowSplashScreen", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAllowTrayIcon() throws RemoteException {
        return (Boolean) invoke("isAllowTrayIcon", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSBackupPromptSettings getBackupPromptSettings() throws RemoteException {
        return (CNSBackupPromptSettings) invoke("getBackupPromptSettings", CNSBackupPromptSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setBackupPromptSettings(CNSBackupPromptSettings backupPromptSettings) throws RemoteException {
        invoke("setBackupPromptSettings", void.class, new String[] {"backupPromptSettings"}, new Class[] {CNSBackupPromptSettings.class}, new Object[] {backupPromptSettings});
    }

    public CNSAccountSpecificSettings getAccountSpecificSettings() throws RemoteException {
        return (CNSAccountSpecificSettings) invoke("getAccountSpecificSettings", CNSAccountSpecificSettings.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSRegistrationInfo getRegistrationInfo() throws RemoteException {
        return (CNSRegistrationInfo) invoke("getRegistrationInfo", CNSRegistrationInfo.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSSettings getSettings(CNSSettingsRequest input) throws RemoteException {
        // Sends a CNSSettingsRequest bean as the element input and decodes the reply into a
        // different bean, CNSSettings.
        return (CNSSettings) invoke("getSettings", CNSSettings.class, new String[] {"input"}, new Class[] {CNSSettingsRequest.class}, new Object[] {input});
    }

    public void forceProfileUpdate(String url, boolean isShutDown) throws RemoteException {
        // A string and a boolean, in the order url, isShutDown.
        invoke("forceProfileUpdate", void.class, new String[] {"url", "isShutDown"}, new Class[] {String.class, boolean.class}, new Object[] {url, isShutDown});
    }

    public void forceProfileSync() throws RemoteException {
        invoke("forceProfileSync", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void userProfileUpdate() throws RemoteException {
        invoke("userProfileUpdate", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void createNewAccount(String techId, String password, String RescodeStr) throws RemoteException {
        // The element names are taken from the strings here, so the third is sent as RescodeStr
        // with its capital letter.
        invoke("createNewAccount", void.class, new String[] {"techId", "password", "RescodeStr"}, new Class[] {String.class, String.class, String.class}, new Object[] {techId, password, RescodeStr});
    }

    public CNSUserProfile getUserProfile() throws RemoteException {
        return (CNSUserProfile) invoke("getUserProfile", CNSUserProfile.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSProfileFieldStatus getProfileFieldStatus() throws RemoteException {
        return (CNSProfileFieldStatus) invoke("getProfileFieldStatus", CNSProfileFieldStatus.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSProfileFieldDefaultValue getProfileFieldDefaultValue() throws RemoteException {
        return (CNSProfileFieldDefaultValue) invoke("getProfileFieldDefaultValue", CNSProfileFieldDefaultValue.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAllowEditProfile() throws RemoteException {
        return (Boolean) invoke("isAllowEditProfile", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSNAGMODE getNagMode() throws RemoteException {
        // CNSNAGMODE is registered among the bean types, so the reply is decoded property by
        // property.
        return (CNSNAGMODE) invoke("getNagMode", CNSNAGMODE.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getCustomFieldLabel() throws RemoteException {
        return (String) invoke("getCustomFieldLabel", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isTicketRequired() throws RemoteException {
        return (Boolean) invoke("isTicketRequired", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isPasswordSet() throws RemoteException {
        return (Boolean) invoke("isPasswordSet", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getDefaultLDAP() throws RemoteException {
        return (String) invoke("getDefaultLDAP", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public CNSFileVaultAccount[] getFileVaultAccounts() throws RemoteException {
        // Declared as ArrayOf plus the CNSFileVaultAccount type name and decoded into
        // CNSFileVaultAccount[].
        return (CNSFileVaultAccount[]) invoke("getFileVaultAccounts", CNSFileVaultAccount[].class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public UnsignedInt validateFileVaultAccountPassword(String FileVaultAccount, String password) throws RemoteException {
        // The first element is named FileVaultAccount, capitalized as the string here gives it;
        // the reply is an UnsignedInt.
        return (UnsignedInt) invoke("validateFileVaultAccountPassword", UnsignedInt.class, new String[] {"FileVaultAccount", "password"}, new Class[] {String.class, String.class}, new Object[] {FileVaultAccount, password});
    }

    public UnsignedInt setBackupFileVaultAccount(String FileVaultAccount, String password) throws RemoteException {
        return (UnsignedInt) invoke("setBackupFileVaultAccount", UnsignedInt.class, new String[] {"FileVaultAccount", "password"}, new Class[] {String.class, String.class}, new Object[] {FileVaultAccount, password});
    }

    public UnsignedInt removeBackupFileVaultAccount() throws RemoteException {
        // No parameters, but unlike the other remove and cancel operations here, it returns an
        // UnsignedInt.
        return (UnsignedInt) invoke("removeBackupFileVaultAccount", UnsignedInt.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void upgradeAccount(int productCode) throws RemoteException {
        // productCode is boxed to Integer and sent as xsd:int.
        invoke("upgradeAccount", void.class, new String[] {"productCode"}, new Class[] {int.class}, new Object[] {productCode});
    }

    public void cancelUpgrade() throws RemoteException {
        invoke("cancelUpgrade", void.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAgentActive() throws RemoteException {
        return (Boolean) invoke("isAgentActive", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isAgentInactiveOnNAK() throws RemoteException {
        return (Boolean) invoke("isAgentInactiveOnNAK", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public void setAgentActive(boolean agentActive, boolean isInactiveOnNAK) throws RemoteException {
        // Two booleans, boxed and sent in the order agentActive, isInactiveOnNAK.
        invoke("setAgentActive", void.class, new String[] {"agentActive", "isInactiveOnNAK"}, new Class[] {boolean.class, boolean.class}, new Object[] {agentActive, isInactiveOnNAK});
    }

    public boolean isStartupWizardNeeded() throws RemoteException {
        return (Boolean) invoke("isStartupWizardNeeded", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public String getDefaultRescode() throws RemoteException {
        return (String) invoke("getDefaultRescode", String.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }

    public boolean isActivationAllowed() throws RemoteException {
        // A parameterless query like the others: declared as xsd:boolean and unboxed by the cast.
        return (Boolean) invoke("isActivationAllowed", boolean.class, NO_NAMES, NO_TYPES, NO_ARGS);
    }
}
