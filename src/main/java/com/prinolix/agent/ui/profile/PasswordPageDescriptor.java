package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.DISPLAYSTATUS;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;
import java.rmi.RemoteException;

/**
 * This class is the descriptor for the Password page in the Startup Wizard.
 * It goes back to the name page and forward to the address page or the optional info page.
 * 
 */

public class PasswordPageDescriptor extends WizardPanelDescriptor 
{
    /**
     * Identity key for this page. Other descriptors return it to navigate here, so it must stay
     * one shared instance.
     */
    public static final Object ID = new Object();
    /**
     * Static, so every descriptor shares the panel passed to the most recently constructed one.
     */
    public static PasswordPanel passwordPanel;
    StartupWizard.StartupWizardData wizardData;
    private boolean isStartupWizard;
    private static String ERRORMESSAGE_TITLE = UIContext.getInstance().getMessage("startupwiz.errormssg.password");
    
    /** 
     * Constructor 
     */
    public PasswordPageDescriptor(PasswordPanel _passwordPanel, StartupWizard.StartupWizardData data) 
    {
        super(ID, _passwordPanel);
        passwordPanel = _passwordPanel;
        // A null data object means the page is used outside the Startup Wizard, and nothing is
        // written back to wizard data.
        if (data == null)
        {
            isStartupWizard = false;
        }
        else
        {
            isStartupWizard = true;
        }
        wizardData = data;  //set it to StartupWizard's startUpWizardData to hold password's value.
        Insets headerborder = new Insets (10, 20, 0, 10);
        Insets messageborder = new Insets (0, 40, 10, 0);
        setTopBarInformationFromBundles (null, "profilewiz.header", 
        "profilewiz.password.topmsg", headerborder, messageborder);
    }

    /** 
     * This page has no help id.
     * 
     * @return String with help path/id of java help.
     */
    public String getHelpId() 
    {
        return null;
    }

    /** 
     * Get the previous panel 
     * 
     * @return Object of the previous panel descriptor
     */
    public Object getBackPanelDescriptor() 
    {
        return NamePageDescriptor.ID;
    }

    /** 
     * Get the next panel 
     * 
     * @return Object of the next panel descriptor
     */
    public Object getNextPanelDescriptor() 
    {
        // Besides choosing the next page, this refreshes the Next button from the current field
        // contents.
        if (passwordPanel.verifyRequiredFields())
        {
            getWizard().enableNextButton();
        }
        else
        {
            getWizard().disableNextButton();
        }
        if (isAddressPanelDisplayed())
        {
            return AddressPageDescriptor.ID;
        }
        else
        {
            return OptionalInfoPageDescriptor.ID;
        }
    }
    
    /**
     * Stores the password in the wizard data and shows an error dialog if the password is invalid.
     */
    public boolean aboutToHidePanel() 
    {
        // The password is copied before validation, so wizard data holds the typed value even when
        // the page refuses to hide.
        if (isStartupWizard)
        {
            wizardData.password = ((PasswordPanel) getPanelComponent()).getPassword();
        }
        // Returning false keeps the wizard on this page after the error dialog is queued.
        if (passwordPanel.isPasswordValid())
        {
            return true;
        }
        else
        {
            displayErrorDlg();
            return false;
        }
    }
    
    public void displayErrorDlg()
    {
        ErrorDialog d = new ErrorDialog(passwordPanel.getStartupWizardErrorMsg(), 
            Brand.getInstance().getProductName());
        d.setMessageTitle(ERRORMESSAGE_TITLE);
        ModalDialogSequencer.getInstance().registerDialog(d);
    }
    
    /**
     * A hidden status sends the wizard straight to the optional info page. A RemoteException is
     * treated the same as hidden.
     */
    private boolean isAddressPanelDisplayed()
    {
        UtilityService regService = Services.getInstance().getUtilityService();
        try
        {
            DISPLAYSTATUS eStatus = regService.getProfileFieldStatus().getAddressInfoStatus();
            if (eStatus.equals(DISPLAYSTATUS.eHIDDEN))
                return false;
            else
                return true;
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
