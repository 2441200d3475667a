/*
 * Forces a profile sync through the registration service, using the base handler's "syncprofile"
 * info and status messages, and then picks a follow-up screen. On success, if no account password
 * is set, it runs UserProfileWizard modally and registers from it; otherwise it opens
 * UserProfileDialog. On failure it shows a fixed no-connection error dialog through
 * ModalDialogSequencer.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.WaitForTransferHandler;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.awt.Window;
import java.rmi.RemoteException;

public class SyncProfileHandler extends WaitForTransferHandler
{
    private String ERRORMSG_NOCONNECTION;
    private String ERRORMSG_NOCONNECTION_TITLE;

   /**
     * Perform initialization.
     * @param   parent the parent window
     */
    public SyncProfileHandler( Window parent )
    {
        super( parent, "syncprofile.info", "syncprofile.status" );
		
        // Both texts are looked up once here, so onError does no lookup of its own.
        ERRORMSG_NOCONNECTION = UIContext.getInstance().getMessage("syncprofile.error.noconnection.msg");
        ERRORMSG_NOCONNECTION_TITLE = UIContext.getInstance().getMessage("syncprofile.error.noconnection.title");
    }

    
    protected void makeRequest() throws RemoteException
    {
    	Services.getInstance().getRegistrationService().forceProfileSync();
    }
    
    /**
     * Display the "no connection" dialog.
     * 
     * @param   err The error code.
     */
    protected void onError( long err )
    {
        // The err code is not used, so every failure shows the same no-connection message and
        // title.
        ErrorDialog d = new ErrorDialog( ERRORMSG_NOCONNECTION, Brand.getInstance().getProductName() );
        d.setMessageTitle(ERRORMSG_NOCONNECTION_TITLE );
        // The dialog is passed to the sequencer and is not shown directly in this method.
        ModalDialogSequencer.getInstance().registerDialog( d );
    }

    /**
     * After the request completes successfully, show the profile wizard
     * if no password is set, otherwise the user profile dialog.
     */
    protected void onSuccess()
    {
    	boolean isPasswordSet =  isAccountPasswordSet();
    	
        if( !isPasswordSet )
        {
            //Calling UserProfileWizard
        	UserProfileWizard wizard = new UserProfileWizard();
        	
        	int result = wizard.showModalDialog();
        	
    	    // A wizard result of 1 ends here with no registration. Any other result goes on to
    	    // performRegistration.
    	    if (result == 1)
    	    {
    		  return;
    	    }            
    	    wizard.performRegistration();
        }
        else
        {
            //Calling Userprofile dialog
        	UserProfileDialog dlg = new UserProfileDialog();
        	dlg.setVisible( true );
        }
    }	 
    
    protected boolean isAccountPasswordSet()
    {
    	try
    	{
	    	// The catch below returns false, so an unreachable utility service is handled as "no
	    	// password set" and leads to the wizard.
	    	return Services.getInstance().getUtilityService().isPasswordSet();
    	} 
    	catch (RemoteException e )
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
}
