package com.prinolix.agent.ui.registration;

import com.prinolix.agent.ui.Services;

import java.rmi.RemoteException;

/**
 * Provides a TransferService for Registration and wraps the calls into the
 * RegistrationService.
 *
 */
public class AccountRecoveryTransferService extends RegistrationTransferService
{
	/**
	 * Stored as given; nothing is checked until transfer() passes them on.
	 */
	private String m_TechID;
	private String m_TechPass;
	private String m_Account;
	
	/**
	 * ctor.
	 * @param _TechID - User ID
	 * @param _TechPass - Users Password
	 * @param _Account - the account to recover
	 */
	public AccountRecoveryTransferService(String _TechID, String _TechPass, String _Account)
	{
		m_TechID = _TechID;		
		m_TechPass = _TechPass;		
		m_Account = _Account;
	}
	
	/**
	 * 
	 * @see com.prinolix.agent.ui.registration.RegistrationTransferService#transfer()
	 */
	public void transfer() throws RemoteException
	{
		// The technician credentials go to the retrieve service first, so they are in place before
		// the recovery call on the next line runs.
		Services.getInstance().getRetrieveService().setTechIdAndPassword(m_TechID, m_TechPass);
		m_service.recoverAccount(m_Account);
	}

}
