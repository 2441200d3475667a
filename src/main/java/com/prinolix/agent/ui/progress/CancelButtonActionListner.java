/*
 * Handles a cancel request from the button or the keyboard shortcut. It starts a cancel thread for
 * the current progress panel's service and puts that panel into its canceling state.
 */
package com.prinolix.agent.ui.progress;

import com.prinolix.agent.ui.transfer.TransferCancelThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Action listener for Cancel button
 *
 */
public class CancelButtonActionListner implements ActionListener
{
	private static CancelButtonActionListner instance;

	public CancelButtonActionListner()
	{
		super();
		instance = this;
	}

	public void actionPerformed(ActionEvent e)
	{
		doCancellation();
	}
	
	/**
	 * Does nothing when no progress panel has been built yet. The cancel runs on its own thread,
	 * so this handler returns at once.
	 */
	public void doCancellation()
	{
	       ProgressPanel pp = ProgressPanel.getInstance();

	       if (pp != null)
	       {
	          Thread t = new Thread(new TransferCancelThread(pp.m_service));
	          t.start();
	          pp.enterCancelingState(); // set cursor to wait state
	          pp.tray.updateTrayMenuState();
	       }
	}
	
	/**
	 * Returns the most recently constructed listener, creating one on first use.
	 */
	public static CancelButtonActionListner getInstance()
	{
		if (instance != null)
		{
			return instance;
		}
		return new CancelButtonActionListner();
	}

}
