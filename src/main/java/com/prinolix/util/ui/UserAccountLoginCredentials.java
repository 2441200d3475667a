package com.prinolix.util.ui;

import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.updateconfiguration.UpdateConfigurationDialog;
import com.prinolix.agent.ui.updateconfiguration.UpdateConfigurationPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Collects a technician ID and password, validates them through the retrieve service, and shows a
 * titled error dialog for each failure code. Message keys are built as type plus a suffix
 * constant, so type "upgrade" with PWINVALID_ERROR looks up "upgrade.password.invalid.title".
 */
public class UserAccountLoginCredentials {

	// error message parameters
	public static final String PWINVALID_ERROR = ".password.invalid.title";
	public static final String PWINVALID_MSG = ".password.invalid.message";

	public static final String TECHPWINVALID_ERROR = ".techpassword.invalid.title";
	public static final String TECHPWINVALID_MSG = ".techpassword.invalid.message";

	public static final String PWLOCKED_ERROR = ".password.locked.title";
	public static final String PWLOCKED_MSG = ".password.locked.message";

	public static final String PWEXPIRED_ERROR = ".password.expired.title";
	public static final String PWEXPIRED_MSG = ".password.expired.message";

	public static final String LDAPCANTCONNECT_ERROR = ".ldap.unreachable.title";
	public static final String LDAPCANTCONNECT_MSG = ".ldap.unreachable.message";

	public static final String DATACENTERCANTCONNECT_ERROR = ".datacenter.unreachable.title";
	public static final String DATACENTERCANTCONNECT_MSG = ".datacenter.unreachable.message";

	public static final String LDAPPWINVALID_ERROR = ".ldap.password.invalid.title";
	public static final String LDAPPWINVALID_MSG = ".ldap.password.invalid.message";

	public static final String ACCESSDENIED_ERROR = ".password.nopermission.title";
	public static final String ACCESSDENIED_MSG = ".password.nopermission.message";

	public static final String ON_HOLD_ERROR = ".onhold.title";
	public static final String ON_HOLD_MSG = ".onhold.message";

	public static final String CANCELED_ERROR = ".canceledaccount.title";
	public static final String CANCELED_MSG = ".canceledaccount.message";

	// error codes
	public enum ErrorNAKTypes {
		/**
		 * These are the result codes returned by the retrieve service. The constants are not in
		 * numeric order, and matching is done by value through geteType.
		 */
		NO_ERROR (0L),
		NAK_ERROR_UNDEFINED (1L),
		NAK_PASSWORD_LOCKED_OUT (5L),
		NAK_ACCOUNT_VERIFY_FAILED_OR_LOCKED (25L),
		NAK_ACCOUNT_VERIFY_FAILED (6L),
		NAK_PASSWORD_EXPIRED (7L),
		NAK_LDAP_UNREACHABLE (24L),	// LDAP server unreachable
		NAK_INSUFFICIENT_TECH_PERMISSIONS (26L), // permission error
		NAK_ACCOUNT_CANCELED (17L),	// account canceled
		NAK_ACCOUNT_ON_HOLD (18L);	// account on hold
		
		private final long eType;
		ErrorNAKTypes(long errorValue) {
			eType = errorValue;
		}
		public long geteType() {
			return (eType);
		}
	}

	// messages
	private String pwInvalidError = null;
	private String pwInvalidMsg = null;
	private String techidpwInvalidError = null;
	private String techidpwInvalidMsg = null;
	private String pwLockedError = null;
	private String pwLockedMsg = null;
	private String pwExpiredError = null;
	private String pwExpiredMsg = null;
	private String ldapCantConnectError = null;
	private String ldapCantConnectMsg = null;
	private String dataCenterCantConnectError = null;
	private String dataCenterCantConnectMsg = null;
	private String ldapInvalidError = null;
	private String ldapInvalidMsg = null;
	private String accessDeniedError = null;
	private String accessDeniedMsg = null;
	private String onHoldError, onHoldMsg;
	private String canceledError, canceledMsg;

	// technician, password and configuration to be retrieved
	private String technician = null;
	private String password = null;
	private String configId = null;

