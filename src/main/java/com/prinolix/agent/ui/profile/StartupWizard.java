package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalParentStack;
import com.prinolix.util.ui.UserAccountLoginCredentials;
import com.prinolix.util.ui.Wizard;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Startup wizard that collects account details into one shared StartupWizardData. The pages it
 * registers depend on three server settings read once here: ticket required, LDAP, and allow edit
 * profile.
 */
public class StartupWizard extends Wizard
{
    // Panes used for user data collection
    private NamePanel namePanel;
    private PasswordPanel passwordPanel;
    private AddressPanel addressPanel;
    private OptionalInfoPanel optionalInfoPanel;
    private AccountNumberPage accountNumPage;
    private TicketPage ticketPage;
	private LDAPIDPage ldapPage;

    /**
     * One instance per wizard, handed to every page descriptor. The descriptors read and write
     * these fields directly, so all pages see each other's input.
     */
    public class StartupWizardData
    {
    	boolean doingRecovery;
    	String accountNumber;
    	String id;
    	String password;
    	String email;
    	String techId;
    	String defaultReservationCode;
    	boolean isTicketRequired;
    	boolean isLDAP;
    	boolean isAllowEditProfile;
    };
    
    /**
     * Static, so the message is looked up once when the class loads, not per wizard.
     */
    private static String wizardIncompleteMsg = UIContext.getInstance().getMessage("startupwiz.errormsg.incomplete.msg");

    private StartupWizardData data = new StartupWizardData();
    private StartupWizardInterruptedPageDescriptor interruptedPageDescriptor;
    private static final Logger TRACELOG = TraceLog.getTraceLog();
    /**
     * Set by close() for any code other than 1. windowClosing reads it so that closing after
     * Finish does not start the cancel prompt, and windowClosed forces return code 0 while it is
     * set.
     */
    private boolean isFinishButtonClicked=false;
    
    //
    // Construction - just set up the pages
    //
    public StartupWizard()
    {
        // Call the 'real' constructor, specifying default values.
        this( ModalParentStack.getInstance().getParent(), false );
    }

