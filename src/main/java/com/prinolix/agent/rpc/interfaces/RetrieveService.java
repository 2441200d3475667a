/*
 * Declares the restore and heal operations the UI calls: selecting files and folders to restore at
 * a revision or as-of date, choosing where and whether to overwrite, running and cancelling a
 * restore, browsing and searching the restore tree, answering password and disk-insert prompts,
 * and the heal analysis and candidate queries. Revision numbers and validation codes are longs and
 * dates are Date objects where the SOAP port uses UnsignedInt, and tree keys are Strings where the
 * port uses byte[].
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.CNSValidationResult;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.transfer.DiskInsertInfo;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface RetrieveService extends Remote {
	/**
	 * A long holds the full UnsignedInt range of 0 to 4294967295 that the port's
	 * prepareForRetrieve accepts.
	 */
	public void prepareForRetrieve(long revisionNo) throws RemoteException;
	public boolean isRetrieving()throws RemoteException;
	
	public void setRestoreAsOfDate(Date asOfDate) throws RemoteException;
	/**
	 * Files are identified by node key plus revision, but folders by a path; the port's file calls
	 * also carry an includeDeletedFolders flag that is absent here.
	 */
	public void addRestoreFile(String nodeKey, long revisionNo) throws RemoteException;
	public void addRestoreFolder(String restoreFolderPath) throws RemoteException;
	public void removeRestoreFile(String nodeKey, long revisionNo) throws RemoteException;
	public void removeRestoreFolder(String restoreFolderPath) throws RemoteException;
	/**
	 * The second flag is includeRelativePath here but byteArraysEmpty on the port.
	 */
	public void setAlternateRestorePath(String restorePath, boolean includeRelativePath)throws RemoteException;
	public void setReplaceExisting(boolean overwrite)throws RemoteException;
	public void restore()throws RemoteException;

	public boolean isUIFileCachePopulationInProgress()throws RemoteException;
	public boolean isRetrieveFileCacheValid() throws RemoteException;
	
	public boolean isRetrievePreferenceSet()throws RemoteException;
	public CNSSelectionStatus getRestoreFileSelectionSummary() throws RemoteException;
	
	public TransferStatus getRestoreStatus() throws RemoteException;
	/**
	 * Returns the UI DiskInsertInfo type rather than the port's CNSDiskInsertInfo; diskInserted
	 * takes no arguments.
	 */
	public DiskInsertInfo getDiskInsertInfo() throws RemoteException;
	public void diskInserted()throws RemoteException;
	
	public void cancelRestore() throws RemoteException;
	public DirectoryInfo getRestoreDirectoryInfo(String treeKey)throws RemoteException;
	/**
	 * Takes no deleted flag, unlike the port's findDirectoryInfo. findNextDirectoryInfo and
	 * findPreviousDirectoryInfo take no arguments, so they rely on state kept from this call.
	 */
	public CNSFindResult findDirectoryInfo(String searchString, String treeKey) throws RemoteException;
	public CNSFindResult findNextDirectoryInfo()throws RemoteException;
	public CNSFindResult findPreviousDirectoryInfo()throws RemoteException;
	
	/**
	 * Returns a List of CNSBackupDateStatus, while the port's getBackupDates returns a single
	 * CNSBackupDates.
	 */
	public List<CNSBackupDateStatus> getBackupDates() throws RemoteException;
	
	/**
	 * Takes and returns a CNSPasswordRequired, so the answer is read from the returned object.
	 */
	public CNSPasswordRequired getPasswordRequired(CNSPasswordRequired passwordRequired) throws RemoteException;
	public void setTechIdAndPassword(String technetExchangeId, String password) throws RemoteException;
	
	/**
	 * Returns a long, which holds every value of the UnsignedInt result code the port returns.
	 */
	public long validateTechIdAndPassword(String technetExchangeId, String password) throws RemoteException;
	/**
	 * The parameters are userPassword then ExistingPassword, while the port's version names them
	 * techId and password.
	 */
	public long validateTechIdAndPasswordForUpdate(String userPassword,String ExistingPassword) throws RemoteException;
	public void updateUserPassword(String userPassword) throws RemoteException;
	public boolean isHealAllowed()throws RemoteException; 
	/**
	 * Named isAgentServiceRunningAsAdmin on the port.
	 */
	public boolean isAgentServiceAnAdmin()throws RemoteException; 
	
	public void prepareForHeal(long revisionNo)throws RemoteException; 
	public void healAnalysis()throws RemoteException; 
	/**
	 * Returns a CNSValidationResult rather than a boolean, despite the is prefix.
	 */
	public CNSValidationResult isHealCompatible(long revisionNo)throws RemoteException; 
	public void setIncludeData(boolean includeData)throws RemoteException; 
	public void setIncludeApplication(boolean includeApp)throws RemoteException;
	public boolean isHealAnalysisActive()throws RemoteException;
	public CNSValidationResult getDiskSpaceSufficientForHeal()throws RemoteException; 
	public void prepareGetHealCandidates()throws RemoteException; 
	public boolean areHealCandidatesAvailable()throws RemoteException;
	public CNSHealCandidates getHealCandidates()throws RemoteException; 
	public String[] getHealCandidateFileNames()throws RemoteException;
	public String[] getHealCandidatePaths()throws RemoteException;
	/**
	 * Icons come back as an array of byte arrays, as on the port.
	 */
	public byte[][] getHealCandidateIcons()throws RemoteException;
	public String[] getHealCandidateFileTypes()throws RemoteException;
	public void healSessionCanceled()throws RemoteException;
	public SOAPLOGINTYPE getTransferType()throws RemoteException;
	
	/**
	 * The revision count is an int here, although revision numbers elsewhere in this interface are
	 * longs.
	 */
	public int getNumberOfRevisions()throws RemoteException;

}
