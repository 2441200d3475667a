package com.prinolix.agent.ui.registration;

import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.RemoteException;
import java.util.Date;

/** Provides a TransferService for Registration and wraps the calls into the
 * RegistrationService.
 *
 */
public class RegistrationTransferService implements TransferService
{
    /**
     * Protected to allow overriders to use this field for starting,
     * stopping etc. transfers.
     */
    protected RegistrationService m_service =
        Services.getInstance().getRegistrationService();

    /**
     * Gets the status of a transfer.
     *
     * @return the transfer status
     * @throws RemoteException
     */
    public TransferStatus getTransferStatus() throws RemoteException
    {
        // Each transfer query here just delegates to the registration service. A RemoteException
        // from it reaches the caller unchanged.
        return m_service.getRegistrationStatus();
    }

    /**
     * Starts/resumes a transfer.
     *
     * @throws RemoteException
     */
    public void transfer() throws RemoteException
    {
        // Subclasses replace this call: NewAccountTransferService creates an account and
        // AccountRecoveryTransferService recovers one.
        m_service.register();
    }

    /**
     * Cancels a transfer.
     *
     * @throws RemoteException
     */
    public void cancelTransfer() throws RemoteException
    {
        m_service.cancelRegistration();
    }

    /**
     * Queries whether a transfer is in progress.
     *
     * @throws RemoteException
     */
    public boolean isTransferring() throws RemoteException
    {
        return m_service.isRegistering();
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#addFolder(String)
     */
    public void addFolder(String _string) throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#removeFolder(String)
     */
    public void removeFolder(String _string) throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#addFile(String,
     * Date)
     */
    public void addFile(String _fileName, Date _date) throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#removeFile(String,
     * Date)
     */
    public void removeFile(String _fileName, Date _date)
        throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#getDirectoryInfo(String)
     */
    public DirectoryInfo getDirectoryInfo(String _path) throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
        return null;
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#findDirectoryInfo(String,
     * String)
     */
    public CNSFindResult findDirectoryInfo(String _rootPath,
        String searchString) throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
        return null;
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#findNextDirectoryInfo()
     */
    public CNSFindResult findNextDirectoryInfo() throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
        return null;
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#findPreviousDirectoryInfo()
     */
    public CNSFindResult findPreviousDirectoryInfo() throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
        return null;
    }

    /**
     * @see com.prinolix.agent.ui.transfer.TransferService#getFileSelectionSummary()
     */
    public CNSSelectionStatus getFileSelectionSummary()
        throws RemoteException
    {
        // do nothing, responsibility offloaded into the invokers hands
        return null;
    }

    /**
     *  Gets the transfer type.
     *
     * @return the transfer type
     * @throws RemoteException
     */
    public SOAPLOGINTYPE getTransferType() throws RemoteException
    {
        // Unlike the file and folder methods, this one reports the service's real transfer type.
        return m_service.getTransferType();
    }
}
