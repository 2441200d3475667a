/*
 * Describes the optional-information wizard step, which is the last step before finishing. Going
 * back, it asks the remote utility service whether address info is hidden and returns to the
 * address or password step accordingly. Going forward, it enables or disables Next from the
 * panel's required-field check and always reports FINISH.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.DISPLAYSTATUS;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;
import java.rmi.RemoteException;

/**
 * PanelDescriptor for the Optional Info Page
 */
public class OptionalInfoPageDescriptor extends WizardPanelDescriptor
{
    public static final Object ID = new Object();
    StartupWizard.StartupWizardData wizardData;
    private boolean isStartupWizard;
    /**
     * Static, so every instance shares it and the latest constructor call replaces it;
     * getNextPanelDescriptor validates through it.
     */
    public static OptionalInfoPanel optionalInfoPanel;

    public OptionalInfoPageDescriptor
        (OptionalInfoPanel _optionalInfoPanel,
         StartupWizard.StartupWizardData data)
    {
        super(ID, _optionalInfoPanel);
        // A null data argument marks use outside the startup wizard.
        if(data == null)
        {
            isStartupWizard = false;
        }
        else
        {
            isStartupWizard = true;
        }
        wizardData = data;
        optionalInfoPanel = _optionalInfoPanel;

        Insets headerborder = new Insets(10,20,0,10);
        Insets messageborder = new Insets(0,40,10,0);
        setTopBarInformationFromBundles(null,"profilewiz.header",
            "profilewiz.optional.topmsg",headerborder,messageborder);
    }

    /**
     * Returns the help string for this step
     */
    public String getHelpId()
    {
        return null;
    }

    public Object getBackPanelDescriptor()
    {
        if(isAddressPanelDisplayed())
        {
            return AddressPageDescriptor.ID;
        }
        else
        {
            return PasswordPageDescriptor.ID;
        }
    }

    public Object getNextPanelDescriptor()
    {
        // verifyRequiredFields also rebuilds the panel's error message as a side effect.
        if(optionalInfoPanel.verifyRequiredFields())
        {
            getWizard().enableNextButton();
        }
        else
        {
             getWizard().disableNextButton();
        }
        return FINISH;
    }

    /**
     * Checks to see if AddressPage should be displayed
     * @return boolean true if addressPage should be displayed
     */
    private boolean isAddressPanelDisplayed()
    {
        UtilityService regService =
            Services.getInstance().getUtilityService();
        try
        {
            // Any status other than eHIDDEN leads back to the address step; if the remote call
            // throws, the trace is printed and false is returned, so Back goes to the password
            // step.
            DISPLAYSTATUS eStatus = 
                regService.getProfileFieldStatus().getAddressInfoStatus();
            if(eStatus.equals(DISPLAYSTATUS.eHIDDEN))
            {
                return false;
            }
           else
            {
                return true;
            }
        }
        catch(RemoteException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
