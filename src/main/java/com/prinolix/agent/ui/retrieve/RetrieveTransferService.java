/*
 * Adapts the generic TransferService calls, used here by the tree, the selection status bar and
 * RetrieveTransferThread, onto the retrieve service's restore operations. Each method forwards
 * directly to the RetrieveService looked up once at construction, passing file versions as epoch
 * milliseconds from Date.getTime(). findNextDirectoryInfo and findPreviousDirectoryInfo take no
 * arguments, so any search position they depend on is held by the service.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.transfer.DiskInsertInfo;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.RemoteException;
import java.util.Date;

public class RetrieveTransferService implements TransferService
{
	private RetrieveService m_service;

	public RetrieveTransferService()
	{
		m_service = Services.getInstance().getRetrieveService();
	}

	public void addFolder(String folder) throws RemoteException
	{
		m_service.addRestoreFolder(folder);
	}

	public void removeFolder(String folder) throws RemoteException
	{
		m_service.removeRestoreFolder(folder);
	}

	public void addFile(String folder, Date version) throws RemoteException
	{
		// version is dereferenced, so a null Date throws NullPointerException before any remote
		// call is made.
		m_service.addRestoreFile(folder, version.getTime());
	}

	public void removeFile(String folder, Date version) throws RemoteException
	{
		m_service.removeRestoreFile(folder, version.getTime());
	}

	public DirectoryInfo getDirectoryInfo(String folder) throws RemoteException
	{
		return m_service.getRestoreDirectoryInfo(folder);
	}

	public CNSFindResult findDirectoryInfo(String strFilePattern, String strStartPath) throws RemoteException
	{
		return m_service.findDirectoryInfo(strFilePattern, strStartPath);
	}
	
	public CNSFindResult findNextDirectoryInfo() throws RemoteException
	{
		return m_service.findNextDirectoryInfo();
	}
	
	public CNSFindResult findPreviousDirectoryInfo() throws RemoteException
	{
		return m_service.findPreviousDirectoryInfo();
	}

	public CNSSelectionStatus getFileSelectionSummary() throws RemoteException
	{
		return m_service.getRestoreFileSelectionSummary();
	}

	public TransferStatus getTransferStatus() throws RemoteException
	{
		return m_service.getRestoreStatus();
	}

	/**
	 * The generic transfer maps to restore(); likewise cancelTransfer maps to cancelRestore() and
	 * isTransferring to isRetrieving().
	 */
	public void transfer() throws RemoteException
	{
      m_service.restore();
	}

	public DiskInsertInfo getDiskInsertInfo() throws RemoteException
	{
		return m_service.getDiskInsertInfo();
	}

	public void diskInserted() throws RemoteException
	{
		m_service.diskInserted();
	}

	public void cancelTransfer() throws RemoteException
	{
		m_service.cancelRestore();
	}
	
	public boolean isTransferring() throws RemoteException
	{
		return m_service.isRetrieving();
	}
	
	public SOAPLOGINTYPE getTransferType() throws RemoteException
	{
		return m_service.getTransferType();
	}
}
