/*
 * Declares the backup operations the UI calls, in a form keyed by String paths and node keys and
 * typed with Date, int and UI model classes such as DirectoryInfo, FolderNode, BackupScheduleInfo
 * and TransferStatus instead of the SOAP wire types. Many methods have a same-named counterpart on
 * UIRequestHandlerPortType. isBackingUp and getBackupStatus have no counterpart there, and
 * getDirectoryInfo, getNodeInfo and getRootInfo correspond to differently named or differently
 * typed port operations.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.CNSBackupLimitSettings;
import com.prinolix.agent.rpc.axis.CNSBackupPromptSettings;
import com.prinolix.agent.rpc.axis.CNSBackupSettings;
import com.prinolix.agent.rpc.axis.CNSExitOptions;
import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSIconConstants;
import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.backup.BackupScheduleInfo;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.filetree.FolderNode;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

public interface BackupService extends Remote {
	
	public void backup()throws RemoteException;

	public void startScan()throws RemoteException;

	public boolean isScanning()throws RemoteException;
	
	public boolean isBackupFileCacheValid()throws RemoteException;
	public boolean isBackingUp()throws RemoteException;
	
	public void cancelScan()throws RemoteException;

	/**
	 * includeFolder takes an includeDeleted flag while excludeFolder takes an isAdmin flag; the
	 * port's folder calls take only a byte[] node key.
	 */
	public void includeFolder(String folderName, boolean includeDeleted)throws RemoteException;

	public void excludeFolder(String folderName, boolean isAdmin)throws RemoteException;

	/**
	 * Files are named by a plain String with no deleted flag, unlike the port's includeFile and
	 * excludeFile.
	 */
	public void includeFile(String fileName)throws RemoteException;

	public void excludeFile(String fileName)throws RemoteException;
	
	public void commitRuleChanges()throws RemoteException;
	public void abortRuleChanges()throws RemoteException;

	public CNSIconConstants getIconConstants()throws RemoteException;
	/**
	 * Both keys are Strings here; the port's getBackupDirectoryInfo and getBackupNodeInfo take
	 * byte[] keys. Results come back as UI model types rather than CNSDirectoryInfo and
	 * CNSFolderInfo.
	 */
	public DirectoryInfo getDirectoryInfo(String treeKey)throws RemoteException;
	public FolderNode getNodeInfo(String nodeKey)throws RemoteException;
	
	/**
	 * Takes no deleted flag, unlike the port's three-argument findDirectoryInfo.
	 */
	public CNSFindResult findDirectoryInfo(String searchtxt, String nodeKey)throws RemoteException;
	public CNSFindResult findNextDirectoryInfo()throws RemoteException;
	public CNSFindResult findPreviousDirectoryInfo()throws RemoteException;
	
	public BackupScheduleInfo getBackupSchedule()throws RemoteException;
	
	public void setBackupSchedule(BackupScheduleInfo bkupSchedule)throws RemoteException;

	/**
	 * Returns a Date where the port returns an UnsignedInt.
	 */
	public Date getNextScheduledBackup()throws RemoteException;

	/**
	 * An int parameter cannot express UnsignedInt values above 2147483647.
	 */
	public void delayScheduledBackup(int minDelay)throws RemoteException;

	public void cancelScheduledBackup()throws RemoteException;

	public CNSSelectionStatus getBackupFileSelectionSummary()throws RemoteException;

	/**
	 * Returns the UI TransferStatus type, the same type that RetrieveService.getRestoreStatus and
	 * RegistrationService.getRegistrationStatus return.
	 */
	public TransferStatus getBackupStatus()throws RemoteException;

	public void cancelBackup()throws RemoteException;
	/**
	 * Returns a FolderNode where the port's getRootInfo returns a CNSRootInfo.
	 */
	public FolderNode getRootInfo()throws RemoteException;

	public CNSBackupLimitSettings getBackupLimitSettings()throws RemoteException;

	public CNSBackupSettings getBackupSettings()throws RemoteException;

	public void setBackupSettings(CNSBackupSettings backupSettings)throws RemoteException;
	
	public void setBackupPromptSettings(CNSBackupPromptSettings backupPromptSettings) throws RemoteException;
	
	public CNSBackupPromptSettings getBackupPromptSettings()throws RemoteException;
	
	
	public String getUserRules() throws RemoteException;

	/**
	 * Admin rules are read-only here; only the user rules have a setter.
	 */
	public String getAdminRules() throws RemoteException;

	public void setUserRules(String rules) throws RemoteException;

	public CNSLocalDriveInfo[] getLocalDrivesInfo() throws RemoteException;
	
	public SOAPLOGINTYPE getTransferType() throws RemoteException;

	public void backupAndExit(CNSExitOptions exitOptions) throws RemoteException;

}
