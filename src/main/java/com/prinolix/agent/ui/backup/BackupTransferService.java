package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * This class is used to implement facilities related to
 * the active tree.  This is just a simple pass-through
 * layer that talks to the BackupService.
 *
 */
public class BackupTransferService implements TransferService
{
    /**
     * Fetched once at construction; every call below goes to this same service instance.
     */
    private BackupService m_service;

    /**
     * Constructor.  Gets the services interface.
     */
    public BackupTransferService()
    {
        m_service = Services.getInstance().getBackupService();
    }

    /**
     * Adds a folder to the active tree.   The folder is
     * selected.
     *
     * @param path add the given folder to the active tree
     */
    public void addFolder (String path) throws RemoteException
    {
        m_service.includeFolder (path, false);
    }

    /**
     * Remove a folder from the active tree.   The folder will
     * be deselected.
     *
     * @param path the folder to remove
     */
    public void removeFolder (String path) throws RemoteException
    {
        m_service.excludeFolder (path, false);
    }

    /**
     * Add a file to the active tree.
     *
     * @param fileName file to add, full path
     * @param revisionDate not used
     */
    public void addFile (String fileName, Date revisionDate)
        throws RemoteException
    {
        // revisionDate is ignored here and in removeFile; files are included or excluded by full
        // path only.
        m_service.includeFile (fileName);
    }

    /**
     * Remove a file from the active tree.
     *
     * @param fileName file to exclude, full path
     * @param revisionDate not used
     */
    public void removeFile (String fileName, Date revisionDate)
        throws RemoteException
    {
        m_service.excludeFile (fileName);
    }

    /**
     * Get info about the given directory.
     *
     * @param path the directory
     */
    public DirectoryInfo getDirectoryInfo (String path)
        throws RemoteException
    {
        return (m_service.getDirectoryInfo (path));
    }

    /**
     * Find information about the directory.   The search
     * actually starts at the given path and proceeds down.
     *
     * @param path the path to search under
     * @param pattern the pattern to match
     *
     * @return the matching directory, or null if no match
     */
    public CNSFindResult findDirectoryInfo (String pattern, String path)
        throws RemoteException
    {
        // Arguments are passed in the order pattern, then path, matching the service call rather
        // than the order of the parameter docs.
        return (m_service.findDirectoryInfo (pattern, path));
    }

    /**
     * Find the next occurrence
     *
     * @return the next matching directory or null
     */
    public CNSFindResult findNextDirectoryInfo() throws RemoteException
    {
        // No arguments are passed, so the service must keep the position of the search begun by
        // findDirectoryInfo.
        return (m_service.findNextDirectoryInfo());
    }

    /**
     * Find the previous occurrence
     *
     * @return the previous matching directory or null
     */
    public CNSFindResult findPreviousDirectoryInfo() throws RemoteException
    {
        return (m_service.findPreviousDirectoryInfo());
    }

    /**
     * Get the file selection summary information.
     *
     * @return the file selection summary
     */
    public CNSSelectionStatus getFileSelectionSummary() throws RemoteException
    {
        // The generic selection summary maps to the backup-specific summary on the service.
        return (m_service.getBackupFileSelectionSummary());
    }

    /**
     * Get the transfer status.
     *
     * @return transfer status, or null if inactive
     */
    public TransferStatus getTransferStatus() throws RemoteException
    {
        return (m_service.getBackupStatus());
    }

    /**
     * Transfer
     */
    public void transfer() throws RemoteException
    {
         // Only starts the backup; progress is read through getTransferStatus and isTransferring.
         m_service.backup();
    }

    /**
     * Stop transferring, if transferring
     */
    public void cancelTransfer() throws RemoteException
    {
         m_service.cancelBackup();
    }

    /**
     * True if transferring, false if not.
     */
    public boolean isTransferring() throws RemoteException
    {
        return (m_service.isBackingUp());
    }

    /** 
     * Get transfer type
     *
     * @return backup soap login type
     */
    public SOAPLOGINTYPE getTransferType() throws RemoteException
    {
        return (m_service.getTransferType());
    }
}
