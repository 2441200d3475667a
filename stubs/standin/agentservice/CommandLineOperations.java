/*
 * Stand-in for the agent service (AgentService.exe): the operations only the command-line tools
 * call: the registration and configuration report of GetRegistrationInfo, and the configuration
 * update of UpdateConfiguration (technician sign-in, then a new configuration or its file set
 * applied again).
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSOneSetting;
import com.prinolix.agent.rpc.axis.CNSSettings;
import com.prinolix.agent.rpc.axis.CNSSettingsRequest;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.Rules;
import com.prinolix.util.XmlException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis.types.UnsignedInt;

/**
 * The account's configuration is setting registration.configurationId (RegistrationOperations);
 * the configurations the data center offers are setting registration.configurations. A
 * configuration's file set is the administrator's rules (RulesOperations.ADMIN_RULES): the report
 * names them, and a file set change applies them to the backup tree again.
 */
public class CommandLineOperations
{
	/** Only a technician may change the configuration (UserAccountLoginCredentials' code). */
	static final long NAK_INSUFFICIENT_TECH_PERMISSIONS = 26;

	/** GetRegistrationInfo's names of the profile values, and the profile fields holding them. */
	private static final String[][] PROFILE = {{"Email", "EMAIL"}, {"FirstName", "FIRSTNAME"},
		{"MiddleName", "MIDDLENAME"}, {"LastName", "LASTNAME"}, {"Address1", "ADDRESS1"}, {"Address2", "ADDRESS2"},
		{"Address3", "ADDRESS3"}, {"City", "CITY"}, {"State", "STATE"}, {"Country", "COUNTRY"}, {"Zip", "POSTALCODE"},
		{"Location", "LOCATION"}, {"MailStop", "MAILSTOP"}, {"Telephone", "PHONE"}, {"Extension", "EXTENSION"},
		{"Department", "DEPARTMENT"}, {"CostCenter", "COSTCENTER"}, {"Company", "COMPANY"}, {"EmployeeID", "EMPLOYEEID"}};

	private static final Pattern LAST_BACKUP = Pattern.compile("status=\"(\\d+)\" startTime=\"(\\d+)\"");

	private final State state;
	private final ActivityLog log;

	public CommandLineOperations(State state)
	{
		this.state = state;
		log = new ActivityLog(state);
		state.defaultSetting("registration.configurations", "1, 2, 3");
	}

	/** The values of the sections asked for, under the names GetRegistrationInfo reads. */
	public CNSSettings getSettings(CNSSettingsRequest input) throws RemoteException {
		List<CNSOneSetting> settings = new ArrayList<CNSOneSetting>();
		if (input.isAccountNum()) {
			settings.add(new CNSOneSetting("AccountNum", state.get("account.number")));
		}
		if (input.isConfig()) {
			settings.add(new CNSOneSetting("Community", state.setting("registration.communityId")));
			settings.add(new CNSOneSetting("Configuration", state.setting("registration.configurationId")));
		}
		if (input.isFileSet()) {
			settings.add(new CNSOneSetting("FileSet", fileSet()));
		}
		if (input.isLastBackup()) {
			// The latest backup entry of the log; never backed up: date 0 and no success.
			String date = "0", status = "-1";
			try {
				Matcher m = LAST_BACKUP.matcher(log.getLatest(ActivityLog.AGENT_SOURCE, ActivityLog.BACKUP));
				if (m.find()) {
					int outcome = Integer.parseInt(m.group(1));
					status = outcome == ActivityLog.COMPLETED ? "0" : outcome == ActivityLog.WARNINGS ? "1" : "2";
					date = m.group(2);
				}
			} catch (IOException e) {
				throw new ServiceFault(ServiceFault.FAILURE, e.toString());
			}
			settings.add(new CNSOneSetting("LastBUP", date));
			settings.add(new CNSOneSetting("LastStatus", status));
		}
		if (input.isRegistrationInfo()) {
			for (String[] field : PROFILE) {
				String value = state.get("profile." + field[1]);
				settings.add(new CNSOneSetting(field[0], value == null ? "" : value));
			}
		}
		return new CNSSettings(settings.toArray(new CNSOneSetting[settings.size()]));
	}

	/** 0 for a right technician sign-in; the account owner's own password may not update. */
	public UnsignedInt validateTechIdAndPasswordForUpdate(String techId, String password) throws RemoteException {
		if ((techId == null || techId.length() == 0)
				&& RegistrationOperations.signInError(state, "", password) == 0) {
			return new UnsignedInt(NAK_INSUFFICIENT_TECH_PERMISSIONS);
		}
		return new UnsignedInt(RegistrationOperations.signInError(state, techId, password));
	}

	/**
	 * Moves the account to the configuration given (0: keeps it) and applies its file set again,
	 * for the technician signed in with setTechIdAndPassword.
	 */
	public synchronized void upgradeAccount(int productCode) throws RemoteException {
		String number = state.get("account.number");
		ActivityLog.Activity activity = log.start(ActivityLog.UPGRADE, "upgrade.description", number);
		String[] signIn = RegistrationOperations.getSignIn(state);
		String refusal = !state.flag("registered") ? "profile.update.unregistered"
				: signIn == null || signIn[0].length() == 0 || RegistrationOperations.signInError(state, signIn[0], signIn[1]) != 0
				? "upgrade.signin.refused"
				: productCode != 0 && !Arrays.asList(state.setting("registration.configurations").trim().split("\\s*,\\s*"))
						.contains(Integer.toString(productCode)) ? "upgrade.configuration.unknown" : null;
		try {
			if (refusal != null) {
				activity.error(refusal, Integer.valueOf(productCode)).end(ActivityLog.FAILED);
				throw new ServiceFault(ServiceFault.FAILURE, "Configuration update refused: " + refusal);
			}
			if (productCode != 0) {
				state.setSetting("registration.configurationId", Integer.toString(productCode));
				activity.trace("configuration.updated", Integer.toString(productCode));
			}
			activity.line("summary.account", "summary.value", number)
					.trace("fileset.applied", state.setting("registration.configurationId"), fileSet()).end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
		BackupOperations.of(state).invalidate();
	}

	/** The names of the administrator's rules, "; " between them. */
	private String fileSet() throws ServiceFault
	{
		Rules rules = new Rules();
		try {
			rules.parseRules(RulesOperations.read(state, RulesOperations.ADMIN_RULES));
		} catch (XmlException e) {
			throw new ServiceFault(ServiceFault.FAILURE, "Invalid rules: " + e.getMessage());
		}
		StringBuilder names = new StringBuilder();
		List<RuleInfo> all = new ArrayList<RuleInfo>(rules.get_lockedRules());
		all.addAll(rules.get_unlockedRules());
		for (RuleInfo rule : all) {
			names.append(names.length() == 0 ? "" : "; ").append(rule.getRuleName());
		}
		return names.toString();
	}
}
