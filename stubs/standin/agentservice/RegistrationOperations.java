/*
 * Stand-in for the agent service (AgentService.exe): registration of this computer with an account
 * (new account, recovery of an existing one, re-synchronisation after a move), the account's
 * profile, the state of its transfers, and the other questions the agent UI asks while it starts
 * (setup wizard, welcome, splash screen, backup enabled).
 *
 * Its settings (settings.properties): registration.wizard (false: no setup wizard, the service
 * registers itself at start with registration.defaultTicket), registration.enabled,
 * registration.tickets (the reservation codes issued, comma separated; one is needed when
 * feature.ticketRequired), registration.ldap and registration.ldapIds (the network ids the
 * directory knows), registration.communityId/configurationId, install.showStartupWizard,
 * install.postInstallShowAgent, profile.status.<field> (a DISPLAYSTATUS value),
 * profile.default.<FIELD>, profile.customFieldLabel (empty: no custom field); technician.id and
 * technician.password, feature.* are State's.
 *
 * What it keeps, for the other areas to use:
 *  state.properties
 *   registered             true once this computer has an account; account.number (CoreOperations)
 *                          then holds it as "NNNNN-NNNNN", its sixth digit the check digit AccountNumber verifies
 *   account.password       the account owner's password, plain ("" when none was given)
 *   account.computer       the computer the account was registered or last synchronised on; another
 *                          name here (the data folder moved to another computer) means a sync is required
 *   profile.<FIELD>        the user profile in plain text, one key per element of the registration XML
 *                          that forceProfileUpdate reads (PROFILE_FIELDS below); a missing key is ""
 *   welcome.needed         set when an account is set up, cleared once the UI has asked
 *   registration.usedTickets  reservation codes already used, comma separated
 *  accounts/<NNNNN-NNNNN>.properties  the data center's copy of each account registered here
 *   (password, status active|onhold|canceled, profile.*), from which recoverAccount restores it;
 *   after changing account.password or profile.* call saveAccount(state) so that a recovery gets them.
 *  The sign-in of this session (setTechIdAndPassword): getSignIn(state); signInError(state, id, pw)
 *   checks one against the technician settings and the account password (0 or the UI's NAK code).
 *  Transfers.of(state): the activity in progress, which getTransferStatus and the others report.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSProfileFieldDefaultValue;
import com.prinolix.agent.rpc.axis.CNSProfileFieldStatus;
import com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings;
import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.CNSUserProfile;
import com.prinolix.agent.rpc.axis.DISPLAYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.ui.AccountNumber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class RegistrationOperations
{
	/** The elements of the registration XML (RegistrationXmlUtil and the profile panels). */
	public static final String[] PROFILE_FIELDS = {"FIRSTNAME", "MIDDLENAME", "LASTNAME", "EMAIL", "PHONE",
		"EXTENSION", "COUNTRY", "ADDRESS1", "ADDRESS2", "ADDRESS3", "CITY", "STATE", "POSTALCODE", "COMPANY",
		"DEPARTMENT", "LOCATION", "MAILSTOP", "COSTCENTER", "EMPLOYEEID", "CUSTOM"};
	/** The fields whose display status the administrator sets (CNSProfileFieldStatus). */
	static final String[] STATUS_FIELDS = {"phoneNumber", "phoneExtension", "addressInfo", "company", "department",
		"location", "mailStop", "costCenter", "employeeID", "custom"};

	/** NAK codes as the UI names them (RegistrationErrorMsgUtils, UserAccountLoginCredentials). */
	static final long NAK_UNSPECIFIED = 1, NAK_VERIFY_FAILED = 6, NAK_REG_DISABLED = 15, NAK_ACCOUNT_CANCELED = 17,
		NAK_ACCOUNT_ON_HOLD = 18, NAK_INVALID_LDAPID = 39, NAK_INVALID_TICKET = 56, NAK_USED_TICKET = 58;

	/**
	 * How long an exchange with the data center (registration, recovery, profile upload) takes;
	 * the UI polls the activity every 300 to 1000 ms and must see it running.
	 */
	static final long EXCHANGE_MILLIS = 1000;

	private static final Map<State, String[]> SIGN_IN = new WeakHashMap<State, String[]>();

	private final State state;
	private final ActivityLog log;
	private final Transfers transfers;

	public RegistrationOperations(State state)
	{
		this.state = state;
		log = new ActivityLog(state);
		transfers = Transfers.of(state);
		state.defaultSetting("registration.wizard", "true");
		state.defaultSetting("registration.enabled", "true");
		state.defaultSetting("registration.tickets", "");
		state.defaultSetting("registration.defaultTicket", "");
		state.defaultSetting("registration.ldap", "false");
		state.defaultSetting("registration.ldapIds", System.getProperty("user.name"));
		state.defaultSetting("registration.communityId", "1");
		state.defaultSetting("registration.configurationId", "1");
		state.defaultSetting("install.showStartupWizard", "true");
		state.defaultSetting("install.postInstallShowAgent", "true");
		state.defaultSetting("profile.customFieldLabel", "");
		for (String field : STATUS_FIELDS) {
			state.defaultSetting("profile.status." + field, DISPLAYSTATUS._eEDITABLE);
		}
		for (String field : Arrays.asList(PROFILE_FIELDS).subList(4, PROFILE_FIELDS.length)) {
			state.defaultSetting("profile.default." + field, "");
		}
		// Without the setup wizard the service registers itself, with the default reservation code.
		if (!state.flag("registered") && !state.settingFlag("registration.wizard") && !state.settingFlag("registration.ldap")) {
			register();
		}
	}

	// The activity in progress

	public boolean isAnyProtocolActivityInProgress() throws RemoteException {
		return transfers.isActive();
	}

	public SOAPLOGINTYPE getTransferType() throws RemoteException {
		return transfers.getStatus().getETransferType();
	}

	public CNSTransferStatus getTransferStatus() throws RemoteException {
		return transfers.getStatus();
	}

	// Start-up questions

	public boolean isStartupWizardNeeded() throws RemoteException {
		return state.settingFlag("registration.wizard");
	}

	public CNSRegisterInstallSettings getRegisterInstallSettings() throws RemoteException {
		CNSRegisterInstallSettings settings = new CNSRegisterInstallSettings();
		settings.setShowStartupWizard(state.settingFlag("install.showStartupWizard"));
		settings.setPostInstallShowAgent(state.settingFlag("install.postInstallShowAgent"));
		return settings;
	}

	public boolean isShowSplashScreen() throws RemoteException {
		return state.settingFlag("feature.showSplashScreen");
	}

	public boolean isBackupEnabled() throws RemoteException {
		return state.settingFlag("feature.backupEnabled");
	}

	/** A welcome is due once after an account was set up here. */
	public synchronized boolean isWelcomeNeeded() throws RemoteException {
		boolean needed = state.flag("welcome.needed");
		if (needed) {
			state.put("welcome.needed", false);
		}
		return needed;
	}

	public boolean isRegistered() throws RemoteException {
		return state.flag("registered");
	}

	/** After the data folder moved to another computer the account must be synchronised. */
	public boolean isSyncRequired() throws RemoteException {
		return state.flag("registered") && !computerName().equals(state.get("account.computer"));
	}

	public CNSRegistrationInfo getRegistrationInfo() throws RemoteException {
		CNSRegistrationInfo info = new CNSRegistrationInfo();
		info.setCommunityId(state.settingInt("registration.communityId"));
		info.setConfigurationId(state.settingInt("registration.configurationId"));
		info.setLDAP(state.settingFlag("registration.ldap"));
		return info;
	}

	public boolean isTicketRequired() throws RemoteException {
		return state.settingFlag("feature.ticketRequired");
	}

	public String getDefaultRescode() throws RemoteException {
		return state.setting("registration.defaultTicket");
	}

	// New account

	/** Registers this computer with the default configuration: the default reservation code, no user. */
	public void register() {
		try {
			createNewAccount(state.setting("registration.defaultTicket"), null, null);
		} catch (ServiceFault busy) {
			// an account is being set up already
		}
	}

	/**
	 * The UI sends the wizard's id (a reservation code or a network id), the e-mail address and the
	 * password under the port type's names. The account is created in the background; its
	 * transfer status then carries 0 or the NAK code of the refusal.
	 */
	public void createNewAccount(final String id, final String email, final String password) throws ServiceFault {
		final ActivityLog.Activity activity = log.start(ActivityLog.REGISTRATION, "registration.description",
				email != null && email.length() > 0 ? email : id != null ? id : "");
		exchange(SOAPLOGINTYPE.eLoginRegistration, SOAPACTIVITYSTATUS.eStatusInProgressRegister, activity, new Exchange() {
			public long run() throws IOException {
				long error = registrationError(id, activity);
				if (error != 0) {
					activity.end(ActivityLog.FAILED);
					return error;
				}
				String number = newAccountNumber();
				synchronized (state) {
					state.put("account.number", number);
					state.put("registered", true);
					state.put("account.password", password == null ? "" : password);
					for (String field : PROFILE_FIELDS) {
						state.put("profile." + field, null);
					}
					state.put("profile.EMAIL", email);
					state.put("account.computer", computerName());
					state.put("welcome.needed", true);
					if (isTicket(id)) {
						String used = state.get("registration.usedTickets");
						state.put("registration.usedTickets", used == null ? id : used + "," + id);
					}
					saveAccount(state);
				}
				activity.line("summary.account", "summary.value", number).trace("registration.completed", number).end();
				return 0;
			}
		});
	}

	/** Ticket and directory checks of a new registration; 0 or the NAK code, recorded in the log. */
	private long registrationError(String id, ActivityLog.Activity activity)
	{
		if (!state.settingFlag("registration.enabled")) {
			activity.error("registration.disabled");
			return NAK_REG_DISABLED;
		}
		if (isTicket(id)) {
			if (list(state.get("registration.usedTickets")).contains(id)) {
				activity.error("registration.ticket.used", id);
				return NAK_USED_TICKET;
			}
			return 0;
		}
		if (state.settingFlag("registration.ldap")) {
			if (!list(state.setting("registration.ldapIds")).contains(id)) {
				activity.error("registration.ldap.invalid", String.valueOf(id));
				return NAK_INVALID_LDAPID;
			}
		} else if (state.settingFlag("feature.ticketRequired")) {
			activity.error("registration.ticket.invalid", String.valueOf(id));
			return NAK_INVALID_TICKET;
		}
		return 0;
	}

	/** A new number whose check digit AccountNumber accepts (a 0 check digit would pass unchecked, so none gets one). */
	private String newAccountNumber()
	{
		Random random = new Random();
		while (true) {
			String digits = Integer.toString(100000000 + random.nextInt(900000000));
			for (char check = '1'; check <= '9'; check++) {
				String number = digits.substring(0, 5) + "-" + check + digits.substring(5);
				if (new AccountNumber(number).isValid() && !accountFile(state, number).exists()) {
					return number;
				}
			}
		}
	}

	// Recovery and synchronisation

	/** Keeps the sign-in of this session, which recoverAccount (and retrieve, heal) check. */
	public void setTechIdAndPassword(String techId, String password) throws RemoteException {
		synchronized (SIGN_IN) {
			SIGN_IN.put(state, new String[] {techId == null ? "" : techId, password == null ? "" : password});
		}
	}

	/**
	 * Recovers the account (on a new install) or synchronises this computer with it again, after
	 * checking the sign-in given just before with setTechIdAndPassword. The wizard sends the number
	 * without its check digit (nine digits), the synchronisation sends it whole.
	 */
	public void recoverAccount(final String accountID) throws ServiceFault {
		final boolean sync = state.flag("registered") && digits(accountID).equals(digits(state.get("account.number")));
		final ActivityLog.Activity activity = sync ? log.start(ActivityLog.SYNCH, "synch.description", accountID)
				: log.start(ActivityLog.ACCOUNT_RECOVERY, "recovery.description", accountID);
		final String[] signIn = getSignIn(state);
		exchange(SOAPLOGINTYPE.eLoginAccountRecovery, SOAPACTIVITYSTATUS.eStatusInProgressSync, activity, new Exchange() {
			public long run() throws IOException {
				File file = findAccount(accountID);
				Properties account = file == null ? null : load(file);
				long error = account == null ? NAK_VERIFY_FAILED
						: signIn == null ? NAK_VERIFY_FAILED : signInError(state, account.getProperty("password"), signIn[0], signIn[1]);
				if (error == 0 && "onhold".equals(account.getProperty("status"))) {
					error = NAK_ACCOUNT_ON_HOLD;
				} else if (error == 0 && "canceled".equals(account.getProperty("status"))) {
					error = NAK_ACCOUNT_CANCELED;
				}
				if (error != 0) {
					activity.error(account == null ? "recovery.account.unknown" : error == NAK_VERIFY_FAILED
							? "recovery.signin.refused" : "recovery.account.inactive", accountID);
					if (sync && error != NAK_VERIFY_FAILED) {
						// the data center refused this agent: it stops until activated again
						state.put("agent.active", false);
						state.put("agent.inactiveOnNAK", true);
					}
					activity.end(ActivityLog.FAILED);
					return error;
				}
				String number = file.getName().substring(0, file.getName().length() - ".properties".length());
				synchronized (state) {
					state.put("account.number", number);
					state.put("registered", true);
					state.put("account.password", account.getProperty("password"));
					for (String field : PROFILE_FIELDS) {
						state.put("profile." + field, account.getProperty("profile." + field));
					}
					state.put("account.computer", computerName());
					if (!sync) {
						state.put("welcome.needed", true);
					}
				}
				activity.line("summary.account", "summary.value", number)
						.trace(sync ? "synch.completed" : "recovery.completed", number).end();
				return 0;
			}
		});
	}

	/** Cancels the registration or recovery in progress; it ends without changing the account. */
	public void cancelRecovery() throws RemoteException {
		SOAPLOGINTYPE type = transfers.getStatus().getETransferType();
		if (type == SOAPLOGINTYPE.eLoginRegistration || type == SOAPLOGINTYPE.eLoginAccountRecovery) {
			transfers.cancel();
		}
	}

	/** The account file whose number matches, whole or without its check digit. */
	private File findAccount(String accountID)
	{
		String wanted = digits(accountID);
		File[] files = state.file("accounts").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String number = digits(files[i].getName().replace(".properties", ""));
			if (number.length() == 10 && (number.equals(wanted) || (number.substring(0, 5) + number.substring(6)).equals(wanted))) {
				return files[i];
			}
		}
		return null;
	}

	// Profile

	/**
	 * Reads the registration XML the UI wrote to the file named, stores its fields as the user's
	 * profile and sends it to the data center (UpdateProfileHandler waits for that transfer). The
	 * UI always asks for the file to be deleted once read (ServiceImpl names the flag
	 * forceDeleteFile).
	 */
	public void forceProfileUpdate(final String url, final boolean isShutDown) throws ServiceFault {
		final ActivityLog.Activity activity = log.start(ActivityLog.REGISTRATION, "profile.update.description");
		exchange(SOAPLOGINTYPE.eLoginRegistration, SOAPACTIVITYSTATUS.eStatusInProgressRegister, activity, new Exchange() {
			public long run() throws IOException {
				File file = new File(url);
				if (!state.flag("registered") || !file.isFile()) {
					if (state.flag("registered")) {
						activity.error("profile.update.failed", url);
					} else {
						activity.error("profile.update.unregistered");
					}
					activity.end(ActivityLog.FAILED);
					return NAK_UNSPECIFIED;
				}
				try {
					Node field = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
							.getDocumentElement().getFirstChild();
					synchronized (state) {
						for (; field != null; field = field.getNextSibling()) {
							if (Arrays.asList(PROFILE_FIELDS).contains(field.getNodeName())) {
								state.put("profile." + field.getNodeName(), field.getTextContent().trim());
							}
						}
						saveAccount(state);
					}
				} catch (Exception e) {
					activity.error("profile.update.failed", e.toString());
					activity.end(ActivityLog.FAILED);
					return NAK_UNSPECIFIED;
				}
				if (isShutDown) {
					file.delete();
				}
				activity.trace("profile.updated", state.get("account.number")).end();
				return 0;
			}
		});
	}

	public CNSUserProfile getUserProfile() throws RemoteException {
		CNSUserProfile p = new CNSUserProfile();
		p.setFirstName(profile("FIRSTNAME"));
		p.setMiddleName(profile("MIDDLENAME"));
		p.setLastName(profile("LASTNAME"));
		p.setEmail(profile("EMAIL"));
		p.setPhone(profile("PHONE"));
		p.setExtenstion(profile("EXTENSION"));
		p.setCountry(profile("COUNTRY"));
		p.setAddress1(profile("ADDRESS1"));
		p.setAddress2(profile("ADDRESS2"));
		p.setAddress3(profile("ADDRESS3"));
		p.setCity(profile("CITY"));
		p.setState(profile("STATE"));
		p.setPostalcode(profile("POSTALCODE"));
		p.setCompany(profile("COMPANY"));
		p.setDepartment(profile("DEPARTMENT"));
		p.setLocation(profile("LOCATION"));
		p.setMailStop(profile("MAILSTOP"));
		p.setCostCenter(profile("COSTCENTER"));
		p.setEmployeeId(profile("EMPLOYEEID"));
		p.setCustom(profile("CUSTOM"));
		return p;
	}

	public CNSProfileFieldStatus getProfileFieldStatus() throws RemoteException {
		CNSProfileFieldStatus s = new CNSProfileFieldStatus();
		s.setPhoneNumberStatus(fieldStatus("phoneNumber"));
		s.setPhoneExtensionStatus(fieldStatus("phoneExtension"));
		s.setAddressInfoStatus(fieldStatus("addressInfo"));
		s.setCompanyStatus(fieldStatus("company"));
		s.setDepartmentStatus(fieldStatus("department"));
		s.setLocationStatus(fieldStatus("location"));
		s.setMailStopStatus(fieldStatus("mailStop"));
		s.setCostCenterStatus(fieldStatus("costCenter"));
		s.setEmployeeIDStatus(fieldStatus("employeeID"));
		s.setCustomStatus(fieldStatus("custom"));
		return s;
	}

	public CNSProfileFieldDefaultValue getProfileFieldDefaultValue() throws RemoteException {
		CNSProfileFieldDefaultValue d = new CNSProfileFieldDefaultValue();
		d.setPhone(state.setting("profile.default.PHONE"));
		d.setExtenstion(state.setting("profile.default.EXTENSION"));
		d.setCountry(state.setting("profile.default.COUNTRY"));
		d.setAddress1(state.setting("profile.default.ADDRESS1"));
		d.setAddress2(state.setting("profile.default.ADDRESS2"));
		d.setAddress3(state.setting("profile.default.ADDRESS3"));
		d.setCity(state.setting("profile.default.CITY"));
		d.setState(state.setting("profile.default.STATE"));
		d.setPostalcode(state.setting("profile.default.POSTALCODE"));
		d.setCompany(state.setting("profile.default.COMPANY"));
		d.setDepartment(state.setting("profile.default.DEPARTMENT"));
		d.setLocation(state.setting("profile.default.LOCATION"));
		d.setMailStop(state.setting("profile.default.MAILSTOP"));
		d.setCostCenter(state.setting("profile.default.COSTCENTER"));
		d.setEmployeeId(state.setting("profile.default.EMPLOYEEID"));
		d.setCustom(state.setting("profile.default.CUSTOM"));
		return d;
	}

	public boolean isAllowEditProfile() throws RemoteException {
		return state.settingFlag("feature.allowEditProfile");
	}

	/** The label of the custom profile field; empty: no custom field. */
	public String getCustomFieldLabel() throws RemoteException {
		return state.setting("profile.customFieldLabel");
	}

	private String profile(String field)
	{
		String value = state.get("profile." + field);
		return value == null ? "" : value;
	}

	private DISPLAYSTATUS fieldStatus(String field)
	{
		return DISPLAYSTATUS.fromValue(state.setting("profile.status." + field));
	}

	// Shared with the other areas

	/** The sign-in set for this session: {technician id ("" for the owner), password}, or null. */
	public static String[] getSignIn(State state)
	{
		synchronized (SIGN_IN) {
			return SIGN_IN.get(state);
		}
	}

	/** 0 when the technician id and password, or without an id the account password, are right; else NAK_VERIFY_FAILED. */
	public static long signInError(State state, String techId, String password)
	{
		return signInError(state, state.get("account.password"), techId, password);
	}

	private static long signInError(State state, String accountPassword, String techId, String password)
	{
		boolean right = techId != null && techId.length() > 0
				? techId.equals(state.setting("technician.id")) && state.setting("technician.password").equals(password)
				: accountPassword != null && accountPassword.length() > 0 && accountPassword.equals(password);
		return right ? 0 : NAK_VERIFY_FAILED;
	}

	/** Writes this computer's account (password, profile) to the data center's copy, keeping its status. */
	public static void saveAccount(State state) throws IOException
	{
		synchronized (state) {
			File file = accountFile(state, state.get("account.number"));
			Properties account = file.isFile() ? load(file) : new Properties();
			account.setProperty("status", account.getProperty("status", "active"));
			account.setProperty("password", state.get("account.password"));
			for (String field : PROFILE_FIELDS) {
				String value = state.get("profile." + field);
				if (value == null) {
					account.remove("profile." + field);
				} else {
					account.setProperty("profile." + field, value);
				}
			}
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				account.store(out, "Account kept by the data center");
			} finally {
				out.close();
			}
		}
	}

	// Helpers

	/** One exchange with the data center, run in the background as the activity of the type. */
	private interface Exchange
	{
		/** Does the work; returns 0 or the NAK code the transfer status reports. */
		long run() throws IOException;
	}

	private void exchange(SOAPLOGINTYPE type, SOAPACTIVITYSTATUS status, final ActivityLog.Activity activity,
			final Exchange work) throws ServiceFault
	{
		transfers.begin(type, status);
		Thread thread = new Thread("agentservice-" + type) {
			public void run() {
				long error = 0;
				try {
					Thread.sleep(EXCHANGE_MILLIS);
					if (transfers.isCancelled()) {
						activity.end(ActivityLog.CANCELLED);
					} else {
						error = work.run();
					}
				} catch (Exception e) {
					error = NAK_UNSPECIFIED;
				} finally {
					transfers.end(error);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static File accountFile(State state, String number)
	{
		return new File(state.file("accounts"), number + ".properties");
	}

	private static Properties load(File file) throws IOException
	{
		Properties properties = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}

	/** A reservation code the administrator issued. */
	private boolean isTicket(String id)
	{
		return id != null && id.length() > 0 && list(state.setting("registration.tickets")).contains(id);
	}

	private static List<String> list(String commaSeparated)
	{
		return Arrays.asList(commaSeparated == null ? new String[0] : commaSeparated.trim().split("\\s*,\\s*"));
	}

	private static String digits(String text)
	{
		return text == null ? "" : text.replaceAll("[^0-9]", "");
	}

	static String computerName()
	{
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}
}
