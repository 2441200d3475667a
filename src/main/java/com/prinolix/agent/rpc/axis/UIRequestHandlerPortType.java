/*
 * Declares the remote operations a client can call on the UI request handler endpoint, one Java
 * method per SOAP operation, covering registration, settings, backup, scanning and selection
 * rules, restore, heal, logs and account management. Every method throws RemoteException, so a
 * transport or server fault surfaces at each call site. Numeric wire values use the Axis
 * UnsignedInt and UnsignedLong types, and file-tree nodes are addressed by raw byte[] keys. The
 * interfaces in the rpc.interfaces package declare many of the same operations using String keys,
 * long, int, byte and Date in place of these wire types.
 */
package com.prinolix.agent.rpc.axis;

/**
 * Extends java.rmi.Remote, as JAX-RPC requires of a service endpoint interface, which is why each
 * operation declares java.rmi.RemoteException.
 */
public interface UIRequestHandlerPortType extends java.rmi.Remote {
    public void keepAlive() throws java.rmi.RemoteException;
    public void register() throws java.rmi.RemoteException;
    public boolean isAnyProtocolActivityInProgress() throws java.rmi.RemoteException;
    /**
     * Returns the same SOAPLOGINTYPE that BackupService, RegistrationService and RetrieveService
     * hand back from their own getTransferType methods.
     */
    public SOAPLOGINTYPE getTransferType() throws java.rmi.RemoteException;
    public boolean isRegistered() throws java.rmi.RemoteException;
    public void goodBye() throws java.rmi.RemoteException;
    /**
     * The product code is a plain int, the same form that upgradeAccount accepts.
     */
    public int getProductCode() throws java.rmi.RemoteException;
    public boolean isWelcomeNeeded() throws java.rmi.RemoteException;
    /**
     * Returns an array, so a caller has to handle zero, one or many CNSMessage entries in one
     * reply.
     */
    public com.prinolix.agent.rpc.axis.CNSMessage[] getMessages() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSPermissionSettings getPermissionSettings() throws java.rmi.RemoteException;
    public void setPermissionSettings(com.prinolix.agent.rpc.axis.CNSPermissionSettings permissionSettings) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings getRegisterInstallSettings() throws java.rmi.RemoteException;
    public void setRegisterInstallSettings(com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings registerInstallSettings) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSEMOSettings getEMOSettings() throws java.rmi.RemoteException;
    /**
     * Takes the ID file name and its password as two separate strings; getNotesUserID returns them
     * combined in a CNSFilePassword, the type that getEMOOutlookPSTpasswords also returns as an
     * array.
     */
    public void setNotesIDPassword(java.lang.String idFileName, java.lang.String password) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSFilePassword getNotesUserID() throws java.rmi.RemoteException;
    public boolean is64BitOutlookClientInstalled() throws java.rmi.RemoteException;
    public void setOutlookPassword(java.lang.String profile, java.lang.String password, boolean bLocal) throws java.rmi.RemoteException;
    /**
     * Returns an UnsignedInt result code rather than a boolean. Its range is 0 to 4294967295, so a
     * value such as 3000000000 does not fit a Java int; RetrieveService's validate methods return
     * long for that reason.
     */
    public org.apache.axis.types.UnsignedInt validateNotesIDPassword(java.lang.String idFile, java.lang.String password) throws java.rmi.RemoteException;
    public org.apache.axis.types.UnsignedInt validateOutlookPassword(java.lang.String profile, java.lang.String password) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSFilePassword[] getEMOOutlookPSTpasswords() throws java.rmi.RemoteException;
    public boolean isSyncRequired() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSViewSettings getViewSettings() throws java.rmi.RemoteException;
    public void setViewSettings(com.prinolix.agent.rpc.axis.CNSViewSettings viewSettings) throws java.rmi.RemoteException;
    public void backup() throws java.rmi.RemoteException;
    /**
     * Node keys travel as raw byte arrays here, while BackupService.getDirectoryInfo and
     * getNodeInfo take String keys, so code bridging the two has to convert one form into the
     * other.
     */
    public com.prinolix.agent.rpc.axis.CNSDirectoryInfo getBackupDirectoryInfo(byte[] nodeKey) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSSelectionStatus getBackupFileSelectionSummary() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSBackupLimitSettings getBackupLimitSettings() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSScheduleInfo getBackupSchedule() throws java.rmi.RemoteException;
    public void setBackupSchedule(com.prinolix.agent.rpc.axis.CNSScheduleInfo scheduleInfo) throws java.rmi.RemoteException;
    /**
     * Returns the next backup time as an UnsignedInt, where BackupService.getNextScheduledBackup
     * returns a Date.
     */
    public org.apache.axis.types.UnsignedInt getNextScheduledBackup() throws java.rmi.RemoteException;
    /**
     * The delay is an UnsignedInt number of minutes; BackupService.delayScheduledBackup takes an
     * int, which cannot carry values above 2147483647.
     */
    public void delayScheduledBackup(org.apache.axis.types.UnsignedInt maxWaitMinutes) throws java.rmi.RemoteException;
    public void cancelScheduledBackup() throws java.rmi.RemoteException;
    public void cancelBackup() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSBackupDates getBackupDates() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSFolderInfo getBackupNodeInfo(byte[] nodeKey) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSBackupSettings getBackupSettings() throws java.rmi.RemoteException;
    public void setBackupSettings(com.prinolix.agent.rpc.axis.CNSBackupSettings backupSettings) throws java.rmi.RemoteException;
    public boolean isBackupFileCacheValid() throws java.rmi.RemoteException;
    public int getNumberOfRevisions() throws java.rmi.RemoteException;
    public void backupAndExit(com.prinolix.agent.rpc.axis.CNSExitOptions exitOptions) throws java.rmi.RemoteException;
    /**
     * The second flag is named byteArraysEmpty here but includeRelativePath in
     * RetrieveService.setAlternateRestorePath, so values must be matched by position, not by name.
     */
    public void setAlternateRestorePath(java.lang.String restorePath, boolean byteArraysEmpty) throws java.rmi.RemoteException;
    public void setReplaceExisting(boolean replace) throws java.rmi.RemoteException;
    public void setIncludeData(boolean include) throws java.rmi.RemoteException;
    public void setIncludeApplication(boolean include) throws java.rmi.RemoteException;
    /**
     * The as-of date is an UnsignedInt on the wire; RetrieveService.setRestoreAsOfDate takes a
     * Date.
     */
    public void setRestoreAsOfDate(org.apache.axis.types.UnsignedInt asOfDate) throws java.rmi.RemoteException;
    /**
     * Besides the key and revision, this call carries an includeDeletedFolders flag that
     * RetrieveService.addRestoreFile does not take. removeRestoreFile declares the same three
     * parameters, so a removal can be given the same arguments as the earlier add.
     */
    public void addRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, org.apache.axis.types.UnsignedInt revisionNo) throws java.rmi.RemoteException;
    /**
     * Folders are added by node key alone, with no revision number, unlike files.
     */
    public void addRestoreFolder(byte[] nodeKey) throws java.rmi.RemoteException;
    public void removeRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, org.apache.axis.types.UnsignedInt revisionNo) throws java.rmi.RemoteException;
    public void removeRestoreFolder(byte[] nodeKey) throws java.rmi.RemoteException;
    public void cancelRestore() throws java.rmi.RemoteException;
    /**
     * The revision number is an UnsignedInt; RetrieveService passes it as a long, which holds the
     * full 0 to 4294967295 range.
     */
    public void prepareForRetrieve(org.apache.axis.types.UnsignedInt revisionNo) throws java.rmi.RemoteException;
    public boolean isUIFileCachePopulationInProgress() throws java.rmi.RemoteException;
    public boolean isRetrieveFileCacheValid() throws java.rmi.RemoteException;
    public void restore() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSDirectoryInfo getRestoreDirectoryInfo(byte[] nodeKey) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSSelectionStatus getRestoreFileSelectionSummary() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSRetrieveSummary getRetrieveSummary() throws java.rmi.RemoteException;
    public boolean isRetrievePreferenceSet() throws java.rmi.RemoteException;
    public void prepareForHeal(org.apache.axis.types.UnsignedInt revisionNo) throws java.rmi.RemoteException;
    public void healAnalysis() throws java.rmi.RemoteException;
    public boolean isHealAnalysisActive() throws java.rmi.RemoteException;
    /**
     * RetrieveService declares the matching check as isAgentServiceAnAdmin.
     */
    public boolean isAgentServiceRunningAsAdmin() throws java.rmi.RemoteException;
    /**
     * Returns a CNSValidationResult rather than a boolean, despite the is prefix.
     */
    public com.prinolix.agent.rpc.axis.CNSValidationResult isHealCompatible(org.apache.axis.types.UnsignedInt revisionNo) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSValidationResult getDiskSpaceSufficientForHeal() throws java.rmi.RemoteException;
    public void prepareGetHealCandidates() throws java.rmi.RemoteException;
    public boolean areHealCandidatesAvailable() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSHealCandidates getHealCandidates() throws java.rmi.RemoteException;
    public java.lang.String[] getHealCandidateFileNames() throws java.rmi.RemoteException;
    public java.lang.String[] getHealCandidatePaths() throws java.rmi.RemoteException;
    public byte[][] getHealCandidateIcons() throws java.rmi.RemoteException;
    public java.lang.String[] getHealCandidateFileTypes() throws java.rmi.RemoteException;
    public void healSessionCanceled() throws java.rmi.RemoteException;
    public void startScan() throws java.rmi.RemoteException;
    public boolean isScanning() throws java.rmi.RemoteException;
    public void cancelScan() throws java.rmi.RemoteException;
    /**
     * Folder include and exclude take only a node key, while the file variants below also take a
     * deleted flag.
     */
    public void includeFolder(byte[] nodeKey) throws java.rmi.RemoteException;
    public void excludeFolder(byte[] nodeKey) throws java.rmi.RemoteException;
    /**
     * The key here is a file-name key, not a node key, and the deleted flag selects deleted
     * entries. BackupService.includeFile and excludeFile take a String name and no flag.
     */
    public void includeFile(byte[] fileNameKey, boolean deleted) throws java.rmi.RemoteException;
    public void excludeFile(byte[] fileNameKey, boolean deleted) throws java.rmi.RemoteException;
    public void commitRuleChanges() throws java.rmi.RemoteException;
    public void abortRuleChanges() throws java.rmi.RemoteException;
    /**
     * Admin rules can only be read through this interface; user rules have both a getter and
     * setUserRules.
     */
    public java.lang.String getAdminRules() throws java.rmi.RemoteException;
    public java.lang.String getUserRules() throws java.rmi.RemoteException;
    public void setUserRules(java.lang.String userRules) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSLocalDriveInfo[] getLocalDrivesInfo() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSRootInfo getRootInfo() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSIconConstants getIconConstants() throws java.rmi.RemoteException;
    /**
     * The log type is an UnsignedInt, but LogService passes it as a byte, whose range of -128 to
     * 127 covers only part of these values.
     */
    public java.lang.String getLogs(org.apache.axis.types.UnsignedInt logType) throws java.rmi.RemoteException;
    public java.lang.String getLatestLog(org.apache.axis.types.UnsignedInt logType, org.apache.axis.types.UnsignedInt maxLines) throws java.rmi.RemoteException;
    /**
     * The activity number is an UnsignedLong, whose range reaches 18446744073709551615 and so
     * exceeds Java's long maximum of 9223372036854775807; LogService instead identifies an entry
     * with a String detail id.
     */
    public byte[] getLogDetail(org.apache.axis.types.UnsignedLong activityNo) throws java.rmi.RemoteException;
    public void setTraceEnabled(boolean enable) throws java.rmi.RemoteException;
    public boolean getTraceEnabled() throws java.rmi.RemoteException;
    /**
     * The deleted flag has no counterpart in the two-argument findDirectoryInfo of BackupService
     * and RetrieveService.
     */
    public com.prinolix.agent.rpc.axis.CNSFindResult findDirectoryInfo(java.lang.String searchString, byte[] nodeKey, boolean deleted) throws java.rmi.RemoteException;
    /**
     * Takes no arguments, so it can only step through the results of a search the endpoint keeps
     * from an earlier findDirectoryInfo call; findPreviousDirectoryInfo works the same way.
     */
    public com.prinolix.agent.rpc.axis.CNSFindResult findNextDirectoryInfo() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSFindResult findPreviousDirectoryInfo() throws java.rmi.RemoteException;
    /**
     * Takes a CNSPasswordRequired and returns one, so the caller supplies the request object and
     * reads the answer back from the returned instance.
     */
    public com.prinolix.agent.rpc.axis.CNSPasswordRequired getPasswordRequired(com.prinolix.agent.rpc.axis.CNSPasswordRequired passwordRequired) throws java.rmi.RemoteException;
    public void setTechIdAndPassword(java.lang.String techId, java.lang.String password) throws java.rmi.RemoteException;
    public org.apache.axis.types.UnsignedInt validateTechIdAndPassword(java.lang.String techId, java.lang.String password) throws java.rmi.RemoteException;
    /**
     * RetrieveService declares this operation with parameters named userPassword and
     * ExistingPassword, in that order, in place of techId and password.
     */
    public org.apache.axis.types.UnsignedInt validateTechIdAndPasswordForUpdate(java.lang.String techId, java.lang.String password) throws java.rmi.RemoteException;
    public void updateUserPassword(java.lang.String userPassword) throws java.rmi.RemoteException;
    public void recoverAccount(java.lang.String accountID) throws java.rmi.RemoteException;
    public void cancelRecovery() throws java.rmi.RemoteException;
    public boolean isBackupEnabled() throws java.rmi.RemoteException;
    public void systemReboot(java.lang.String fileName) throws java.rmi.RemoteException;
    public java.lang.String getAgentServiceVersion() throws java.rmi.RemoteException;
    public java.lang.String getAgentServiceAccountNumber() throws java.rmi.RemoteException;
    public boolean isHealAllowed() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSDiskInsertInfo getDiskInsertInfo() throws java.rmi.RemoteException;
    public void diskInserted() throws java.rmi.RemoteException;
    public java.lang.String getSelfServiceURL() throws java.rmi.RemoteException;
    public boolean isShowSelfServiceWebSiteEnabled() throws java.rmi.RemoteException;
    public boolean isFullSystemBackupType() throws java.rmi.RemoteException;
    public boolean isConnectionDialup() throws java.rmi.RemoteException;
    /**
     * Returns a CNSConnectionInfo rather than a boolean, despite the is prefix.
     */
    public com.prinolix.agent.rpc.axis.CNSConnectionInfo isConnectionAllowed() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSAgentType getAgentType() throws java.rmi.RemoteException;
    /**
     * The profile type is an UnsignedInt here; BackGroundNotifierService declares it as a long in
     * both this call and backGroundNotifierAvailable.
     */
    public void BNDialogActive(boolean active, org.apache.axis.types.UnsignedInt profileType) throws java.rmi.RemoteException;
    public void backGroundNotifierAvailable(boolean available, org.apache.axis.types.UnsignedInt profileType) throws java.rmi.RemoteException;
    public void setUserSuppliedPassword(java.lang.String profileData, java.lang.String password, boolean ntsd) throws java.rmi.RemoteException;
    public void setMoveAccount(boolean selfService) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSTransferStatus getTransferStatus() throws java.rmi.RemoteException;
    public boolean isShowSplashScreen() throws java.rmi.RemoteException;
    public boolean isAllowTrayIcon() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSBackupPromptSettings getBackupPromptSettings() throws java.rmi.RemoteException;
    public void setBackupPromptSettings(com.prinolix.agent.rpc.axis.CNSBackupPromptSettings backupPromptSettings) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings getAccountSpecificSettings() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSRegistrationInfo getRegistrationInfo() throws java.rmi.RemoteException;
    /**
     * The only settings getter that takes an argument: a CNSSettingsRequest describing what to
     * fetch.
     */
    public com.prinolix.agent.rpc.axis.CNSSettings getSettings(com.prinolix.agent.rpc.axis.CNSSettingsRequest input) throws java.rmi.RemoteException;
    /**
     * The boolean is named isShutDown here but isPasswordUpdate in
     * RegistrationService.forceProfileUpdate, so the two must be matched by position.
     */
    public void forceProfileUpdate(java.lang.String url, boolean isShutDown) throws java.rmi.RemoteException;
    public void forceProfileSync() throws java.rmi.RemoteException;
    public void userProfileUpdate() throws java.rmi.RemoteException;
    public void createNewAccount(java.lang.String techId, java.lang.String password, java.lang.String RescodeStr) throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSUserProfile getUserProfile() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSProfileFieldStatus getProfileFieldStatus() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSProfileFieldDefaultValue getProfileFieldDefaultValue() throws java.rmi.RemoteException;
    public boolean isAllowEditProfile() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSNAGMODE getNagMode() throws java.rmi.RemoteException;
    public java.lang.String getCustomFieldLabel() throws java.rmi.RemoteException;
    public boolean isTicketRequired() throws java.rmi.RemoteException;
    public boolean isPasswordSet() throws java.rmi.RemoteException;
    public java.lang.String getDefaultLDAP() throws java.rmi.RemoteException;
    public com.prinolix.agent.rpc.axis.CNSFileVaultAccount[] getFileVaultAccounts() throws java.rmi.RemoteException;
    /**
     * Validating and setting a FileVault account both return an UnsignedInt code, and removal
     * takes no account name.
     */
    public org.apache.axis.types.UnsignedInt validateFileVaultAccountPassword(java.lang.String FileVaultAccount, java.lang.String password) throws java.rmi.RemoteException;
    public org.apache.axis.types.UnsignedInt setBackupFileVaultAccount(java.lang.String FileVaultAccount, java.lang.String password) throws java.rmi.RemoteException;
    public org.apache.axis.types.UnsignedInt removeBackupFileVaultAccount() throws java.rmi.RemoteException;
    public void upgradeAccount(int productCode) throws java.rmi.RemoteException;
    public void cancelUpgrade() throws java.rmi.RemoteException;
    public boolean isAgentActive() throws java.rmi.RemoteException;
    public boolean isAgentInactiveOnNAK() throws java.rmi.RemoteException;
    /**
     * The second flag is isInactiveOnNAK here and isUserInitiated in
     * RegistrationService.setAgentActive; it pairs with isAgentInactiveOnNAK above.
     */
    public void setAgentActive(boolean agentActive, boolean isInactiveOnNAK) throws java.rmi.RemoteException;
    public boolean isStartupWizardNeeded() throws java.rmi.RemoteException;
    public java.lang.String getDefaultRescode() throws java.rmi.RemoteException;
    public boolean isActivationAllowed() throws java.rmi.RemoteException;
}
