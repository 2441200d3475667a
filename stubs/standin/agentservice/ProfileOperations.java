/*
 * Stand-in for the agent service (AgentService.exe): the user's own account as Tools > Profile and
 * Manage Account Online see it: the profile synchronised from the data center, the account
 * password, and the account's self-service web site.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The profile and password are RegistrationOperations' (profile.FIELD and account.password in the
 * state, the data center's copy in accounts/NUMBER.properties, written by
 * RegistrationOperations.saveAccount); forceProfileUpdate, the field status and default values
 * are there too. A sync also writes the profile as the registration XML to RegistrationData.xml
 * in the install folder (setting install.folder, by default the folder the service was started
 * in), where the UI, started in the same folder, looks for it: only when it is there do the
 * profile panels show the profile. Setting selfservice.url is the site's address; a "comId=-1"
 * at its end asks the UI to put in the community and configuration ids.
 */
public class ProfileOperations
{
	private final State state;
	private final ActivityLog log;
	private final Transfers transfers;

	public ProfileOperations(State state)
	{
		this.state = state;
		this.log = new ActivityLog(state);
		this.transfers = Transfers.of(state);
		state.defaultSetting("selfservice.url", "http://localhost/account?comId=-1");
		state.defaultSetting("install.folder", System.getProperty("user.dir"));
	}

	/**
	 * Fetches the account's profile and password from the data center's copy in the background
	 * (the UI waits for that transfer), so that the profile dialog shows what is current there.
	 */
	public void forceProfileSync() throws RemoteException {
		final ActivityLog.Activity activity = log.start(ActivityLog.SYNCH, "profile.sync.description");
		transfers.begin(SOAPLOGINTYPE.eLoginRegistration, SOAPACTIVITYSTATUS.eStatusInProgressSync);
		Thread thread = new Thread("agentservice-profilesync") {
			public void run() {
				long error = RegistrationOperations.NAK_UNSPECIFIED;
				try {
					Thread.sleep(RegistrationOperations.EXCHANGE_MILLIS);
					error = sync(activity);
				} catch (Exception e) {
					// the transfer ends with the error
				} finally {
					transfers.end(error);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private long sync(ActivityLog.Activity activity) throws IOException
	{
		File file = new File(state.file("accounts"), state.get("account.number") + ".properties");
		if (!state.flag("registered") || !file.isFile()) {
			activity.error("profile.update.unregistered").end(ActivityLog.FAILED);
			return RegistrationOperations.NAK_UNSPECIFIED;
		}
		Properties account = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			account.load(in);
		} finally {
			in.close();
		}
		StringBuilder xml = new StringBuilder("<REGISTRATIONFIELDS>");
		synchronized (state) {
			state.put("account.password", account.getProperty("password", ""));
			for (String field : RegistrationOperations.PROFILE_FIELDS) {
				String value = account.getProperty("profile." + field);
				state.put("profile." + field, value);
				xml.append('<').append(field).append('>').append(ActivityLog.escape(value == null ? "" : value))
						.append("</").append(field).append('>');
			}
		}
		OutputStream out = new FileOutputStream(new File(state.setting("install.folder"), "RegistrationData.xml"));
		try {
			out.write(xml.append("</REGISTRATIONFIELDS>").toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		activity.trace("profile.synced", state.get("account.number")).end();
		return 0;
	}

	/** Whether the account has an owner password (the UI asks for one in a wizard when not). */
	public boolean isPasswordSet() throws RemoteException {
		String password = state.get("account.password");
		return password != null && password.length() > 0;
	}

	/**
	 * Changes the account password, here and at the data center. The UI has checked the current
	 * one (validateTechIdAndPassword) before; an empty password is refused.
	 */
	public void updateUserPassword(String password) throws RemoteException {
		if (!state.flag("registered")) {
			throw new ServiceFault(ServiceFault.FAILURE, "This computer has no account yet");
		}
		if (password == null || password.length() == 0) {
			throw new ServiceFault(ServiceFault.FAILURE, "An empty password is not allowed");
		}
		try {
			synchronized (state) {
				state.put("account.password", password);
				RegistrationOperations.saveAccount(state);
			}
			log.start(ActivityLog.REGISTRATION, "profile.update.description").trace("password.changed").end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	public boolean isShowSelfServiceWebSiteEnabled() throws RemoteException {
		return state.settingFlag("feature.showSelfServiceWebSite");
	}

	public String getSelfServiceURL() throws RemoteException {
		return state.setting("selfservice.url");
	}
}
