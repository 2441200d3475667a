/*
 * Runs account-level transfers on a background thread and blocks the caller until they end:
 * recovering an account with credentials, creating a new account, or resuming a registration
 * already in progress. Each run builds an instance that registers as a TransferModel listener,
 * starts the worker thread, then polls twice in waitTransferring, first until the transfer starts
 * and then until it stops. The listener callbacks show and update a PleaseWaitDialog and, when the
 * transfer is done, fetch the final TransferStatus from the service for the static method to
 * inspect. The last failure code is kept in a static field shared by all calls.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.profile.RegistrationErrorMsgUtils;
import com.prinolix.agent.ui.registration.AccountRecoveryTransferService;
import com.prinolix.agent.ui.registration.NewAccountTransferService;
import com.prinolix.agent.ui.registration.RegistrationTransferService;
import com.prinolix.agent.ui.transfer.InProgressTransferMonitor;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.transfer.TransferThread;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.TechnicianPasswordDialog;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Checks for in-progress sync on launch If found sync, re-initiates
 * sync.
 *
 */
public class AccountSynchronization
	implements TransferStatusListener
{
	/**
	 * Outcome of syncAccountWithCredentials; synchronizeAccount loops on FAIL and ends the JVM on
	 * CANCEL.
	 */
	public static enum SyncResult { SUCCESS  , FAIL, CANCEL };

    private static final Logger TRACELOG = TraceLog.getTraceLog();
    /**
     * INFO is the key the PleaseWaitDialog is created with; VALIDATING is the default key shown
     * once a transfer starts.
     */
    private static final String INFO = "accountsynch.transferstatus.info";
    private static final String VALIDATING = "accountsynch.transferstatus.validating";

    private boolean                   retrySynchronization  = false;
	/**
	 * Set only by onTransferDone, so it stays null if the wait ends before the transfer is done or
	 * the status fetch fails.
	 */
	private TransferStatus            transferStatus        = null;
	private RegistrationTransferService registrationTransferService;
	public String actionMessageKey;
	private PleaseWaitDialog pleaseWaitDlg = new PleaseWaitDialog( INFO ); 
	private boolean showDialog = true;
	/**
	 * Written by onTransferStart and read by the polling loop on the waiting thread; volatile
	 * makes the write visible to that loop.
	 */
	private volatile boolean transferStarted = false;
	/**
	 * Static, so it holds the code from the latest failed syncAccountWithCredentials across all
	 * instances; synchronizeAccount reads it to spot an account on hold.
	 */
	private static long transferErrCode = 0;
	
	public AccountSynchronization( TransferModel model, RegistrationTransferService srv)
    {
		this( model, srv, VALIDATING);
	}
	public AccountSynchronization( TransferModel model, RegistrationTransferService srv, String key)
    {
		this.registrationTransferService = srv;
        // Every caller starts the worker thread only after construction, so this listener is in
        // place before the transfer can report its start.
        model.addTransferListener( this);
        this.actionMessageKey = key;
        JFrame waitFrame = this.pleaseWaitDlg.getFrame();
		waitFrame.setFocusable( true);
		// Closing the wait frame ends the whole JVM rather than just hiding the dialog.
		waitFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}
	
	public void setShowDialog(boolean show){
		this.showDialog = show;
	}
	
	private static boolean isShowingDialogDuringInitialSync() {
		try {
			return Services.getInstance().getUtilityService().
					getRegisterInstallSettings().isShowStartupWizard();
		} catch (RemoteException e) {
			UIContext.getInstance().displayError( e);
			// If the setting can't be read, the error is shown and the dialog stays visible by
			// default.
			return true;
		}
	}
	/**
	 * Look to see if there is a sync in progress.  If so, re-initiate it and
	 * start a transfer wait dialog for progress.
	 */
	
	public static void monitorInProgressSynch()
	{
		// Resumes an in-progress registration: InProgressTransferMonitor runs on its own thread
		// while this thread waits for the start and then the end; the dialog shows only when the
		// install settings ask for the startup wizard.
		TransferModel model = TransferModel.getInstance();
		RegistrationTransferService srv = new RegistrationTransferService();
		AccountSynchronization regStatus = new AccountSynchronization( model, srv);
		regStatus.setShowDialog(isShowingDialogDuringInitialSync());
		Thread t = new Thread( new InProgressTransferMonitor( srv, model ) );
		t.start();
		waitTransferring(false, model, regStatus);
		waitTransferring(true, model, regStatus);
	}
	
	/**
	 * Prompts for credentials and retries the recovery until it succeeds; no credentials, a cancel
	 * or an account-on-hold failure exits the JVM with status 1, and any other failure loops back
	 * to prompt again.
	 */
	public static void synchronizeAccount( )
	{		
		String password = null;
		String techId = null;

		RetrieveService retrieveService = Services.getInstance().getRetrieveService();
		UserAccountLoginCredentials accountCredentials = new UserAccountLoginCredentials(
				retrieveService, "accountsynch");

		String accountNumber = null;
		try {
			accountNumber = Services.getInstance().getRegistrationService().getAgentServiceAccountNumber();
		} catch (RemoteException e) {
			// On failure accountNumber stays null and the sync is still attempted with it.
			UIContext.getInstance().displayError( e);
		}

		boolean bInvalidAccountCredentials = true;
		while(true) {
			// bInvalidAccountCredentials is never cleared, so every pass, including retries after
			// a failure, asks for credentials again.
			if (bInvalidAccountCredentials) {
				if (!accountCredentials.getUserCredentials()) {
					TRACELOG.warning( "Failed to get user credentials.");
					System.exit(1);
				}
			}
			password = accountCredentials.getPassword();
			techId = accountCredentials.getTechnician();
			SyncResult result = syncAccountWithCredentials(accountNumber, techId, password);
			if (result == SyncResult.SUCCESS) {
				break;
			} else if (result == SyncResult.CANCEL) {
				System.exit(1);
			} else if (result == SyncResult.FAIL) {
				if (getTransferErrorCode() == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_ON_HOLD.geteType()) {
					TRACELOG.warning( "Account on hold. Exit.");
					System.exit(1);
				}
			}
		}
	}
	
	/**
	 * Recover an account using the given account/user/password information.
	 * 
	 * @param account
	 * @param techId
	 * @param password
	 * @return SUCCESS if recovery (sync) succeeded, otherwise FAIL or CANCEL
	 */
	public static SyncResult syncAccountWithCredentials( String account, String techId, String password ){
		// The dialog is forced visible here, unlike the resume path, whose visibility follows the
		// install settings.
		TransferModel model = TransferModel.getInstance();	
		AccountRecoveryTransferService srv = new AccountRecoveryTransferService ( techId, password, account);
		AccountSynchronization regStatus = new AccountSynchronization( model, srv);
		regStatus.setShowDialog(true);
		Thread t = new Thread( new TransferThread( srv, model ) );
		t.start();
		waitTransferring(false, model, regStatus);
		waitTransferring(true, model, regStatus);
		// A null status means onTransferDone never stored one; the error code then stays 0, but
		// the check below still does not treat it as success.
		TransferStatus status = regStatus.getTransferStatus();
		long errorCode = 0;
		if ( status != null )
			errorCode = status.getErrorCode();

		// Success needs a status with a zero error code and a wait dialog that was not cancelled.
		if ( ( status != null ) && ( errorCode == 0 ) && ! regStatus.isCancelledAction() )
			return SyncResult.SUCCESS;

		// When TechnicianPasswordDialog.usedBackdoorCreds is set, a failure is returned as CANCEL
		// without showing any validation error.
		if(TechnicianPasswordDialog.usedBackdoorCreds){
			return SyncResult.CANCEL;
		}
		// Shows the validation error for the code; the last argument is true when a technician id
		// was given, and techId must not be null because equals is called on it.
		boolean bInvalidAccountCredentials = new UserAccountLoginCredentials(Services.getInstance().getRetrieveService(), "accountsynch").displayAccountValidationError( account, errorCode, !techId.equals("") );
		transferErrCode = errorCode;
		// A cancelled dialog counts as CANCEL only when the error display did not report the
		// credentials as invalid; otherwise the result is FAIL and synchronizeAccount prompts
		// again.
		if (regStatus.isCancelledAction() && !bInvalidAccountCredentials) {
			TRACELOG.warning( "Cancelled login.");
			return SyncResult.CANCEL;
		}
		return SyncResult.FAIL;
	}

	
	public static long getTransferErrorCode() {
		return transferErrCode;
	}
	
	/**
	 * Creates an account through NewAccountTransferService and blocks until it ends; the dialog
	 * keeps its default visibility, and the error code, 0 when no status arrived, is always passed
	 * to RegistrationErrorMsgUtils for display and then returned.
	 */
	public static long createNewAccount( String id, String email, String password )
	{
		long errorCode = 0;
				
		TransferModel model = TransferModel.getInstance();	
		NewAccountTransferService srv = new NewAccountTransferService ( id, email, password );
		AccountSynchronization regStatus = new AccountSynchronization( model, srv);
		Thread t = new Thread( new TransferThread( srv, model ) );		
		t.start();
		waitTransferring(false, model, regStatus);
		waitTransferring(true, model, regStatus);

		TransferStatus status = regStatus.getTransferStatus();
		if ( status != null )
			errorCode = status.getErrorCode();
				
		RegistrationErrorMsgUtils util = new RegistrationErrorMsgUtils();
		util.displayRegistrationError( errorCode );

		return errorCode;
	}

	/**
	 * Callers run this first with false and then with true, so a model that turns busy and then
	 * idle passes both loops. Because a cancel breaks out early, the worker thread may still be
	 * running when the caller goes on.
	 */
	private static void waitTransferring(boolean transferActive, TransferModel model,
			AccountSynchronization regStatus) {
		// Polls every 500 ms while the model's state equals transferActive; a cancelled dialog or
		// an interrupt ends the wait early, and a start already reported ends the wait for a start.
		while(transferActive == model.isTransferring() && ( transferActive || !regStatus.transferStarted ) ){
			try {
				if(!regStatus.isCancelledAction()) {
					Thread.sleep( 500);
				} else {
					break; // cancelled out waiting
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				TRACELOG.severe(TraceLog.formatException(e));
				break; // this will exit loop
			}
		}
	}
	/**
	 * Takes the final status from the service rather than from the model's notifications; if that
	 * call fails the error is shown, the previous status is kept and the dialog is still hidden.
	 */
	public void onTransferDone()
	{
		try {
			this.transferStatus = this.getRegistrationTransferService()
					.getTransferStatus();
		} catch (RemoteException e) {
			UIContext.getInstance().displayError( e);
		}
		getDialogFrame().setVisible( false);
	}

	public void onTransferStatus(TransferStatus transferStatus)
	{
		SOAPACTIVITYSTATUS status = transferStatus.getStatus();
		// Updates with eStatusUnknown are ignored, so the dialog keeps its last message.
		if (!status.equals(SOAPACTIVITYSTATUS.eStatusUnknown))
			setMessage(transferStatus.getStatusMessage());
	}

	public void onTransferStart()
	{
		// Set first so a thread waiting for the start stops polling.
		this.transferStarted = true;
		this.setRetry( false);
		getDialogFrame().setLocationRelativeTo( UIContext.getInstance().getTopComponent());
		// With showDialog false the frame is positioned but stays hidden, and the message is still
		// set.
		getDialogFrame().setVisible( this.showDialog );
    	this.setMessage( UIContext.getInstance().getMessage( this.actionMessageKey));
	}

	public void setMessage(String msg){
    	pleaseWaitDlg.setMessage( msg);
	}

	public boolean isRetry()
    {
        return this.retrySynchronization;
    }

    public void setRetry(boolean retry)
    {
        this.retrySynchronization = retry;
    }

    /**
     * Cancellation is read from the dialog this instance created, so it applies only to this
     * instance's transfer.
     */
    public boolean isCancelledAction()
    {
        return this.pleaseWaitDlg.isCancelled();
    }

	public RegistrationTransferService getRegistrationTransferService(){
		return registrationTransferService;
	}
	public TransferStatus getTransferStatus(){
		return transferStatus;
	}
	
	private JFrame getDialogFrame(){
		return pleaseWaitDlg.getFrame();
	}
	

	/**
	 * For quick testing of the dialog.
	 * 
	 * @param args
	 */
	public static void main( String[] args )
	{
		// Shows the wait dialog on its own: Services gets a RegistrationService whose methods do
		// nothing or return null or false, and null for the other arguments; closing the frame
		// exits the JVM.
		try
		{
			UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName() );
			Services.init( null, null, null,
			  new RegistrationService()
			  {				
				public void recoverAccount( String accountNumber )
					throws RemoteException {
				}
					public void cancelRegistration() throws RemoteException  {
				}
					public String getAgentServiceAccountNumber()
					throws RemoteException {
				return null;
				}
					public TransferStatus getRegistrationStatus() throws RemoteException {
				return null;
				}
					public SOAPLOGINTYPE getTransferType() throws RemoteException {
				return null;
				}
					public boolean isBackupEnabled() throws RemoteException {
				return false;
				}
					public boolean isHealAllowed() throws RemoteException {
				return false;
				}
					public boolean isRegistered() throws RemoteException {
				return false;
				}
					public boolean isRegistering() throws RemoteException {
				return false;
				}
					public boolean isSyncRequired() throws RemoteException {
				return false;
				}
					public void register() throws RemoteException 
					{}
					public void systemReboot( String cmdLineOptions )
			throws RemoteException {}
					public void upgradeAccount(int con) throws RemoteException {
					}
					public void cancelUpgrade() throws RemoteException {}
					public void forceProfileUpdate(String  year_month_day, boolean  unattended) throws RemoteException {}
					public void userProfileUpdate()	throws RemoteException {}
					public void createNewAccount(String id, String email, String password)
						throws RemoteException {}
					public void forceProfileSync() throws RemoteException {}
					public void setAgentActive( boolean isActive, boolean overrideBBCNAK )
						throws RemoteException {}
					public boolean isAgentInactiveOnNAK() throws RemoteException {
						return false;
					}
					public boolean isAgentActive() throws RemoteException {
						return false;
					}
					public String getDefaultReservationCode() throws RemoteException	{
						return null;
					}
					public boolean isStartupWizardNeeded()
							throws RemoteException {
						return false;
					}
					public boolean isActivationAllowed() throws RemoteException {
						return false;
					}}, null, null);
	        AccountSynchronization dlg = new AccountSynchronization( TransferModel.getInstance(), new RegistrationTransferService() );
	        dlg.getDialogFrame().setLocationRelativeTo( null);
	        dlg.getDialogFrame().setVisible( true);
		} catch ( Exception e )
		{
			e.printStackTrace();
			TRACELOG.severe( TraceLog.formatException( e));
		}
	}	
}
