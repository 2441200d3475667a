package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.WaitForTransferHandler;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.awt.Window;
import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * Sends the registration XML and, optionally, a new password on a background thread while a wait
 * dialog shows.
 */
public class UpdateProfileHandler extends WaitForTransferHandler
{

	String newpassword = "";
	
    private String ERRORMSG_NOCONNECTION;
    private String ERRORMSG_NOCONNECTION_TITLE;

    
    private Window parent;
    private static final Logger TRACELOG = TraceLog.getTraceLog();
    
     /**
      * Perform initialization.
      * @param   _parent the parent window
      * @param   password the new password, or an empty string if unchanged
      */
    public UpdateProfileHandler( Window _parent, String password )
    {
        super( _parent, "syncprofile.info", "syncprofile.status" );
		
        // Must not be null, because makeRequest calls equals() on it.
        newpassword = password;
        ERRORMSG_NOCONNECTION = UIContext.getInstance().getMessage("updateProfile.error.noconnection.msg");
        ERRORMSG_NOCONNECTION_TITLE = UIContext.getInstance().getMessage("updateProfile.error.noconnection.title");
        parent = _parent;
           
    }

    
    protected void makeRequest() throws RemoteException
    {
    	 	
    	// The profile goes first. If it throws RemoteException, the password update is never
    	// attempted.
    	Services.getInstance().getRegistrationService().forceProfileUpdate(RegistrationXmlUtil.getXMLFileName(), true);
    	
    	// if new password added in the profile, then call the updatePassword service to update the new password.
        if(!newpassword.equals(""))
           Services.getInstance().getRetrieveService().updateUserPassword(newpassword);
    }
    


    /**
     * Display the "no connection" dialog.
     * 
     * @param   err The error code.
     */
    protected void onError( long err )
    {
        ErrorDialog d = new ErrorDialog( ERRORMSG_NOCONNECTION, Brand.getInstance().getProductName() );
        d.setMessageTitle(ERRORMSG_NOCONNECTION_TITLE );
        ModalDialogSequencer.getInstance().registerDialog( d );
    }

    /**
     * Run the request in the background and show the "please wait" dialog.
     */
    public void go()
    {
    	
       // The worker starts before the wait dialog is shown, so the request runs while the dialog
       // is up.
       Thread thread = new Thread( new Runnable()
			{
			      public void run()
			      {
			        backgroundProcess();
			      }
			});
       // Start the sending operation
       thread.start();

       // Pop up a "please wait" window
       pleaseWaitDlg.getDialog( parent ).setVisible( true );
    	
       
    }	 
 
}
