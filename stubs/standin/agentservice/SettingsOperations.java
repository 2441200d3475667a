/*
 * Stand-in for the agent service (AgentService.exe): the settings the Options dialog, the Summary
 * tab and the backup prompts read and write (permissions, backup mode, prompt and view settings,
 * tray icon, the connection), kept in settings.properties; each change leaves a log entry.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.BACKUPMODE;
import com.prinolix.agent.rpc.axis.BACKUPTYPE;
import com.prinolix.agent.rpc.axis.CNSBackupPromptSettings;
import com.prinolix.agent.rpc.axis.CNSBackupSettings;
import com.prinolix.agent.rpc.axis.CNSConnectionInfo;
import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.rpc.axis.CNSViewSettings;
import com.prinolix.agent.rpc.axis.CONNECTIONTYPE;
import com.prinolix.agent.rpc.axis.MSGTYPE;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.types.UnsignedInt;

/**
 * The Summary tab's messages are the service's own (messages.txt: one a line, "seconds, type,
 * message id, msg XML" tab-separated, newest last; a new message replaces an older one with the
 * same id; at most MAX_MESSAGES are kept); their texts are LogsBundle ids and may carry a link
 * (messages.link). connection.type is the computer's connection (a CONNECTIONTYPE value); connection.dialup says
 * whether it is a dial-up one, over which backups need the dial-up permissions.
 */
public class SettingsOperations
{
	static final String MESSAGES = "messages.txt";
	static final int MAX_MESSAGES = 10;

	private final State state;
	private final ActivityLog log;

	public SettingsOperations(State state)
	{
		this.state = state;
		this.log = new ActivityLog(state);
		state.defaultSetting("backup.mode", BACKUPMODE._eAggressive);
		state.defaultSetting("backup.type", BACKUPTYPE._eFileBackup);
		state.defaultSetting("prompt.showTrayIcon", "true");
		state.defaultSetting("prompt.showScheduledBackupNotification", "true");
		state.defaultSetting("view.doNotPromptForBackup", "false");
		state.defaultSetting("connection.type", CONNECTIONTYPE._eLANConnection);
		state.defaultSetting("connection.dialup", "false");
		state.defaultSetting("messages.link", "http://localhost/account");
	}

	/** The service's messages, newest first. */
	public CNSMessage[] getMessages() throws RemoteException {
		List<String[]> lines = messages(state);
		CNSMessage[] messages = new CNSMessage[lines.size()];
		for (int i = 0; i < messages.length; i++) {
			String[] line = lines.get(lines.size() - 1 - i);
			messages[i] = new CNSMessage();
			messages[i].setDate(new UnsignedInt(Long.parseLong(line[0])));
			messages[i].setType(MSGTYPE.fromString(line[1]));
			messages[i].setMessage(line[3]);
		}
		return messages;
	}

	/** Adds a message of the service for the Summary tab (a LogsBundle id and its arguments). */
	static void addMessage(State state, MSGTYPE type, String id, Object... args) throws IOException
	{
		synchronized (state) {
			List<String[]> lines = messages(state);
			StringBuilder text = new StringBuilder();
			for (String[] line : lines) {
				if (!line[2].equals(id)) {
					text.append(line[0]).append('\t').append(line[1]).append('\t').append(line[2]).append('\t').append(line[3]).append('\n');
				}
			}
			text.append(ActivityLog.seconds(System.currentTimeMillis())).append('\t').append(type.getValue()).append('\t')
					.append(id).append('\t').append(ActivityLog.message("msg", id, args)).append('\n');
			String[] kept = text.toString().split("\n");
			StringBuilder tail = new StringBuilder();
			for (int i = Math.max(0, kept.length - MAX_MESSAGES); i < kept.length; i++) {
				tail.append(kept[i]).append('\n');
			}
			RulesOperations.write(state, MESSAGES, tail.toString());
		}
	}

	/** Where the messages send the user for more (the account's web site). */
	static String messageLink(State state)
	{
		return state.setting("messages.link");
	}

