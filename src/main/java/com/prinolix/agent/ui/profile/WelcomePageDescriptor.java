package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

/**
 * This is a descriptor class for the welcome page of the startup wizard.
 */
class WelcomePageDescriptor extends WizardPanelDescriptor {

    // Wizard Panel ID, this must be unique in a wizard
    public static final Object ID = new Object();

    // The Wizard Data to share information across panels in the wizard
    StartupWizard.StartupWizardData wizardData;

    /**
     * The contructor for this descriptor
     * @param data The data for this wizard
     */
    public WelcomePageDescriptor(StartupWizard.StartupWizardData data) {
        // pass the panel ID and panel to super class
        super(ID, new com.prinolix.agent.ui.profile.WelcomePage());

        // Kept so pages can share wizard state; this page does not read it.
        this.wizardData = data;

        // Set common title information
        Insets headerborder = new Insets(10,20,0,10);
        // The header is indented 20 pixels from the left and the message 40, so the message sits
        // under and to the right of the header.
        Insets messageborder = new Insets(0,40,10,0);

        this.setTopBarInformationFromBundles(null, "startupwiz.welcome.header", "startupwiz.welcome.topmsg", headerborder, messageborder);
    }

    /**
     * Returns the help file id for this page panel
     * @return the help path for this page
     */
    public String getHelpId() {
        return null;
    }


    public Object getNextPanelDescriptor() {
       // Next always goes to the new/recover page; there is no branch on this page.
       return NewRecoverPageDescriptor.ID;

    }

    /**
     * Adds no validation of its own, so leaving the page is never blocked here.
     */
    public boolean aboutToHidePanel() {
        return super.aboutToHidePanel();

    }

    /**
     * This is the first page, so Back is disabled. This matches getBackPanelDescriptor returning
     * null.
     */
    public void aboutToDisplayPanel() {
        // Let the model know the Back button is not valid
        getWizardModel().setBackButtonEnabled(false);
    }


    /**
     * Returns the previous page for this page
     * @return null since this is the first page
     */
    public Object getBackPanelDescriptor() {
        return null;
    }

}
