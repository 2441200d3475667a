/*
 * Adds disk-swap handling to the generic transfer loop for retrieves. Each doWhileTransferring
 * pass runs the base step, then asks the service whether a disk must be inserted; if so it prompts
 * on the Swing event thread, waits for the answer, and either reports the inserted disk or cancels
 * the transfer.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.DiskInsertInfo;
import com.prinolix.agent.ui.transfer.TransferCancelThread;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferThread;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

public class RetrieveTransferThread extends TransferThread
{
	private RetrieveTransferService m_retrieveService;
	private DiskInsertInfo m_diskInfo;

	public RetrieveTransferThread(RetrieveTransferService service, TransferModel model)
	{
		super(service, model);
		m_retrieveService = service;
	}

	@Override
	public void doWhileTransferring() throws Exception
	{
		super.doWhileTransferring();

		// Stored in a field so the Runnable below can read it.
		m_diskInfo = m_retrieveService.getDiskInsertInfo();
		if (m_diskInfo.needsInsert())
		{
			// invokeAndWait blocks this transfer thread until the prompt is answered, so no
			// further pass runs meanwhile.
			SwingUtilities.invokeAndWait(new Runnable()
			{

				public void run()
				{
					if (m_diskInfo.promptForDisk())
					{
						try
						{
							m_retrieveService.diskInserted();
						}
						catch(RemoteException re)
						{
							UIContext.getInstance().displayError(re);
						}
					}
					else
					{
						// Declining starts the cancel on a new thread with the inherited
						// m_service, so the remote call does not run on the event thread.
						Thread t = new Thread(new TransferCancelThread(m_service));
						t.start();
					}
				}
			});
		}
	}
}
