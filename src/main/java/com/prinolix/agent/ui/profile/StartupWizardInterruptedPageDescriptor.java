package com.prinolix.agent.ui.profile;

import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Insets;

/**
 * Final page reached only from StartupWizard.close() after a confirmed cancel. Null next and back
 * IDs leave no way to navigate off it.
 */
class StartupWizardInterruptedPageDescriptor extends WizardPanelDescriptor
{
        /**
         * Used only for identity. Each class load creates a distinct key.
         */
        public static final Object ID = new Object();
        
        StartupWizard.StartupWizardData wizardData;


        public StartupWizardInterruptedPageDescriptor(StartupWizard.StartupWizardData data )
        {
        	super( ID, new StartupWizardInterruptedPage() );
        	wizardData = data;
        	Insets headerborder = new Insets(10, 20, 0, 10);
        	Insets messageborder = new Insets(0, 40, 10, 0);
        	setTopBarInformationFromBundles(null,
                                            "startupwiz.interrupt.header",
                                            "startupwiz.interrupt.topmsg",
                                            headerborder,
                                            messageborder);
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
         * Process the Back/Next button
         * 
         */
        public Object getNextPanelDescriptor()
        {
            // no next panel
            return null;
        }

        /**
         * Does processing before this panel is hidden
         * 
         */

        public boolean aboutToHidePanel()
        {
            return super.aboutToHidePanel();
        }
        
        /**
         * Determine the previous panel Identifier to navigate to when the back button is hit.
         * 
         * @return The ID the back panel was registered under.
         */
        public Object getBackPanelDescriptor()
        {
            return null;
        }
}