	// other members
	private RetrieveService retrieveService;
	private boolean cancelled = false;
	private TechnicianPasswordDialog theDialog = null;

	/**
	 * Only this constructor and the one taking a parent frame create theDialog. getUserCredentials
	 * and validateUserCredentials need one of them.
	 */
	public UserAccountLoginCredentials(RetrieveService retrieveService,
			String type) {

		this.retrieveService = retrieveService;

		theDialog = new TechnicianPasswordDialog(type, false);

		setMessageStrings(type);
	}

	public UserAccountLoginCredentials(RetrieveService retrieveService,
			JFrame parent, String type) {

		this(retrieveService, parent, type, false);
	}

	public UserAccountLoginCredentials(RetrieveService retrieveService,
			JFrame parent, String type, boolean technicianOnly) {

		this.retrieveService = retrieveService;

		theDialog = new TechnicianPasswordDialog(parent, type, technicianOnly);

		setMessageStrings(type);
	}

	public UserAccountLoginCredentials(RetrieveService retrieveService,
			String type, String _password) {

		this.retrieveService = retrieveService;
		password = _password;

		setMessageStrings(type);
	}

	public UserAccountLoginCredentials(RetrieveService retrieveService) {

		this.retrieveService = retrieveService;

		setMessageStrings("upgrade");
	}

	/**
	 * A null or empty type falls back to the "retrieve" keys, so no lookup is built from the text
	 * "null".
	 */
	private void setMessageStrings(String type) {

		// set the type to something if it is null
		if (null == type || type.isEmpty())
			setErrorMessageStrings("retrieve");
		else
			setErrorMessageStrings(type);
	}

	/**
	 * Loads all the error titles and messages for the given type.
	 */
	private void setErrorMessageStrings(String type) {
		techidpwInvalidError = UIContext.getInstance().getMessage(
				type + TECHPWINVALID_ERROR);
		techidpwInvalidMsg = UIContext.getInstance().getMessage(
				type + TECHPWINVALID_MSG);
		pwInvalidError = UIContext.getInstance().getMessage(
				type + PWINVALID_ERROR);
		pwInvalidMsg = UIContext.getInstance().getMessage(type + PWINVALID_MSG);
		pwLockedError = UIContext.getInstance().getMessage(type + PWLOCKED_ERROR);
		pwLockedMsg = UIContext.getInstance().getMessage(type + PWLOCKED_MSG);
		pwExpiredError = UIContext.getInstance().getMessage(type + PWEXPIRED_ERROR);
		pwExpiredMsg = UIContext.getInstance().getMessage(type + PWEXPIRED_MSG);
		ldapCantConnectError = UIContext.getInstance().getMessage(
				type + LDAPCANTCONNECT_ERROR);
		ldapCantConnectMsg = UIContext.getInstance().getMessage(
				type + LDAPCANTCONNECT_MSG);
		dataCenterCantConnectError = UIContext.getInstance().getMessage(
				type + DATACENTERCANTCONNECT_ERROR);
		dataCenterCantConnectMsg = UIContext.getInstance().getMessage(
				type + DATACENTERCANTCONNECT_MSG);
		ldapInvalidError = UIContext.getInstance().getMessage(
				type + LDAPPWINVALID_ERROR);
		ldapInvalidMsg = UIContext.getInstance().getMessage(
				type + LDAPPWINVALID_MSG);
		accessDeniedError = UIContext.getInstance().getMessage(
				type + ACCESSDENIED_ERROR);
		accessDeniedMsg = UIContext.getInstance().getMessage(
				type + ACCESSDENIED_MSG);
		onHoldError = UIContext.getInstance().getMessage(type + ON_HOLD_ERROR);
		onHoldMsg = UIContext.getInstance().getMessage(type + ON_HOLD_MSG);
		canceledError = UIContext.getInstance().getMessage(type + CANCELED_ERROR);
		canceledMsg = UIContext.getInstance().getMessage(type + CANCELED_MSG);

		// check to see if this is the media wizard and change the title and message if it is
		if (UIContext.getInstance().isMediaMode()){
			// This runs after the base load, so these four strings replace the type-specific ones.
			// All other titles and messages keep the type's keys.
			techidpwInvalidError = UIContext.getInstance().getMessage(
					"media" + TECHPWINVALID_ERROR);
			techidpwInvalidMsg = UIContext.getInstance().getMessage(
					"media" + TECHPWINVALID_MSG);
			pwInvalidError = UIContext.getInstance().getMessage(
					"media" + PWINVALID_ERROR);
			pwInvalidMsg = UIContext.getInstance().getMessage("media" + PWINVALID_MSG);
		}
	}

