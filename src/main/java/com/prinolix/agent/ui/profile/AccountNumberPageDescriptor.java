/*
 * Wraps AccountNumberPage as a startup-wizard step whose Back leads to the new/recover choice and
 * whose Next finishes the wizard. When the page is hidden it copies the account number, password
 * and tech ID into the shared StartupWizardData.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

public class AccountNumberPageDescriptor extends WizardPanelDescriptor { 
    /**
     * A fresh Object whose identity alone names this step for navigation.
     */
    public static final Object ID = new Object();
    StartupWizard.StartupWizardData wizardData = null;
    AccountNumberPage AccountNumpage=null;
	public AccountNumberPageDescriptor(StartupWizard.StartupWizardData _data,AccountNumberPage _page) {
		super(ID, _page);
		AccountNumpage=_page;
		wizardData=_data;
	  	Insets headerborder=new Insets(10,20,0,10);
        Insets messageborder=new Insets(0,40,10,0);
        setTopBarInformationFromBundles(null,"startupwiz.accountnum.header","startupwiz.accountnum.topmsg",headerborder, messageborder);
	}

	public boolean aboutToHidePanel() {
	     wizardData.accountNumber=((AccountNumberPage)getPanelComponent()).getAccountNumber();
	     wizardData.password=((AccountNumberPage)getPanelComponent()).getPassword();
	     wizardData.techId=((AccountNumberPage)getPanelComponent()).getTechId();			
	
	  return super.aboutToHidePanel();
	}

	public Object getBackPanelDescriptor() {
	    return NewRecoverPageDescriptor.ID;
	}

	/**
	 * Refreshes the Next button from the page's required fields as a side effect, then returns
	 * FINISH, making this the last step.
	 */
	public Object getNextPanelDescriptor() {
		if(AccountNumpage.verifyRequiredFields())
			getWizard().enableNextButton();
		else
			getWizard().disableNextButton();
		
		return FINISH; 
	}

	public String getHelpId() {
		return null;
	}

}
