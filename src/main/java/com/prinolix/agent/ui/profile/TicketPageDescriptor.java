package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

/**
 * Descriptor for the ticket page. Its next page depends on whether profile editing is allowed.
 */
public class TicketPageDescriptor extends WizardPanelDescriptor
{
        StartupWizard.StartupWizardData wizardData;
        public static final Object ID = new Object();

        public TicketPageDescriptor(StartupWizard.StartupWizardData data, TicketPage ticketPage )
        {
                super( ID, ticketPage);

                wizardData = data;

                // Since we're in a wizard, use the default title bar of the wizard
                // itself.
                Insets headerborder = new Insets(10, 20, 0, 10);
                Insets messageborder = new Insets(0, 40, 10, 0);

                // Sets the header of the TicketPage.
                setTopBarInformationFromBundles(null,
                                                 "startupwiz.ticket.header",
                                                 "startupwiz.ticket.topmsg",
                                                 headerborder,
                                                 messageborder);
                
                // Only the value present at construction is used. The wizard must fetch the
                // reservation code before building this descriptor.
                ticketPage.setDefaultReservationCode(data.defaultReservationCode);
                
        }

        /**
         * Retrieve the specific identifier for the help for the current panel.
         * 
         * @return The unique identifier for the help system
         */
        public String getHelpId()
        {
            // There is no help for this at the moment.
            return null;
        }

        /**
         * Determine the next panel to navigate to.
         * 
         */
        public Object getNextPanelDescriptor()
        {
        	// Called while navigating, so it also refreshes Next from the current field text.
        	if (!((TicketPage)getPanelComponent()).getTicket().equals(""))
                getWizard().enableNextButton();
            else
                getWizard().disableNextButton();

        	if (wizardData.isAllowEditProfile)
        	{
        		return NamePageDescriptor.ID;
        	}
        	else
        	{
        		return FINISH;
        	}
        }

        /**
         * Determine the previous panel Identifier to navigate to when the back button is hit.
         * 
         * @return The ID the back panel was registered under.
         */
        public Object getBackPanelDescriptor()
        {
        	// Back always goes to the new/recover choice, whatever page came before.
        	return NewRecoverPageDescriptor.ID;
        }

        public boolean aboutToHidePanel()
        {
        	// Runs whichever way the user leaves the page, so id may be an empty string.
        	wizardData.id=((TicketPage)getPanelComponent()).getTicket();
        	return super.aboutToHidePanel();
        }
        
        /**
         * @see com.prinolix.util.ui.WizardPanelDescriptor#aboutToDisplayPanel
         */
        public void aboutToDisplayPanel()
        {
        }        
}