	/**
	 * Repeats until the service returns a code that shows no error dialog. Returns false only when
	 * the user cancels the credentials dialog.
	 */
	public boolean validateUserCredentials() throws RemoteException {

		long validationResult;

		do {
			// get user id, user password
			if (getUserCredentials() == false) {
				return (false);
			}
			
			// check the user ID and password with the retrieve service
			validationResult = this.retrieveService.validateTechIdAndPassword(technician,
					password);

			// ask again as long as an error was displayed
		} while (displayAccountValidationError("?", (int) validationResult) == true);

		// save the valid user credentials back into the RPC
		this.retrieveService.setTechIdAndPassword(technician, password);

		// no error occurred and user has been authenticated - return true
		return (true);
	}

	public boolean getUserCredentials() {

		// display the credentials dialog
		if (theDialog.showDialog() == false) {
			// user click "Cancel" -> exit
			cancelled = true;
			return (false);
		}

		// get the user credentials
		technician = theDialog.getTechnicianId();
		password = theDialog.getTechnicianPassword();

		return (true);
	}

	/**
	 * Repeats the dialog until a code shows no error. Returns the config ID read back from the
	 * dialog panel, which may differ from conId.
	 */
	public String validateUserCredentialsThroughUpdateConfiguration(String conId)
			throws RemoteException {

		// user credentials are validated in a loop until success
		long validationResult;

		this.configId = conId;

		do {
			// get the user/password through the Update Configuration Dialog
			getUserCredentialsForUpdateConfiguration();

			// check the user ID and password with the retrieve service
			validationResult = this.retrieveService.validateTechIdAndPasswordForUpdate(
					technician, password);

			// ask again as long as an error was displayed
		} while (displayAccountValidationError("?", (int) validationResult) == true);

		// save the valid user credentials back into the RPC
		this.retrieveService.setTechIdAndPassword(technician, password);

		return configId;
	}

	/**
	 * Values pass to and from the dialog through static fields on UpdateConfigurationPanel. A null
	 * configId leaves whatever ID the panel already holds.
	 */
	public void getUserCredentialsForUpdateConfiguration() {

		// set config id, if not null
		if (configId != null)
			UpdateConfigurationPanel.setConfigId(this.configId);

		// start the Update Configuration Dialog
		UpdateConfigurationDialog dlg = new UpdateConfigurationDialog();
		dlg.setVisible(true);

		// get the user credentials
		this.technician = UpdateConfigurationPanel.getTechnicianId();
		this.password = UpdateConfigurationPanel.getTechnicianPassword();
		// configId is overwritten with the panel's value, so the caller gets the ID chosen in the
		// dialog.
		this.configId = UpdateConfigurationPanel.getConfigId();
	}