    /**
     * Construct a StartupWizard given a parent frame.
     * 
     * @param owner
     *            The parent frame of this StartupWizard
     * @param isHelpButtonNeeded
     *            Whether or not the help button is generated for the wizard.
     */
    public StartupWizard( final Frame owner, final boolean isHelpButtonNeeded )
    {
        // Call super always...
        super( owner, isHelpButtonNeeded );

		// default the title
        this.setTitle(getBrandedTitle());
        
        // default the size unless overridden
        this.setSize( new Dimension( 460, 420 ) );

		JDialog wizardDialog = this.getDialog();
		ModalParentStack.getInstance().prepareDialog( wizardDialog );

		// The window close button must not dispose the dialog directly. It is routed to close(1)
		// so it gets the same confirm prompt and interrupted page as Cancel.
		wizardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		wizardDialog.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
           		if( !isFinishButtonClicked )
           		{
           			StartupWizard.this.close( 1 );
           		}
            }
		});
		
        // can't be resizable
        wizardDialog.setResizable( false );
        
        data.isTicketRequired = isTicketRequired();
        data.isLDAP = isLDAP();
        // Profile editing is never offered under LDAP, even when the server allows it.
        data.isAllowEditProfile = (isAllowEditProfile() && !isLDAP());
        
        // The four profile panels are only built here. Otherwise namePanel, passwordPanel,
        // addressPanel and optionalInfoPanel stay null, so code that uses them has to check
        // data.isAllowEditProfile.
        if (data.isAllowEditProfile)
        {
        	namePanel = new NamePanel( true, this );
        	passwordPanel = new PasswordPanel( true, this );
            optionalInfoPanel = new OptionalInfoPanel( true, this );
            addressPanel = new AddressPanel( true, this );
            
        	// Register pages
	        registerWizardPanel( new NamePageDescriptor( namePanel, data ) );
	        registerWizardPanel( new PasswordPageDescriptor( passwordPanel, data ) );
	        registerWizardPanel( new AddressPageDescriptor( addressPanel, data ) );
	        registerWizardPanel( new OptionalInfoPageDescriptor( optionalInfoPanel, data ) );
        }
        
        
        // This must run before TicketPageDescriptor is built below, because that constructor
        // copies defaultReservationCode into the ticket page. On a remote error the code stays
        // null and the ticket field stays editable.
        if( data.isTicketRequired )
        {
        	// check if a reservation already exists for this user. If so, populate the text area
            try
            {
            	data.defaultReservationCode = Services.getInstance().getRegistrationService().getDefaultReservationCode();
            }
    	    catch( RemoteException re )
    	    {
    	    	UIContext.getInstance().displayError( re );    	    	
    	    }
        }
        
        accountNumPage = new AccountNumberPage( this );
        ticketPage = new TicketPage( this );
        ldapPage = new LDAPIDPage (this);
        // Kept in a field so close() can tell whether the interrupted page is already showing.
        interruptedPageDescriptor = new StartupWizardInterruptedPageDescriptor( data );
        
        // Register pages
        registerWizardPanel( new WelcomePageDescriptor(data) );
        registerWizardPanel( new NewRecoverPageDescriptor(data) );
        registerWizardPanel( new AccountNumberPageDescriptor(data,accountNumPage) );
        registerWizardPanel( new FinishPanelDescriptor(data) );        
        registerWizardPanel( new TicketPageDescriptor(data, ticketPage) );
        registerWizardPanel( new LDAPIDPageDescriptor(data, ldapPage) );
        registerWizardPanel( interruptedPageDescriptor );

        // Set the first panel descriptor
        setCurrentPanel( WelcomePageDescriptor.ID, true );
    }

    /**
     * @see com.prinolix.util.ui.Wizard#close(int)
     */
    public void close( final int code )
    {
        // Code 1 means Cancel and any other code means Finish. The first Cancel asks for
        // confirmation. Yes moves to the interrupted page and No stays put. A Cancel from the
        // interrupted page disposes the dialog. The return code is set to 1 even if the user
        // answers No.
        if( (code) == 1 )
        {
            TRACELOG.warning( "Cancel button on Startupwizard clicked" );
            this.setReturnCode( code );
            if ( !getModel().getCurrentPanelDescriptor().equals(interruptedPageDescriptor))
            {
	            // Confirm that the cancel operation is intentional
	            int result =   JOptionPane.showConfirmDialog( UIContext.getInstance().getTopComponent(),
	                                                wizardIncompleteMsg,
	                                                StartupWizard.getBrandedTitle(),
	                                                JOptionPane.YES_NO_OPTION );
	   
	            if( result == JOptionPane.YES_OPTION )
	            {
	            	setCurrentPanel( StartupWizardInterruptedPageDescriptor.ID, false );
	            }
            }
            else
            {
				   TRACELOG.warning( "Startupwizard cancelled confirm" );
	            this.getDialog().dispose();
            }
        }
        else
        {
              TRACELOG.warning( "Finish button on Startupwizard clicked" );
              isFinishButtonClicked=true;
              this.setReturnCode( code );
              this.getDialog().dispose();
        }
    }

    /**
     * After a Finish, the return code ends up 0 whatever code was passed to close().
     */
    public void windowClosed(WindowEvent e) {
    	super.windowClosed(e);
    	
    	if (isFinishButtonClicked)
    		setReturnCode( 0 );
    }
    
    /**
     * This routine will determine whether or not to display the StartupWizard again
     * for recovery. It is not redisplayed when the account is on hold or canceled.
     */
    public boolean resetForRecovery(long errorCode)
    {
    	// On-hold and canceled accounts close the wizard as finished and return false. Every other
    	// code reopens the wizard at the account number page and returns true.
    	boolean isStartupWizNeeded = true; // return value

    	// If the error stems from an inactive account, then consider the relevant scenarios:
    	
    	// Account is on hold or canceled
    	if( (errorCode == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_ON_HOLD.geteType()) 
    			|| (errorCode == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_CANCELED.geteType()) )
    	{
    		// Launch no components in this case
    		close(0);
    		
    		// Tell caller the wizard is not needed
    		isStartupWizNeeded = false;
    	}
    	else
    	{
    		// Enable the recovery pages, activate first panel and disable buttons
    		setCurrentPanel( AccountNumberPageDescriptor.ID, true );
    		// Clears the flag that close(0) may have set earlier, so closing the window goes
    		// through the cancel path again.
    		isFinishButtonClicked = false;
    	}

    	return isStartupWizNeeded;
    }
    
    /**
     * Picks the page to return to after a failed new-account registration. Codes not listed here
     * only re-enable Next and keep the current page. Unspecified and nonexistent-community errors
     * close the wizard and return false.
     */
    public boolean resetForNewAccount(long errorCode)
    {
    	boolean isStartupWizNeeded = true; // return value
    	
    	// This is a new account scenario
    	// Now decide if we should return to StartupWizard, and if so which page to return to
    	// Depending upon whether tickets are required, LDAP or NAME_ADDRESS required
    	if (errorCode == RegistrationErrorMsgUtils.ErrorNAKTypesForRegistration.NAK_INVALID_LDAPID.geteType() ) {
    		setCurrentPanel( LDAPIDPageDescriptor.ID, true );
    		isFinishButtonClicked = false;
    	}
    	else if( (errorCode == RegistrationErrorMsgUtils.ErrorNAKTypesForRegistration.NAK_INVALID_TICKET.geteType()) 
    	    			|| (errorCode == RegistrationErrorMsgUtils.ErrorNAKTypesForRegistration.NAK_USED_TICKET_PASSED.geteType()) )
    	{
    		if (data.isAllowEditProfile)
    		{
	    		// Reset the password panel and then launch startup wizard for ticket collection
	    		passwordPanel.resetPassword();
    		}
    		
    		
        	// A default reservation code leaves the field read-only. It is reopened so the user
        	// can type a different ticket.
        	ticketPage.setCodeFieldEnabled();
    		setCurrentPanel( TicketPageDescriptor.ID, true );
    		isFinishButtonClicked = false;
    	}
    	else if( (errorCode == RegistrationErrorMsgUtils.ErrorNAKTypesForRegistration.NAK_UNSPECIFIED_ERROR.geteType()) 
    			 || (errorCode == RegistrationErrorMsgUtils.ErrorNAKTypesForRegistration.NAK_NONEXISTENT_COMMUNITY.geteType()) )
    	{
    		// Not much that user can do
    		close(0);
    		
    		// Tell caller the wizard is not needed
    		isStartupWizNeeded = false;
    	}
    	else
    	{
	        // Enable the next button.
	        enableNextButton();
    	}

    	return isStartupWizNeeded;
    }
    
     /**
     * Retrieve the mapping ID.
     * 
     * @return The ID used to map the help for this class.
     */
    public String getDefaultHelpId()
    {
        return null;
    }


	public StartupWizardData getStartupData()
	{
		return data;
	}
	
	/**
	 * A failed remote call is logged and counts as not LDAP.
	 */
	private boolean  isLDAP()
	{
		UtilityService utilService = Services.getInstance().getUtilityService();
		CNSRegistrationInfo info;
		try{
			info = utilService.getRegistrationInfo();
			return info.isLDAP();
		}
		catch (RemoteException e){
			TRACELOG.severe(TraceLog.formatException(e));
			return false;
		}
	}
	
    /**
     * A failed remote call counts as no ticket required.
     */
    private boolean isTicketRequired()
    {
    	UtilityService utilService = Services.getInstance().getUtilityService();
    	try
    	{
	    	Boolean isRequired =  utilService.isTicketRequired();
	    	return isRequired.booleanValue();
    	}
    	catch( RemoteException e )
    	{
    		e.printStackTrace();
    		return false;    		
    	}
    }
	
    /**
     * A failed remote call counts as editing not allowed.
     */
    private boolean isAllowEditProfile()
    {
    	UtilityService utilService = Services.getInstance().getUtilityService();
    	try
    	{
	    	Boolean isAllowEditProfile =  utilService.isAllowEditProfile();
	    	return isAllowEditProfile.booleanValue();
    	}
    	catch( RemoteException e )
    	{
    		e.printStackTrace();
    		return false;    		
    	}
    }
	
    /**
     * Writes the registration XML from the profile panels, then sends it in the background. The
     * empty password means no password update is sent. The top component is cast to JFrame.
     */
    public void performRegistration( )
    {
		RegistrationXmlUtil  util=new RegistrationXmlUtil();
		util.CreateRegistrationXmlFile(namePanel,addressPanel,optionalInfoPanel);
        UpdateProfileHandler handler = new UpdateProfileHandler((JFrame) UIContext.getInstance().getTopComponent(), "");
        handler.go();    	
    }
    
    /**
     * The product name, a space, then the localized title, e.g. "<product> <title>".
     */
    public static String getBrandedTitle()
    {
		return Brand.getInstance().getProductName() + " " + UIContext.getInstance().getMessage("startupwiz.dialog.title");
    }
}
