package com.prinolix.agent.ui.registration;

import java.rmi.RemoteException;

/**
 * Provides a TransferService for Registration and wraps the calls into the
 * RegistrationService.
 *
 */
public class NewAccountTransferService extends RegistrationTransferService
{
	/**
	 * Held as given and passed to the service in the order id, email, password.
	 */
	private String email;
	private String password;
	private String id;
	
	/**
	 * ctor.
	 * @param _id - User ID
	 * @param _email - Users email
	 * @param _password - users password
	 */
	public NewAccountTransferService(String _id, String _email, String _password)
	{
		id = _id;
		email = _email;
		password = _password;
	}
	
	/**
	 * @see com.prinolix.agent.ui.registration.RegistrationTransferService#transfer()
	 */
	public void transfer() throws RemoteException
	{
			// Overrides the base transfer(), so a new-account transfer never calls register().
			m_service.createNewAccount( id, email, password);
	}
	
}