	public boolean displayAccountValidationError(String account,
			long validationResult) {
		
		// An empty technician ID selects the plain password messages, and a non-empty one selects
		// the technician messages. technician must not be null here.
		return (displayAccountValidationError(account, validationResult, !technician.equals("")));
	}
	/**
	 * @param technicanCreds true if technician credentials were entered, so the
	 *        technician error is displayed for an invalid password
	 * @return true if an error was displayed
	 */
	public boolean displayAccountValidationError(String account,
			long validationResult, boolean technicanCreds) {

		// initialize the message and error
		String errorTitle = null;
		String errorMessage = null;

		// determine if there was an error
		if (validationResult == ErrorNAKTypes.NO_ERROR.geteType()) {
			// Code 0 means success: no dialog is shown, and callers stop retrying.
			return (false);
		}

		// There is an error - determine type
		if (validationResult == ErrorNAKTypes.NAK_INSUFFICIENT_TECH_PERMISSIONS.geteType()) {
			// access denied
			errorTitle = accessDeniedError;
			errorMessage = accessDeniedMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_ACCOUNT_VERIFY_FAILED_OR_LOCKED.geteType()) {
			// ldap account locked
			errorTitle = ldapInvalidError;
			errorMessage = ldapInvalidMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_ERROR_UNDEFINED.geteType()) {
			// data center unreachable
			errorTitle = dataCenterCantConnectError;
			// Branches are tested in order and the first match wins, so code 1 always ends here.
			errorMessage = dataCenterCantConnectMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_LDAP_UNREACHABLE.geteType()) {
			// ldap server unreachable
			errorTitle = ldapCantConnectError;
			errorMessage = ldapCantConnectMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_PASSWORD_EXPIRED.geteType()) {
			// password expired
			errorTitle = pwExpiredError;
			errorMessage = pwExpiredMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_PASSWORD_LOCKED_OUT.geteType()) {
			// password locked
			errorTitle = pwLockedError;
			errorMessage = pwLockedMsg;
		} else if (validationResult == ErrorNAKTypes.NAK_ACCOUNT_ON_HOLD.geteType()) {
			errorTitle = onHoldError;
			// On-hold and canceled messages are MessageFormat patterns, and {0} receives the
			// account text. Both validate loops pass "?" as that text. Single quotes in these
			// patterns are MessageFormat quoting.
			errorMessage = MessageFormat.format(onHoldMsg, account);
		} else if (validationResult == ErrorNAKTypes.NAK_ACCOUNT_CANCELED.geteType()) {
			errorTitle = canceledError;
			errorMessage = MessageFormat.format(canceledMsg, account);
		} else {
			// verify failed, or any other nonzero code, including values not in ErrorNAKTypes
			if (!technicanCreds) {
				errorTitle = pwInvalidError;
				errorMessage = pwInvalidMsg;
			} else {
				errorTitle = techidpwInvalidError;
				errorMessage = techidpwInvalidMsg;
			}
		}

		if (null != errorTitle) {
			showCredentialsFailure(errorTitle, errorMessage);
			return (true);
		}

		// Reached only when the selected title is null; no dialog is shown and false is returned.
		return (false);
	}

	/**
	 * Shows a parentless error dialog with a single close button. The cast to ImageIcon below
	 * requires the look and feel's OptionPane.errorIcon to be an ImageIcon; any other Icon type
	 * throws ClassCastException.
	 */
	private void showCredentialsFailure(String title, String message) {

		// first, setup the buttons
		JButton buttonOk = new JButton();
		UIContext.getInstance().setupButtonFromBundle(buttonOk, "close");
		ArrayList<JButton> buttonList = new ArrayList<JButton>();
		buttonList.add(buttonOk);

		// now get the icon from the system - should be an error in a standard
		// jOptionPane
		Icon warnIcon = UIManager.getIcon("OptionPane.errorIcon");
		// clear the image description
		((ImageIcon) warnIcon).setDescription(null);

		// create the local class for the error dialog
		final class ErrorNotification extends StandardNotificationDialog {
			public ErrorNotification(Frame parent, Component component,
					Icon icon, ArrayList<JButton> buttons, String title,
					String message) {
				super(parent, component, icon, buttons, title, message, 250);
			}

			@Override
			public void closeDialog() {
				// closeDialog and the close button both just hide the dialog through
				// showDialog(false).
				showDialog(false);
			}
		};

		// the dialog has no parent frame
		final ErrorNotification errorDialog = new ErrorNotification(
				(Frame) null, null, warnIcon, buttonList, title, message);

		// hook up the action to the button
		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				errorDialog.showDialog(false);
			}
		});

		// put up the dialog
		errorDialog.showDialogNoDelay(true);
	}

	/**
	 * This is true only after the user cancelled the credentials dialog, and it is never reset to
	 * false.
	 */
	public boolean getCancelled() {
		return cancelled;
	}

	public String getPassword() {
		return password;
	}

	public String getTechnician() {
		return technician;
	}
}
