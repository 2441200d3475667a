package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.soap.SoapException;
import com.prinolix.util.TraceLog;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The TransferThread is responsible for
 * waiting on a background transfer to complete.</p>
 * It polls the transfer at regular intervals and updates
 * the status listeners with transfer progress information.
 * 
 * @see TransferStatusListener
 * @see TransferService
 */
public class TransferThread implements Runnable
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	//
	//poll constants
	//
	public static final int POLL_INTERVAL = 1000;

	//
	//members
	//
	protected TransferService m_service;
	protected TransferModel m_model;
	private TransferStatus m_status;

	public TransferThread(TransferService service, TransferModel model)
	{
		m_service = service;
		m_model = model;
	}

	public void run()
	{        
		try
		{
			// we don't need to call the service if it is already transferring. Occurs on in progress transfer
			if (!m_service.isTransferring())
			{
				m_service.transfer();
			}			
			// don't change state on model if restoring or backing up.
			// This occurs when an inprogress transfer monitor is running
			if (!m_model.isTransferring())
			{
				// invokeAndWait runs the model update on the Swing event thread and blocks until
				// listeners have been told, before polling starts. Called from the event thread
				// itself it throws, so run() must be on another thread.
				SwingUtilities.invokeAndWait(
						new Runnable()
						{	public void run()
							{
								m_model.setTransferring(true);
							}
						});
			}    

            // A SoapException only stops polling; the code still goes on to report the transfer as
            // done.
            try {
            	while (m_service.isTransferring())
            	{
            		doWhileTransferring();
            		// One status fetch per second, in milliseconds.
            		Thread.sleep(POLL_INTERVAL);
            	}//end loop
            }catch (SoapException e) {
            	TRACELOG.info("Agent service issue forcing exit from xfer loop.");
            }            

			// Always reached after the loop, so listeners get onTransferDone even when polling
			// stopped early.
			SwingUtilities.invokeAndWait(
				new Runnable()
				{	
					public void run() 
					{
						//short pause before reporting the end of the transfer
						try { Thread.sleep(500); } 
						catch (InterruptedException e) { e.printStackTrace(); }									
						
						m_model.setTransferring(false);
					}
				}
			);          

		}
		catch ( InvocationTargetException ex )
		{
			// Reports the exception thrown inside the Runnable instead of the wrapper.
			UIContext.getInstance().displayError( "thread.interrupted.error", ex.getTargetException() );
		}
		catch( RemoteException re )
		{
			UIContext.getInstance().displayError(re);
		}
		catch( Exception ex ) 
		{
			UIContext.getInstance().displayError( "thread.interrupted.error", ex );                
		} 
	}
	
	/**
	 * method that runs at each poll interval while the transfer is
	 * executing in the background
	 */
	public void doWhileTransferring() throws Exception
	{
		// The remote call runs on this thread so the UI is not blocked. The field can be shared
		// with the Runnable because invokeAndWait finishes with it before the next poll overwrites
		// it.
		m_status = m_service.getTransferStatus();
		SwingUtilities.invokeAndWait( 
				new Runnable()
				{
					public void run() 
					{
							
							m_model.setTransferStatus(m_status);							
					}
				}				
		);         		
	}	
}
