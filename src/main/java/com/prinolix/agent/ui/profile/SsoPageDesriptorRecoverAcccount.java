/*
 * Puts the shared SSO page on the account-recovery path of the startup wizard, with its own
 * identity ID, the recovery header text, and Back leading to the AccountNumberPageDescriptor page.
 */
package com.prinolix.agent.ui.profile;

import java.awt.Insets;

public class SsoPageDesriptorRecoverAcccount extends SsoPageDesriptor {

   public static final Object ID = new Object();

   public SsoPageDesriptorRecoverAcccount(SsoPage ssoPanel, StartupWizard.StartupWizardData data)
   {
	   super(ssoPanel, data, ID);
	   
	    Insets headerborder    = new Insets(10, 20,  0, 10);
	   	Insets messageborder   = new Insets( 0, 40, 10,  0);
	   
	   setTopBarInformationFromBundles(null, "startupwiz.recover.header","startupwiz.sso.topmsg", headerborder, messageborder);
   }

	public Object getBackPanelDescriptor()
	{
		return AccountNumberPageDescriptor.ID;
	}
	
};
