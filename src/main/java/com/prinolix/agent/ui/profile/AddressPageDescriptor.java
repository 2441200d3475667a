/*
 * Descriptor for the address step of the profile wizard, linking back to the password step and
 * forward to the optional-info step. It refuses to let the panel be hidden while the zip code is
 * invalid, queuing an error dialog instead. Passing null StartupWizardData marks use outside the
 * startup wizard.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

public class AddressPageDescriptor extends WizardPanelDescriptor {

    public static final Object ID = new Object();
    public AddressPanel addressPanel = null;
    private boolean isStartupWizard;
    StartupWizard.StartupWizardData wizardData=null;
    /**
     * Dialog text and title are looked up from the message bundle once, at class initialization.
     */
    private static String ERRORMESSAGE_ZIPCODEINVALID = UIContext.getInstance().getMessage("registration.address.error.zip");
    private static String ERRORMESSAGE_TITLE = UIContext.getInstance().getMessage("startupwiz.errormsg.address");
    public AddressPageDescriptor(AddressPanel _addressPanel,StartupWizard.StartupWizardData data) {
        super(ID, _addressPanel);
        addressPanel = _addressPanel;
        if(data==null)
        	isStartupWizard = false;
        else
        	isStartupWizard = true;
        wizardData=data;
        Insets headerborder=new Insets(10,20,0,10);
        Insets messageborder=new Insets(0,40,10,0);
        setTopBarInformationFromBundles(null,"profilewiz.header","profilewiz.address.topmsg",headerborder, messageborder);    
      
    }

    public String getHelpId() {
        // No help for this panel.
        return null;
    }

    public Object getBackPanelDescriptor() {
        return PasswordPageDescriptor.ID;
    }

    /**
     * Updates the Next button from the panel's required fields each time the wizard asks for the
     * next step.
     */
    public Object getNextPanelDescriptor() {
        if(addressPanel.verifyRequiredFields())
			      getWizard().enableNextButton();
	        else
	          	getWizard().disableNextButton();
		return OptionalInfoPageDescriptor.ID;
    }

    /**
     * Returning false keeps the wizard on this page, so the user cannot move on until
     * isZipCodeValid passes.
     */
    public boolean aboutToHidePanel()
    {
    	if(addressPanel.isZipCodeValid())
    		return true;
    	else
    	{
    		displayErrorDlg();
    		return false;
    	}
    	
    }
    
    
    
      public void displayErrorDlg(){
    	    	
    	// The dialog is handed to ModalDialogSequencer rather than shown here, with the brand's
    	// product name passed alongside the message.
    	ErrorDialog d = new ErrorDialog(ERRORMESSAGE_ZIPCODEINVALID,Brand.getInstance().getProductName());
		d.setMessageTitle(ERRORMESSAGE_TITLE);
		ModalDialogSequencer.getInstance().registerDialog(d);		
    }
    
}
