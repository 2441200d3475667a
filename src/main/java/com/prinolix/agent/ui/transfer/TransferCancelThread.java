package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.ui.UIContext;

import java.rmi.RemoteException;

/**
* The TransferCancelThread is responsible for
* cancelling a background transfer in progress.</p>
* It does nothing if there is no transfer in progress.
*/
public class TransferCancelThread implements Runnable 
{     
	//
	//constructor and private members
	//
	private TransferService m_service;
	/**
	 * Shared by all instances. This class sets it when a cancel request is sent and clears it only
	 * when the request fails, so a pending cancel is not sent twice.
	 */
	public static volatile boolean isCancellationInProgress = false;		
	public TransferCancelThread(TransferService service)
	{
		m_service = service;				
	}	
	
	//cancels if we have a transfer in progress, otherwise nothing
	public void run() 
	{
		try 
		{
			boolean send;
			synchronized( TransferCancelThread.class ) {
				send = m_service.isTransferring() & (!isCancellationInProgress);
				if( send ) {
					isCancellationInProgress = true;
				}
			}
			if( send ) {
				m_service.cancelTransfer();
			}
		} catch( RemoteException re )
		{
			UIContext.getInstance().displayError(re);
			// Cleared after a failed request so a later run can try the cancel again.
			isCancellationInProgress = false;
		}
			
	}	
}
