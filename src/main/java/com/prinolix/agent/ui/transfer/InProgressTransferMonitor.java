package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.ui.UIContext;

import java.rmi.RemoteException;

/**
 * A thread that waits on a transfer in progress.
 * 
 */
public class InProgressTransferMonitor extends TransferThread
{
	/**
	 * Default c'tor.
	 * 
	 * @param service
	 * @param model
	 */
	public InProgressTransferMonitor( TransferService service, TransferModel model )
	{
		super( service, model );
	}
	
	/**
	 * Checks if an operation is in progress. If so, it falls through to 
	 * have superclass monitor the operation.
	 */
	@Override
	public void run()
	{		
		try 
		{
			// Only an operation already running is monitored; with none in progress the thread
			// ends without calling transfer().
			if (m_service.isTransferring())
			{
				super.run();
			}
		}
		catch( RemoteException re )
		{
			UIContext.getInstance().displayError(re);
		}
	}
}
