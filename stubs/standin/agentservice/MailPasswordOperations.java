/*
 * Stand-in for the agent service (AgentService.exe): the e-mail options (CNSEMOSettings) and the
 * passwords of the mail files it backs up, Outlook personal folders (PST) files and the Lotus
 * Notes ID file, which the Options dialog's password dialogs store.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSEMOSettings;
import com.prinolix.agent.rpc.axis.CNSFilePassword;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.axis.types.UnsignedInt;

/**
 * The e-mail backup licence is never granted ("not licensed", as every licence question is
 * answered). Settings emo.outlookAvailable, emo.notesAvailable and emo.outlook64Bit describe the
 * mail clients of the computer. The passwords are kept in the state under the keys the notifier's
 * password requests use too (NotifierOperations): emo.outlook.password.FILE, emo.notes.idFile and
 * emo.notes.password. Without Outlook or Notes a password cannot be tried on its file, so it is
 * checked as far as can be: the file must exist (a PST file must carry the PST signature) and the
 * password must not be empty. Each change leaves a settings log entry.
 */
public class MailPasswordOperations
{
	/** Validation results as MailPasswords numbers them. */
	static final int VALID_PASSWORD = 0, INVALID_PASSWORD = 1, FILE_NOT_FOUND = 2, INVALID_PST_FILE = 5;

	static final String OUTLOOK = "emo.outlook.password.";

	/** The first bytes of every Outlook personal folders file ("!BDN"). */
	private static final byte[] PST_SIGNATURE = {0x21, 0x42, 0x44, 0x4E};

	private final State state;
	private final ActivityLog log;

	public MailPasswordOperations(State state)
	{
		this.state = state;
		this.log = new ActivityLog(state);
		state.defaultSetting("emo.outlookAvailable", "true");
		state.defaultSetting("emo.notesAvailable", "true");
		state.defaultSetting("emo.outlook64Bit", "false");
	}

	public CNSEMOSettings getEMOSettings() throws RemoteException {
		CNSEMOSettings settings = new CNSEMOSettings();
		settings.setEmoLicensed(false);
		settings.setEmoOutlookAvailable(state.settingFlag("emo.outlookAvailable"));
		settings.setEmoNotesAvailable(state.settingFlag("emo.notesAvailable"));
		return settings;
	}

	public boolean is64BitOutlookClientInstalled() throws RemoteException {
		return state.settingFlag("emo.outlook64Bit");
	}

	// Outlook

	public CNSFilePassword[] getEMOOutlookPSTpasswords() throws RemoteException {
		List<CNSFilePassword> passwords = new ArrayList<CNSFilePassword>();
		for (String key : state.keys(OUTLOOK)) {
			passwords.add(filePassword(key.substring(OUTLOOK.length()), state.get(key)));
		}
		return passwords.toArray(new CNSFilePassword[passwords.size()]);
	}

	public UnsignedInt validateOutlookPassword(String profile, String password) throws RemoteException {
		int result = validate(profile, password);
		if (result == VALID_PASSWORD && !hasPstSignature(new File(profile))) {
			result = INVALID_PST_FILE;
		}
		return new UnsignedInt(result);
	}

	/** Stores the file's password, or with bLocal true (the UI's delete) removes it. */
	public void setOutlookPassword(String profile, String password, boolean bLocal) throws RemoteException {
		if (bLocal) {
			if (state.get(OUTLOOK + profile) != null) {
				state.put(OUTLOOK + profile, null);
				logged("mail.outlook.removed", profile);
			}
			return;
		}
		refuseEmpty(password);
		state.put(OUTLOOK + profile, password);
		logged("mail.outlook.stored", profile);
	}

	// Lotus Notes

	/** The Notes ID file and its password's length; empty when none is stored. */
	public CNSFilePassword getNotesUserID() throws RemoteException {
		String idFile = state.get("emo.notes.idFile");
		return idFile == null ? new CNSFilePassword("", "", 0) : filePassword(idFile, state.get("emo.notes.password"));
	}

	public UnsignedInt validateNotesIDPassword(String idFile, String password) throws RemoteException {
		return new UnsignedInt(validate(idFile, password));
	}

	public void setNotesIDPassword(String idFileName, String password) throws RemoteException {
		refuseEmpty(password);
		synchronized (state) {
			state.put("emo.notes.idFile", idFileName);
			state.put("emo.notes.password", password);
		}
		logged("mail.notes.stored", idFileName);
	}

	// Helpers

	private static int validate(String file, String password)
	{
		if (file == null || !new File(file).isFile()) {
			return FILE_NOT_FOUND;
		}
		return password == null || password.length() == 0 ? INVALID_PASSWORD : VALID_PASSWORD;
	}

	private static boolean hasPstSignature(File file)
	{
		byte[] start = new byte[PST_SIGNATURE.length];
		try {
			InputStream in = new FileInputStream(file);
			try {
				return in.read(start) == start.length && Arrays.equals(start, PST_SIGNATURE);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	private static void refuseEmpty(String password) throws ServiceFault
	{
		if (password == null || password.length() == 0) {
			throw new ServiceFault(ServiceFault.FAILURE, "An empty password is not stored");
		}
	}

	private static CNSFilePassword filePassword(String path, String password)
	{
		File file = new File(path);
		return new CNSFilePassword(file.getParent() == null ? "" : file.getParent(), file.getName(),
				password == null ? 0 : password.length());
	}

	private void logged(String id, String file) throws ServiceFault
	{
		try {
			log.start(ActivityLog.SETTINGS, "settings.description").line("summary.details", id, file).end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}
}