	private static List<String[]> messages(State state) throws ServiceFault
	{
		List<String[]> lines = new ArrayList<String[]>();
		File f = state.file(MESSAGES);
		if (!f.isFile()) {
			return lines;
		}
		try {
			synchronized (state) {
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
				try {
					for (String line; (line = in.readLine()) != null;) {
						String[] parts = line.split("\t", 4);
						if (parts.length == 4) {
							lines.add(parts);
						}
					}
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
		return lines;
	}

	public CNSPermissionSettings getPermissionSettings() throws RemoteException {
		CNSPermissionSettings settings = new CNSPermissionSettings();
		settings.setAllowEditBackupSchedule(state.settingFlag("permission.allowEditBackupSchedule"));
		settings.setAllowEditBackupSet(state.settingFlag("permission.allowEditBackupSet"));
		settings.setAllowEditDialupPermissions(state.settingFlag("permission.allowEditDialupPermissions"));
		settings.setAllowAutomaticBackupOverDialup(state.settingFlag("permission.allowAutomaticBackupOverDialup"));
		settings.setAllowManualBackupOverDialup(state.settingFlag("permission.allowManualBackupOverDialup"));
		return settings;
	}

	/** Only the dial-up permissions are the user's to change, and only when the admin lets them. */
	public void setPermissionSettings(CNSPermissionSettings permissionSettings) throws RemoteException {
		Map<String, String> changes = new LinkedHashMap<String, String>();
		if (state.settingFlag("permission.allowEditDialupPermissions")) {
			changes.put("permission.allowAutomaticBackupOverDialup", Boolean.toString(permissionSettings.isAllowAutomaticBackupOverDialup()));
			changes.put("permission.allowManualBackupOverDialup", Boolean.toString(permissionSettings.isAllowManualBackupOverDialup()));
		}
		change(changes);
	}

	public CNSBackupSettings getBackupSettings() throws RemoteException {
		CNSBackupSettings settings = new CNSBackupSettings();
		settings.setBackupType(BACKUPTYPE.fromString(state.setting("backup.type")));
		settings.setBackupMode(BACKUPMODE.fromString(state.setting("backup.mode")));
		return settings;
	}

	/** The backup mode is the user's to change when the schedule is. */
	public void setBackupSettings(CNSBackupSettings backupSettings) throws RemoteException {
		Map<String, String> changes = new LinkedHashMap<String, String>();
		if (state.settingFlag("permission.allowEditBackupSchedule") && backupSettings.getBackupMode() != null) {
			changes.put("backup.mode", backupSettings.getBackupMode().getValue());
		}
		change(changes);
	}

	public CNSBackupPromptSettings getBackupPromptSettings() throws RemoteException {
		CNSBackupPromptSettings settings = new CNSBackupPromptSettings();
		settings.setShowTrayIcon(state.settingFlag("prompt.showTrayIcon"));
		settings.setShowScheduledBackupNotification(state.settingFlag("prompt.showScheduledBackupNotification"));
		return settings;
	}

	public void setBackupPromptSettings(CNSBackupPromptSettings backupPromptSettings) throws RemoteException {
		Map<String, String> changes = new LinkedHashMap<String, String>();
		changes.put("prompt.showTrayIcon", Boolean.toString(backupPromptSettings.isShowTrayIcon()));
		changes.put("prompt.showScheduledBackupNotification", Boolean.toString(backupPromptSettings.isShowScheduledBackupNotification()));
		change(changes);
	}

	public CNSViewSettings getViewSettings() throws RemoteException {
		CNSViewSettings settings = new CNSViewSettings();
		settings.setDoNotPromptForBackupEnabled(state.settingFlag("view.doNotPromptForBackup"));
		return settings;
	}

	public void setViewSettings(CNSViewSettings viewSettings) throws RemoteException {
		Map<String, String> changes = new LinkedHashMap<String, String>();
		changes.put("view.doNotPromptForBackup", Boolean.toString(viewSettings.isDoNotPromptForBackupEnabled()));
		change(changes);
	}

	public boolean isAllowTrayIcon() throws RemoteException {
		return state.settingFlag("feature.allowTrayIcon");
	}

	/** A connection that is not dial-up is always allowed; a dial-up one as the permissions say. */
	public CNSConnectionInfo isConnectionAllowed() throws RemoteException {
		CNSConnectionInfo info = new CNSConnectionInfo();
		info.setBConnectionAllowed(!state.settingFlag("connection.dialup"));
		info.setEConnectionType(CONNECTIONTYPE.fromString(state.setting("connection.type")));
		return info;
	}

	/** Whether a backup may run over the connection: manual (asked by the user) or automatic. */
	static boolean backupAllowed(State state, boolean manual)
	{
		return !state.settingFlag("connection.dialup") || state.settingFlag(manual
				? "permission.allowManualBackupOverDialup" : "permission.allowAutomaticBackupOverDialup");
	}

	/** Stores the settings that differ and logs each change. */
	private void change(Map<String, String> changes) throws RemoteException {
		ActivityLog.Activity activity = null;
		for (Map.Entry<String, String> change : changes.entrySet()) {
			if (!change.getValue().equals(state.setting(change.getKey()))) {
				state.setSetting(change.getKey(), change.getValue());
				if (activity == null) {
					activity = log.start(ActivityLog.SETTINGS, "settings.description");
				}
				activity.line("summary.details", "settings.updated", change.getKey(), change.getValue());
			}
		}
		if (activity != null) {
			try {
				activity.end();
			} catch (IOException e) {
				throw new ServiceFault(ServiceFault.FAILURE, e.toString());
			}
		}
	}
}
