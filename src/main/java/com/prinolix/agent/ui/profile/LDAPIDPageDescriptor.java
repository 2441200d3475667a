/*
 * Descriptor for the network-logon ID step of the startup wizard. When hidden it stores the
 * entered ID in StartupWizardData, and the next step depends on whether profile editing is
 * allowed.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

/**
 * The descriptor for the panel in a set of steps in the wizard for the
 * StartupWizard
 */

public class LDAPIDPageDescriptor extends WizardPanelDescriptor {

	StartupWizard.StartupWizardData wizardData = null;
	public static final Object ID = new Object();

	public LDAPIDPageDescriptor(StartupWizard.StartupWizardData data, final LDAPIDPage ldapPage) {
		super(ID, ldapPage);

		wizardData = data;
		// Setting up the top header information
		Insets headerborder = new Insets(10, 20, 0, 10);
		Insets messageborder = new Insets(0, 40, 10, 0);
		setTopBarInformationFromBundles(null, "startupwiz.newaccountLDAP.header", "startupwiz.newaccountLDAP.topmsg", headerborder,
						messageborder);
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Enables Next only for a nonempty ID, then goes to the name step when isAllowEditProfile is
	 * set and finishes the wizard otherwise.
	 */
	public Object getNextPanelDescriptor() {
		if (!((LDAPIDPage) getPanelComponent()).getId().equals(""))
			getWizard().enableNextButton();
		else
			getWizard().disableNextButton();
			
		if(wizardData.isAllowEditProfile) {
			return NamePageDescriptor.ID;
		}
		else {
			return FINISH;
		}
	}
	
		public Object getBackPanelDescriptor() {
			return NewRecoverPageDescriptor.ID;
	}

	public boolean aboutToHidePanel() {
		wizardData.id = ((LDAPIDPage) getPanelComponent()).getId();
	return super.aboutToHidePanel();
	}
	/**
	 * Overridden with an empty body, so nothing runs when the step is displayed.
	 */
	public void aboutToDisplayPanel() {
		
	}
}
