/*
 * Puts the shared SSO page on the new-account path of the startup wizard, with its own identity
 * ID, the new-account header text, and Back leading to the NewRecoverPageDescriptor page.
 */
package com.prinolix.agent.ui.profile;

import java.awt.Insets;

public class SsoPageDesriptorNewAcccount extends SsoPageDesriptor {

   public static final Object ID = new Object();

   public SsoPageDesriptorNewAcccount(SsoPage ssoPanel, StartupWizard.StartupWizardData data)
   {
	   super(ssoPanel, data, ID);
	   
	   Insets headerborder    = new Insets(10, 20,  0, 10);
	   Insets messageborder   = new Insets( 0, 40, 10,  0);
	   
	   setTopBarInformationFromBundles(null, "startupwiz.newaccountLDAP.header","startupwiz.sso.topmsg", headerborder, messageborder);
   }

	public Object getBackPanelDescriptor()
	{
	return NewRecoverPageDescriptor.ID;
	}
	
};
