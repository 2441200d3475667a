/*
 * Descriptor for the name and email step shared by the startup wizard and a profile wizard; null
 * StartupWizardData selects the profile wizard. Back depends on the mode and on whether a ticket
 * step was required, while Next always leads to the password step. Leaving the page is blocked
 * until the email is valid.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Component;
import java.awt.Insets;

public class NamePageDescriptor extends WizardPanelDescriptor {

    public static final Object ID = new Object();
    private NamePanel namePanel=null;
    StartupWizard.StartupWizardData wizardData=null;
    private boolean isStartupWizard;
	/**
	 * Package-visible title for the invalid-email dialog, resolved from the bundle once at class
	 * initialization.
	 */
	static String ERRORMESSAGE_TITLE = UIContext.getInstance().getMessage("startupwiz.errormsg.invalidemail");
	private static String ERRORMESSAGE_EMAILINVALID = UIContext.getInstance().getMessage("registration.name.error.email");
	
    public NamePageDescriptor(NamePanel _namePanel,StartupWizard.StartupWizardData data) {
        super(ID, _namePanel);
        namePanel = _namePanel; 
        if(data==null)
        	isStartupWizard=false;
        else
        	isStartupWizard = true;
        wizardData=data;
        Insets headerborder=new Insets(10,20,0,10);
        Insets messageborder=new Insets(0,40,10,0);
        setTopBarInformationFromBundles(null,"profilewiz.header","profilewiz.name.topmsg",headerborder, messageborder);
        if(data!=null)
        	isStartupWizard = true;
       
    }

    public String getHelpId() {
        // No help for this panel.
        return null;
    }

    /**
     * In startup mode Back returns to the ticket step when one was required, otherwise to the
     * new/recover choice; outside startup mode there is no back step.
     */
    public Object getBackPanelDescriptor() {
        if(isStartupWizard)
        {	if(wizardData.isTicketRequired)
        		return TicketPageDescriptor.ID;
        	else
        		return NewRecoverPageDescriptor.ID;
        } else
            return null;
    }

    public Object getNextPanelDescriptor() {
        if(namePanel.verifyRequiredFields())
            getWizard().enableNextButton();
        else
            getWizard().disableNextButton();
        return PasswordPageDescriptor.ID;
        
    }

	/**
	 * In startup mode the email is copied before validation, so even a rejected address is written
	 * to wizardData; returning false then holds the user on this page after the error dialog is
	 * queued.
	 */
	public boolean aboutToHidePanel() {
		if (isStartupWizard)
			wizardData.email = ((NamePanel) getPanelComponent())
					.getEmailTextField().getText();

		if (namePanel.isValidEmailAddress()) {
				return true;
		} else {
			displayErrorDlg();
			return false;
		}
	}
	
    /**
     * Returns the stored NamePanel itself, the same component handed to the superclass.
     */
    public Component getPanelComponent() {
    	return namePanel;
    }
    
    public void displayErrorDlg(){
    	
    	// Queued through ModalDialogSequencer instead of being shown directly.
    	ErrorDialog d = new ErrorDialog(ERRORMESSAGE_EMAILINVALID,Brand.getInstance().getProductName());
		d.setMessageTitle(ERRORMESSAGE_TITLE);
		ModalDialogSequencer.getInstance().registerDialog(d);		
    }
}
