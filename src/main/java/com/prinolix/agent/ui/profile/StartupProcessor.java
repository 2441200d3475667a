/*
 * Runs once at agent startup to make sure an account exists. If the registration service already
 * has a valid account number, it does nothing. Otherwise it either shows the startup wizard or,
 * when no wizard is needed and registration uses LDAP, fills the wizard's data silently. It then
 * creates a new account or recovers an existing one, looping until that succeeds or the user gives
 * up. The wizard and data fields are shared between doStartupProcess and the helpers it calls, and
 * every path assigns them before doNewAccount or doRecovery runs.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.AccountNumber;
import com.prinolix.agent.ui.AccountSynchronization;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.TraceLog;

import java.rmi.RemoteException;
import java.util.logging.Logger;

public class StartupProcessor {
    public static final Logger TRACELOG = com.prinolix.util.TraceLog.getTraceLog();  
    
    /**
     * doNewAccount and doRecovery dereference both fields, so they must be called only after
     * doStartupProcess has assigned them.
     */
    StartupWizard                     wizard;
    StartupWizard.StartupWizardData   data;
    
    /**
     * Set when the user cancels the first wizard or when the wizard declines to reset after a
     * failure; a cancel on a retry dialog ends the loop without setting it.
     */
    boolean isStartupWizardCancelled = false;
    
    public void doStartupProcess() {
        try {
            RegistrationService registrationService = Services.getInstance().getRegistrationService();
            
            String account = registrationService.getAgentServiceAccountNumber();
            
            // See if we have an account Number or apparently valid looking value.
            AccountNumber accountNumber = new AccountNumber(account);
            // With a valid account, the method returns at once and the cancel flag stays false.
            if (accountNumber.isInitialized() && accountNumber.isValid())
                return; // nothing to do here. move along.

            if (registrationService.isStartupWizardNeeded()) {
                // No valid account: this requires a registration wizard.
                wizard = new StartupWizard();
                data   = wizard.getStartupData();
                
                // 1 means the wizard was cancelled
                if (wizard.showModalDialog() == 1) {
                    isStartupWizardCancelled = true;
                    return;
                }
                
                // The wizard's data records which path the user chose.
                if (data.doingRecovery)
                    doRecovery();
                else
                    doNewAccount();
            } else {
                /**
                 * No wizard is needed; create a new account only if LDAP registration is used.
                 */
                CNSRegistrationInfo info = null;
                UtilityService utilService = Services.getInstance().getUtilityService();
                try
                {
                    info = utilService.getRegistrationInfo();
                }
                catch (RemoteException e)
                {
                    TRACELOG.severe(TraceLog.formatException(e));
                }
                // A failed or null registration-info lookup is treated like non-LDAP, and no
                // account is created.
                if (null != info && info.isLDAP())
                {
                    /**
                     * Create the wizard for its data, closing it without showing it.
                     */
                    wizard = new StartupWizard();
                    data   = wizard.getStartupData();
                    // The wizard is used only for its data here, yet a failed creation in
                    // doNewAccount can still show it through resetForNewAccount.
                    wizard.close(0);
                    
                    /**
                     * Use the default reservation code as the id, or the default LDAP id if there is none.
                     */
                    try
                    {
                        data.defaultReservationCode = registrationService.getDefaultReservationCode();
                        // An empty or null default reservation code falls back to the default LDAP
                        // id; a non-empty code is used as the id itself.
                        if (data.defaultReservationCode == null || data.defaultReservationCode.length() == 0)
                        {
                            data.id = utilService.getDefaultLDAP();
                        }
                        else
                        {
                            data.id = data.defaultReservationCode;
                        }                        
                    }
                    catch (RemoteException e)
                    {
                        // If either call throws, data.id keeps its earlier value and account
                        // creation is still attempted.
                        TRACELOG.severe(TraceLog.formatException(e));
                    }
                    doNewAccount();
                }
            }
        }
        catch(RemoteException e) {
        	// RemoteExceptions from the registration service calls end up here; they are logged
        	// and shown to the user, and the cancel flag is not set.
        	TRACELOG.warning("in  catch of doStartupProcess" + e.getMessage() );
            UIContext.getInstance().displayError(e);
        }
    }
    
    /**
     * Retries account creation with the current data until it succeeds or the user stops. A result
     * of 0 means success, and the profile registration step runs only when editing is allowed. A
     * nonzero code asks the wizard to reset; if it agrees, it is shown again and its edited data
     * is used on the next pass, unless the user cancels with 1.
     */
    private void doNewAccount() {
        boolean done = false;
        while (!done) {
            TRACELOG.info("About to create a new account.");
            long errorCode = AccountSynchronization.createNewAccount(data.id, data.email, data.password);
            if (errorCode == 0L) {
                if (data.isAllowEditProfile)
                    wizard.performRegistration();
                done = true;
            } else {
                if (wizard.resetForNewAccount(errorCode)) {
                    if (wizard.showModalDialog() == 1)
                        done = true;
                } else {
                    isStartupWizardCancelled = true;
                	done = true;
                }
            }
        }
    }
    
    /**
     * Retries syncing the account with the given credentials. Any result other than FAIL ends the
     * loop. On FAIL, the transfer error code lets the wizard reset and show itself again, as in
     * doNewAccount.
     */
    private void doRecovery() {
        boolean done = false;
        while (!done) {
            TRACELOG.info("About to recover an account.");
            
            AccountSynchronization.SyncResult result = AccountSynchronization.syncAccountWithCredentials( 
                    data.accountNumber,
                    data.techId,
                    data.password); 

            if (result == AccountSynchronization.SyncResult.FAIL) {
                // get error code and tweak the wizard.
                long error = AccountSynchronization.getTransferErrorCode();
                if (wizard.resetForRecovery(error)) {
                    if (wizard.showModalDialog() == 1)
                        done = true;
                } else {
                	isStartupWizardCancelled = true;
                	done = true;
                }
            } else {
                done = true;
            }
        }
    }
    
    
	/**
	 * Meaningful only after doStartupProcess has returned.
	 */
	public boolean isStartupWizardCancelled() {
		return isStartupWizardCancelled;
	}
}
