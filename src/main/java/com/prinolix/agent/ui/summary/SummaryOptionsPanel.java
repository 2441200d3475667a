/*
 * Holds a single backup-now button, placed after horizontal glue. It listens to the
 * TransferModel's scan, load and transfer events, and each start or done event recomputes whether
 * the button is enabled. The button is enabled only while the model is idle and the registration
 * service reported backup as enabled.
 */
package com.prinolix.agent.ui.summary;

import com.prinolix.agent.ui.BackupNowButton;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.transfer.LoadStatusListener;
import com.prinolix.agent.ui.transfer.ScanStatusListener;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;

import javax.swing.Box;

public class SummaryOptionsPanel
	extends OptionsPanel
	implements TransferStatusListener, ScanStatusListener, LoadStatusListener
{

	private static final String BACKUP_NOW = "summary.backup";

	private TransferModel m_model;
	private BackupNowButton m_backupButton;
        
	/**
	 * Read once in the constructor. If the registration lookup throws, it is set to false, which
	 * keeps the button disabled for good.
	 */
	private boolean isBackupEnabled = true;	

	public SummaryOptionsPanel(TransferModel model)
	{

		m_model = model;

		m_model.addScanListener(this);
		m_model.addLoadListener(this);
		m_model.addTransferListener(this);

		m_backupButton = new BackupNowButton(m_model);

		// The glue is added first, so it takes up the spare space ahead of the button.
		add(Box.createHorizontalGlue());
		add(m_backupButton);
        
                try
                {
                  isBackupEnabled = Services.getInstance().getRegistrationService().isBackupEnabled();
                }
                catch(Exception e)
                {
                  isBackupEnabled = false;
                } 

		// Runs after isBackupEnabled is read, so the first state reflects the service and not the
		// default value.
		setButtonStates();
	}

	public void onTransferStart()
	{
		setButtonStates();
	}

	public void onTransferDone()
	{
		setButtonStates();
	}

	/**
	 * Progress updates do not change the busy state, so the button is left as it is.
	 */
	public void onTransferStatus(TransferStatus transferStatus)
	{
	}

	public void onScanStart()
	{
		setButtonStates();
	}

	public void onScanDone()
	{
		setButtonStates();
	}

	public void onLoadStart()
	{
		setButtonStates();
	}

	public void onLoadDone()
	{
		setButtonStates();
	}

	/**
	 * For example, a running scan disables the button whatever isBackupEnabled holds. With the
	 * model idle and backup enabled, the button is enabled.
	 */
	private void setButtonStates()
	{
		boolean busy = m_model.isScanning() ||
            m_model.isLoading() || m_model.isTransferring();
		m_backupButton.setEnabled(!busy && isBackupEnabled);
	}
}
