package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.filetree.DirectoryInfo;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The interface to be implemented by classes that offer a backup and restore operations.
 */
public interface TransferService 
{
    /**
     * Adds a folder to the backup rules.
     * @param  folder  the folder to be added
     * @throws RemoteException
     */
    void addFolder(String folder) throws RemoteException;

    /**
     * Removes a folder from the backup rules.
     * @param  folder  the folder to be removed
     * @throws RemoteException
     */
    void removeFolder(String folder) throws RemoteException;

    /**
     * Adds a file specification to the backup rules.
     * @param  file  the file specification to be added
     * @param effectiveDate can be null
     * @throws RemoteException
     */
    void addFile(String file, Date effectiveDate) throws RemoteException;

    /**
     * Removes a file specification from the backup rules.
     * @param  file  the file specification to be removed
     * @param effectiveDate the effective date of the removal of the rule.
     * @throws RemoteException 
     */
    void removeFile(String file, Date effectiveDate) throws RemoteException;

    /**
     * Returns directory information for a selected folder. 
     * @param folder the folder to get information on.
     * @return the set of information on the directory
     * @throws RemoteException
     */
    DirectoryInfo getDirectoryInfo(String folder) throws RemoteException;

    /**
     * Finds the folder information for the first folder matching a partial folder path.
     * @param partialFolder the first part of the folder path
     * @param folder the folder to start searching in
     * @throws RemoteException
     */
    CNSFindResult findDirectoryInfo(String partialFolder, String folder) throws RemoteException;
    
    /**
     * Finds the folder information for next folder matching a partial folder path.
     * @throws RemoteException
     */
    CNSFindResult findNextDirectoryInfo() throws RemoteException;
    
    /**
     * Finds the folder information for previous folder matching a partial folder path.
     * @throws RemoteException
     */
    CNSFindResult findPreviousDirectoryInfo() throws RemoteException;
    
    /**
     * Returns information on what files will be and will not be selected for backup.
     * @return the set of information on file selections
     * @throws RemoteException
     */
    CNSSelectionStatus getFileSelectionSummary() throws RemoteException;

    /**
     * Returns information on the status of a transfer in progress.
     * @return the status of the transfer
     * @throws RemoteException
     */
    TransferStatus getTransferStatus() throws RemoteException;

    /**
     * Starts the transfer operation.
     * @throws RemoteException
     */
    void transfer() throws RemoteException;

    /**
     * Requests an operation in progress to be cancelled.
     * @throws RemoteException
     */
    void cancelTransfer() throws RemoteException;

    /**
     * Checks if a backup or restore operation is in progress.
     * @return false if no operation is in progress
     * @throws RemoteException
     */
    boolean isTransferring() throws RemoteException;
    
    /**
    * returns the type of the
    * transfer operation in progress
    */
    SOAPLOGINTYPE getTransferType() throws RemoteException;
}
