/*
 * Declares the registration and account lifecycle calls the UI uses: registering or recovering an
 * account, polling registration progress and state, upgrades, profile updates and synchronisation,
 * account creation, and agent activation. Most have counterparts on UIRequestHandlerPortType, with
 * plain Java types and some renamed parameters.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.transfer.TransferStatus;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RegistrationService extends Remote {
	public void register() throws RemoteException;
	public void recoverAccount(String accountID) throws RemoteException;
	/**
	 * No operation with this name appears on UIRequestHandlerPortType.
	 */
	public void cancelRegistration()throws RemoteException;
	
	/**
	 * Progress is reported with the UI TransferStatus type, as in the backup and retrieve
	 * services.
	 */
	public TransferStatus getRegistrationStatus()throws RemoteException;
	
	public boolean isRegistered() throws RemoteException;
	/**
	 * The String parameter is named datetime here but fileName on the port's systemReboot.
	 */
	public void systemReboot(String datetime) throws RemoteException;
	
	public boolean isBackupEnabled()throws RemoteException;
	
	public String getAgentServiceAccountNumber()throws RemoteException;
	
	public boolean isHealAllowed()throws RemoteException;

	/**
	 * Returns true if agent is in registration mode. 
	 * @return boolean
	 * @throws RemoteException
	 */
    public boolean isRegistering() throws RemoteException;
    
    public boolean isSyncRequired() throws RemoteException;
    public SOAPLOGINTYPE getTransferType() throws RemoteException;
    
    /**
     * The product code is an int, matching the port's upgradeAccount and getProductCode.
     */
    public void upgradeAccount(int nProductCode)throws RemoteException;
    public void cancelUpgrade() throws RemoteException;
    
    /**
     * The second flag is named isPasswordUpdate here but isShutDown on the port, so callers
     * matching the two must go by position.
     */
    public void forceProfileUpdate(String value, boolean isPasswordUpdate)throws RemoteException;
    public void forceProfileSync() throws RemoteException;
    public void createNewAccount(String techId,String password,String Rescodestr) throws RemoteException;
    public void userProfileUpdate() throws RemoteException;
    
    public boolean isAgentActive()throws RemoteException;
    public boolean isAgentInactiveOnNAK()throws RemoteException;
    /**
     * The second flag is isUserInitiated here and isInactiveOnNAK on the port.
     */
    public void setAgentActive(boolean isActive, boolean isUserInitiated)throws RemoteException;
    public boolean isStartupWizardNeeded()throws RemoteException;
    
    /**
     * No port operation has this exact name; the port's closest String getter is
     * getDefaultRescode.
     */
    public String getDefaultReservationCode()throws RemoteException;

	public boolean isActivationAllowed() throws RemoteException;

}
