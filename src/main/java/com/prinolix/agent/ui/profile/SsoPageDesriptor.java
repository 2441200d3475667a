/*
 * Runs the SSO step of the startup wizard. Each time the page is shown it resets the label and
 * disables Next. If no credentials object exists yet, it starts an SsoCredentials worker on a new
 * thread and registers itself as that worker's listener. When OnThreadExits reports success, it
 * marks the page finished, enables Next and copies the access token into the shared wizard data;
 * on failure it shows an error dialog. Hiding the page stops the worker and drops the credentials,
 * so the next display starts a fresh attempt, while subclasses supply only the ID, header text and
 * Back target.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.SsoCredentials;
import com.prinolix.util.SsoThreadListener;
import com.prinolix.util.ui.StandardNotificationDialog;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public abstract class SsoPageDesriptor extends WizardPanelDescriptor implements SsoThreadListener {

	/**
	 * Loaded once for the class and handed to each SsoCredentials as its success message.
	 */
	private static final String SSO_SUCCEEDED = UIContext.getInstance().getMessage("sso.authentication.succeeded");
	
	
	private SsoPage ssoPage;
	StartupWizard.StartupWizardData wizardData;
	/**
	 * Stays non-null from the start of an attempt until the page is hidden, so showing the page
	 * again while one exists starts no second worker.
	 */
	private SsoCredentials m_ssoCredentials = null;
	
	// next button cannot be enabled until SSO completes successfully 
	
	private boolean bEnableNextButton = false;
	
	public SsoPageDesriptor(SsoPage ssoPanel, StartupWizard.StartupWizardData data, Object ID)
	{
		super(ID, ssoPanel);
		ssoPage = ssoPanel;
		wizardData = data;
		setValidationRequired(true);
	}

	public String getHelpId()
	{
		return null;
	}

	// Resets the page and starts the SSO authentication thread.
	public void displayingPanel()
	{
		super.displayingPanel();
		ssoPage.UpdateLabel(SsoPage.LabelState.Initial);
		
		//disable next button until SSO completes successfully
		bEnableNextButton = false;
		UpdateButtonState();
		
		if(m_ssoCredentials == null)
		{
			// The technician partner ID is used when useTechPartnerId is set, otherwise the
			// user's; the same flag later decides whether techId receives the token.
			String partnerId = wizardData.useTechPartnerId ? wizardData.technicianrPartnerId : wizardData.userPartnerId;
			String socksProxy = ""; 
			RegistrationService registrationService; 
			try {
				registrationService = Services.getInstance().getRegistrationService();
				socksProxy = registrationService.getProxy();
			} catch (RemoteException e1) {
				// A failed remote lookup falls back to an empty proxy string instead of aborting
				// the attempt.
				socksProxy = "";
			}
			
			m_ssoCredentials = new SsoCredentials(wizardData.spBaseUrl, partnerId, SSO_SUCCEEDED, socksProxy); 

			m_ssoCredentials.addTokenListener(this);
			
			Thread t = new Thread(m_ssoCredentials);
			t.start();
		}
	}

	   // Stops the SSO thread before leaving the page
		public boolean aboutToHidePanel()
		{
			if(m_ssoCredentials != null)
			{
				m_ssoCredentials.StopThread();
				// Clearing the field lets the next displayingPanel start a new attempt and turns
				// any later OnThreadExits call into a no-op.
				m_ssoCredentials = null;
			}
		
			return super.aboutToHidePanel();
		}
		
		public Object getNextPanelDescriptor()
		{
			UpdateButtonState();
			// This step always leads to finish rather than another page.
			return FINISH;
		}
		
		 private void UpdateButtonState()
			{
				if(bEnableNextButton)
					getWizard().enableNextButton();
				else
					getWizard().disableNextButton();
			}

		@Override
		public void OnThreadExits() {
			if(m_ssoCredentials != null)
			{
				if(m_ssoCredentials.get_status() != SsoCredentials.ExitStatus.EXIT_WITH_ERRORS)
				{
					ssoPage.UpdateLabel(SsoPage.LabelState.Finish);
					
					//allow to move forward
					bEnableNextButton = true;
					UpdateButtonState();
					
					// The access token is stored as the password, and also as techId when the
					// technician partner ID was used; otherwise techId is set empty.
					wizardData.password = m_ssoCredentials.getAccessToken();
					wizardData.techId = wizardData.useTechPartnerId ? wizardData.password : "";
					
				}
				else
				{
					List<JButton> buttonList= new ArrayList<JButton>();
					JButton closeButton = new JButton();
					UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
					buttonList.add(closeButton); 
						
					Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");
					((ImageIcon)errorIcon).setDescription(null);
					
					
					final StandardNotificationDialog dlg = new StandardNotificationDialog((Frame)UIContext.getInstance().getTopComponent(), errorIcon, 
							buttonList,
							 UIContext.getInstance().getMessage("sso.error.title"), 
							 UIContext.getInstance().getMessage("sso.error.message"));
					
					closeButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) { dlg.showDialogNoDelay(false); }
					});
					
					dlg.setAlwaysOnTop(true);
					
					// The close button hides this same dialog, and Next stays disabled after the
					// failure.
					dlg.showDialogNoDelay(true);
				}
			}
			
		}

};
