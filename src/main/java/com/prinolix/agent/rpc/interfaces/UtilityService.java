/*
 * Declares the remote calls a UI client makes on the agent service. They read and write permission
 * and view settings, read install, registration, profile and connection details, and set or
 * validate stored Notes and Outlook passwords. Every method declares RemoteException, so each
 * caller must handle a failed remote call; AccountSynchronization, for one, shows the error
 * through UIContext and falls back to a default.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.CNSAgentType;
import com.prinolix.agent.rpc.axis.CNSConnectionInfo;
import com.prinolix.agent.rpc.axis.CNSEMOSettings;
import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.rpc.axis.CNSProfileFieldDefaultValue;
import com.prinolix.agent.rpc.axis.CNSProfileFieldStatus;
import com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings;
import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.axis.CNSSettings;
import com.prinolix.agent.rpc.axis.CNSSettingsRequest;
import com.prinolix.agent.rpc.axis.CNSUserProfile;
import com.prinolix.agent.rpc.axis.CNSViewSettings;

/**
 * Extends java.rmi.Remote, so implementations are reached through a remote stub and every argument
 * and result crosses that boundary.
 */
public interface UtilityService extends java.rmi.Remote {

	public void goodBye() throws java.rmi.RemoteException;

	public String getAgentServiceVersion() throws java.rmi.RemoteException;

	public int getProductCode() throws java.rmi.RemoteException;

	public CNSPermissionSettings getPermissionSettings() throws java.rmi.RemoteException;

	/**
	 * AccountSynchronization reads isShowStartupWizard from the returned settings to decide
	 * whether its wait dialog is visible while an in-progress registration is resumed.
	 */
	public CNSRegisterInstallSettings getRegisterInstallSettings() throws java.rmi.RemoteException;

	public void setPermissionSettings(CNSPermissionSettings permissionSettings) throws java.rmi.RemoteException;

	public boolean isWelcomeNeeded() throws java.rmi.RemoteException;

	public CNSMessage[] getMessages() throws java.rmi.RemoteException;

	public boolean isShowSelfServiceWebSiteEnabled() throws java.rmi.RemoteException;

	public boolean isShowSplashScreen() throws java.rmi.RemoteException;

	public boolean isAllowTrayIcon() throws java.rmi.RemoteException;

	public String getSelfServiceURL() throws java.rmi.RemoteException;
	
	public boolean isFullSystemBackupType() throws java.rmi.RemoteException;

	public boolean isConnectionDialup() throws java.rmi.RemoteException;

	/**
	 * Despite its is-prefix this returns a CNSConnectionInfo object rather than a boolean, so
	 * callers read the answer from that object.
	 */
	public CNSConnectionInfo isConnectionAllowed() throws java.rmi.RemoteException;

	public boolean is64BitOutlookClientInstalled() throws java.rmi.RemoteException;

	public CNSEMOSettings getEMOSettings() throws java.rmi.RemoteException;

	/**
	 * Takes the ID file together with its password; validateNotesIDPassword checks the same pair
	 * and reports the outcome as an int code.
	 */
	public void setNotesIDPassword(String notesIDFile, String password) throws java.rmi.RemoteException;

	/**
	 * Outlook passwords are keyed by profile GUID, the same key validateOutlookPassword takes;
	 * performPrime is passed through to the service as given.
	 */
	public void setOutlookPassword(String profileGuid, String password, boolean performPrime) throws java.rmi.RemoteException;

	public int validateNotesIDPassword(String notesIDFile, String password) throws java.rmi.RemoteException;

	public int validateOutlookPassword(String profileGuid, String password) throws java.rmi.RemoteException;

	public CNSFilePassword[] getEMOOutlookPasswords() throws java.rmi.RemoteException;

	public CNSFilePassword getNotesIDPassword() throws java.rmi.RemoteException;

	public CNSAgentType getAgentType() throws java.rmi.RemoteException;

	public CNSRegistrationInfo getRegistrationInfo() throws java.rmi.RemoteException;

	public CNSUserProfile getUserProfile() throws java.rmi.RemoteException;

	public boolean isAllowEditProfile() throws java.rmi.RemoteException;

	public CNSProfileFieldStatus getProfileFieldStatus() throws java.rmi.RemoteException;

	public CNSProfileFieldDefaultValue getProfileFieldDefaultValue() throws java.rmi.RemoteException;

	public String getCustomFieldLabel() throws java.rmi.RemoteException;

	public CNSSettings getSettings(CNSSettingsRequest cnsSettingsRequest) throws java.rmi.RemoteException;

	public boolean isTicketRequired() throws java.rmi.RemoteException;
	
	public boolean isPasswordSet() throws java.rmi.RemoteException;
	
	public String getDefaultLDAP() throws java.rmi.RemoteException;
	/**
	 * Paired with setViewSettings below, which sends an object of the same CNSViewSettings type
	 * back to the service.
	 */
	public CNSViewSettings getViewSettings() throws java.rmi.RemoteException;
	public void setViewSettings(CNSViewSettings cnsViewSettings) throws java.rmi.RemoteException;
}
