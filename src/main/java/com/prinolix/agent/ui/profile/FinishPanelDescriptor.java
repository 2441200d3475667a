/*
 * Final startup-wizard step: it shows a FinishPage, goes back to the account-number step and
 * finishes on Next.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

public class FinishPanelDescriptor extends WizardPanelDescriptor {

    public static final Object ID = new Object();
    StartupWizard.StartupWizardData wizardData = null;

    /**
     * Constructor for FinishPanelDescriptor.
     */
    public FinishPanelDescriptor(StartupWizard.StartupWizardData data) {
	// The descriptor creates its own FinishPage rather than taking a panel from the caller.
	super(ID, new FinishPage());
	wizardData = data;
	Insets headerborder=new Insets(10,20,0,10);
	Insets messageborder=new Insets(0,40,10,0);
	setTopBarInformationFromBundles(null,"startupwiz.finish.header","startupwiz.finish.topmsg",
		headerborder, messageborder);
    }

    /**
     * Adds nothing before hiding; the call passes straight to the superclass.
     */
    public boolean aboutToHidePanel() {
    	
	  return super.aboutToHidePanel();
	}

    public Object getBackPanelDescriptor() {
	return AccountNumberPageDescriptor.ID;
    }

    public Object getNextPanelDescriptor() {
	return FINISH;
    }

    public String getHelpId() {
	return null;
    }

}
