/*
 * Describes the wizard step where the user chooses a new profile or recovery of an existing one,
 * and picks the following step from that choice and the shared StartupWizardData.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

/**
 * Startup wizard panel descriptor for the NewRecoverPage
 */
class NewRecoverPageDescriptor extends WizardPanelDescriptor
{
    /**The identifying panel descriptor of the NewRecoverPageDescriptor */
    public static final Object ID = new Object();
    StartupWizard.StartupWizardData wizardData;

    public NewRecoverPageDescriptor(StartupWizard.StartupWizardData data)
    {
        super(ID, new NewRecoverPage());
        wizardData = data;
        Insets headerborder = new Insets(10, 20, 0, 10);
        Insets messageborder = new Insets(0, 40, 10, 0);

        // Header and message come from bundle keys; after this, recovery is permitted only when
        // defaultReservationCode is null or has length zero.
        setTopBarInformationFromBundles(null, "startupwiz.newrecover.header",
           "startupwiz.newrecover.topmsg", headerborder, messageborder);

        ((NewRecoverPage)getPanelComponent()).setRecoveryPermitted(
            data.defaultReservationCode == null ||
            data.defaultReservationCode.length() == 0);
    }

    /**
     * Returns the help string for this step
     */
    public String getHelpId()
    {
        return null;
    }


    /**
     * The first match wins: a recovery request goes to the account-number step even when isLDAP is
     * set; otherwise LDAP, then isTicketRequired, then profile editing are tried, and with none
     * set the wizard finishes.
     */
    public Object getNextPanelDescriptor()
    {
        getWizard().enableNextButton();
        if(((NewRecoverPage)getPanelComponent()).isRecoveryRequested())
        {
            return AccountNumberPageDescriptor.ID;
        }
        else if(wizardData.isLDAP)
        {
            return LDAPIDPageDescriptor.ID;
        }
        else if(wizardData.isTicketRequired)
        {
            return TicketPageDescriptor.ID;
        }
        else if(wizardData.isAllowEditProfile)
        {
            return NamePageDescriptor.ID;
        }
        return FINISH;
    }

    public Object getBackPanelDescriptor()
    {
        return WelcomePageDescriptor.ID;
    }

    public boolean aboutToHidePanel()
    {
        // Stores the choice in the shared data before the page hides, so steps reached afterward
        // can read doingRecovery.
        wizardData.doingRecovery =
            ((NewRecoverPage)getPanelComponent()).isRecoveryRequested();
        return super.aboutToHidePanel();
    }

    public void aboutToDisplayPanel()
    {
        getWizardModel().setBackButtonEnabled(true);
    }
}
