/*
 * Hosts the retrieve tab: it builds the file tree, button bar, selection status bar and options
 * panel, and reacts to transfer events from the shared TransferModel. onSelected asks the retrieve
 * service whether retrieving needs a password, prompts and caches it when none is held, then calls
 * populateRetrieveTree, which refreshes the service's file cache when invalid and rebuilds every
 * child component. While a transfer runs, a modal progress panel covers the tab and the tray is
 * flagged busy; onTransferDone rebuilds the tab, removes the panel and drops the cached password
 * if account verification failed.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.FUNCTIONTYPE;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.CustomTabbedPane;
import com.prinolix.agent.ui.HeaderGraphicPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.Tab;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.RetrieveTreeUpdater;
import com.prinolix.agent.ui.filetree.SelectionStatusBar;
import com.prinolix.agent.ui.filetree.TreeTable;
import com.prinolix.agent.ui.progress.RetrieveProgressPanel;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.util.SystemInformation;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;

public class RetrieveTab extends Tab implements TransferStatusListener
{

	public static final String USERMESSAGE = "retrieve.password.user"; //$NON-NLS-1$
	public static final String TECHMESSAGE = "retrieve.password.tech"; //$NON-NLS-1$

	public static final String RETRIEVE = "retrieve"; //$NON-NLS-1$
	public static final String RETRIEVE_ERROR = "retrieve.scan.error"; //$NON-NLS-1$
	public static final String TREENAME = "retrieve.tree.name"; //$NON-NLS-1$

	private RetrieveService m_retrieveService;
	private TreeTable m_tree;
	private TransferModel m_model;
	private boolean m_hasLoaded;
	
	private String m_strId = new String();
	/**
	 * An empty m_strPw is what makes onSelected prompt; clearUserCredentials resets it to empty.
	 */
	private String m_strPw = new String();
	private RetrieveOptionsPanel retrieveOptionsPanel;

	public RetrieveTab(CustomTabbedPane tabPane)
	{
		super(tabPane);
		setFocusable(true);
		getAccessibleContext().setAccessibleName(UIContext.getInstance().getLabel(RETRIEVE));

		m_model = TransferModel.getInstance();
		// Registering here makes this tab receive the model's transfer start, done and status
		// callbacks.
		m_model.addTransferListener(this);

		m_retrieveService = Services.getInstance().getRetrieveService();
		// Built once here; getRetrieveOptionsPanel reuses it across rebuilds.
		retrieveOptionsPanel=new RetrieveOptionsPanel(m_model);
	}

	private RetrieveOptionsPanel getRetrieveOptionsPanel(RetrieveButtonBar bar)
	{
		if(null == retrieveOptionsPanel)
		{
			retrieveOptionsPanel=new RetrieveOptionsPanel(m_model);
		}
	    // Each rebuild creates a new RetrieveButtonBar, so the reused panel is pointed at the
	    // current one.
	    retrieveOptionsPanel.setBar(bar);
		return retrieveOptionsPanel;
	}	
	
	@Override
	public String getLabel()
	{
		return UIContext.getInstance().getLabel(RETRIEVE);
	}

	public void clearUserCredentials()
	{
		m_strPw = ""; //$NON-NLS-1$
		m_strId = ""; //$NON-NLS-1$	
	}
	
	@Override
	public Icon getIcon()
	{
		return UIContext.getInstance().getIcon("tabs/tab_retrieve.png"); //$NON-NLS-1$
	}

	public void onTransferStart()
	{
		TrayHandler.getInstance().setHealRetrieveInProgress(true);
		// This modal panel is removed again in onTransferDone.
		this.getTabPane().displayModalPanel(new RetrieveProgressPanel(m_model));
	}

	public void onTransferDone()
	{
		TransferStatus transferStatus = null;
		try
		{
			// If the call fails, the error is shown and transferStatus stays null, so the
			// credential check below is skipped.
			transferStatus = Services.getInstance().getRetrieveService().getRestoreStatus();
		}
		catch(RemoteException e)
		{
			UIContext.getInstance().displayError(e);
		}

		// Rebuilds the tab before the progress panel is removed; this shows the password prompt
		// only if no password is cached.
		onSelected();
		this.getTabPane().removeModalPanel();

		if (transferStatus != null)
		{
			if (transferStatus.getErrorCode() == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_VERIFY_FAILED.geteType())
			{
				// Clearing the cached password makes the next onSelected prompt again.
				clearUserCredentials();
			}
		}
		TrayHandler.getInstance().setHealRetrieveInProgress(false);
	}

	public void onTransferStatus(TransferStatus status)
	{
	}

	@Override
	public boolean onSelected()
	{
		try
		{
			// Asks the service whether the retrieve function needs a password.
			CNSPasswordRequired pwdReqed = new CNSPasswordRequired();
			FUNCTIONTYPE pwdRequiredFor = FUNCTIONTYPE.eRetrieve;
			pwdReqed.setEPasswordRequiredFor(pwdRequiredFor);
			pwdReqed = m_retrieveService.getPasswordRequired(pwdReqed);			
			if (pwdReqed.isPasswordRequired())
			{
				// The prompt appears only while no password is cached.
				if(m_strPw.length() == 0)
				{
				UserAccountLoginCredentials accountCredentials = new UserAccountLoginCredentials(m_retrieveService, (JFrame) UIContext.getInstance().getTopComponent(), RETRIEVE);
				// Only a validation that failed and was cancelled stops here: in media mode the
				// whole process exits, otherwise false is returned and the tab is left unbuilt. A
				// failed but not cancelled validation still goes on to build the tree.
				if (!accountCredentials.validateUserCredentials() && accountCredentials.getCancelled())
				{
					if (UIContext.getInstance().isMediaMode())
					{
						System.exit(0);
					}
					return false;
				}
				m_strPw = accountCredentials.getPassword();
}
			}
			
			populateRetrieveTree();
			}
		catch(RemoteException e)
		{
			UIContext.getInstance().displayError(RETRIEVE_ERROR, e);
		}

		// true is returned even after a RemoteException has been displayed.
		return true;
	}

	public void populateRetrieveTree()
	{
		try
		{
			// An invalid cache is prepared again for this process id and m_hasLoaded is reset, so
			// the model is put into its loading state again below.
			if (!m_retrieveService.isRetrieveFileCacheValid())
			{
				m_retrieveService.prepareForRetrieve(SystemInformation.getInstance().getProcessId());
				m_hasLoaded = false;
			}
			// All children are removed and recreated on each call, including a new transfer
			// service and tree.
			removeAll();
			TransferService xferService = new RetrieveTransferService();
			m_tree = new TreeTable(xferService, m_model, UIContext.getInstance().getLabel(TREENAME), false, "retrievetab");

			Box northPanel = new Box(BoxLayout.Y_AXIS);
			northPanel.add(new HeaderGraphicPanel(getLabel()));
			northPanel.add(Box.createVerticalStrut(5));
			RetrieveButtonBar bar=new RetrieveButtonBar(m_model, m_tree); 
			northPanel.add(bar);
		
			add(northPanel, BorderLayout.NORTH);
			add(m_tree, BorderLayout.CENTER);

			Box southPanel = new Box(BoxLayout.Y_AXIS);
			southPanel.add(new SelectionStatusBar(xferService, m_model, false));
			southPanel.add(Box.createVerticalStrut(5));
			southPanel.add(getRetrieveOptionsPanel(bar));
			add(southPanel, BorderLayout.SOUTH);

			// setLoading(true) runs only on the first build after construction or after a cache
			// rebuild.
			if (!m_hasLoaded)
			{
				m_hasLoaded = true;
				m_model.setLoading(true);
			}
			// The updater works on the newly built tree and the shared model.
			RetrieveTreeUpdater updater = new RetrieveTreeUpdater(m_tree, m_model);
			updater.update();
		}
		catch(RemoteException e)
		{
			UIContext.getInstance().displayError(RETRIEVE_ERROR, e);
		}
	}
}
