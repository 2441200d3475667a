/*
 * Stand-in for the agent service (AgentService.exe): its backup rules. The administrator's rules
 * (locked and unlocked, and the drives they skip) are rules-admin.xml in the data folder, the
 * user's rules (and the drives the user skips) rules-user.xml, both in the rules XML that
 * com.prinolix.rulesEditor.Rules reads and writes. The rules decide which files of the backup
 * tree are selected; see Selector.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.BACKUPTYPE;
import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.Rules;
import com.prinolix.util.XmlException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backup root is the one local drive, C: (rule folders name it "C:\..." or "*\..."); the
 * environment-variable folders $(@Personal) and $(@Desktop) are its Documents and Desktop
 * folders, $(@UserProfile) the root itself, any other $(NAME) that environment variable.
 * Registry-key folders ($[...]) name nothing here.
 */
public class RulesOperations
{
	public static final String ADMIN_RULES = "rules-admin.xml";
	public static final String USER_RULES = "rules-user.xml";
	/** The drive letter of the backup root. */
	public static final String ROOT_DRIVE = "C";

	static final int EXCLUSIONS = 3;

	private static final String DEFAULT_ADMIN_RULES = "<Rules><LockedRules>"
			+ "<Rule category=\"3\" source=\"0\" recursive=\"1\"><Name><![CDATA[Temporary files]]></Name>"
			+ "<Folder><![CDATA[C:\\]]></Folder><FileName><![CDATA[*]]></FileName><Extensions><![CDATA[tmp]]></Extensions></Rule>"
			+ "</LockedRules><UnlockedRules>"
			+ "<Rule category=\"1\" source=\"2\" recursive=\"1\"><Name><![CDATA[Documents]]></Name>"
			+ "<Folder><![CDATA[$(@Personal)]]></Folder><FileName><![CDATA[*]]></FileName><Extensions><![CDATA[]]></Extensions></Rule>"
			+ "</UnlockedRules><SkipDrives><![CDATA[]]></SkipDrives></Rules>";
	private static final String DEFAULT_USER_RULES = "<Rules><LockedRules></LockedRules><UnlockedRules></UnlockedRules>"
			+ "<SkipDrives><![CDATA[]]></SkipDrives></Rules>";

	private final State state;
	private final ActivityLog log;

	public RulesOperations(State state) throws IOException
	{
		this.state = state;
		this.log = new ActivityLog(state);
		defaultFile(state, ADMIN_RULES, DEFAULT_ADMIN_RULES);
		defaultFile(state, USER_RULES, DEFAULT_USER_RULES);
	}

	public String getAdminRules() throws RemoteException {
		return read(state, ADMIN_RULES);
	}

	public String getUserRules() throws RemoteException {
		return read(state, USER_RULES);
	}

	/** Stores the user's rules (refused unless they parse); the backup tree must be scanned again. */
	public void setUserRules(String userRules) throws RemoteException {
		Rules rules = new Rules();
		try {
			rules.parseRules(userRules);
		} catch (XmlException e) {
			throw new ServiceFault(ServiceFault.FAILURE, "Invalid rules: " + e.getMessage());
		}
		try {
			synchronized (state) {
				write(state, USER_RULES, userRules);
			}
			log.start(ActivityLog.RULES, "rules.description")
					.line("summary.details", "rules.updated", Integer.valueOf(rules.get_unlockedRules().size()))
					.end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
		BackupOperations.of(state).invalidate();
	}

	/** The one local drive: the backup root, as drive C:, the system drive. */
	public CNSLocalDriveInfo[] getLocalDrivesInfo() throws RemoteException {
		CNSLocalDriveInfo drive = new CNSLocalDriveInfo();
		drive.setDriveSpec(ROOT_DRIVE + ":");
		drive.setDriveName(BackupOperations.root(state).getPath());
		drive.setSystemDrive(true);
		return new CNSLocalDriveInfo[] {drive};
	}

	public boolean isFullSystemBackupType() throws RemoteException {
		return BACKUPTYPE._eFullSystemBackup.equals(state.setting("backup.type"));
	}

	static void defaultFile(State state, String name, String content) throws IOException
	{
		synchronized (state) {
			if (!state.file(name).isFile()) {
				write(state, name, content);
			}
		}
	}

	static String read(State state, String name) throws ServiceFault
	{
		try {
			synchronized (state) {
				InputStream in = new FileInputStream(state.file(name));
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					return out.toString("UTF-8");
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	static void write(State state, String name, String content) throws IOException
	{
		OutputStream out = new FileOutputStream(state.file(name));
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** The rules as they stand, ready to judge the files of the backup tree under the root. */
	static Selector selector(State state, File root) throws ServiceFault
	{
		Rules admin = parse(read(state, ADMIN_RULES));
		Rules user = parse(read(state, USER_RULES));
		Selector selector = new Selector();
		String skipped = (admin.get_skip_rule() + "," + user.get_skip_rule()).toUpperCase();
		selector.skipped = skipped.contains(ROOT_DRIVE);
		selector.skippedByAdmin = admin.get_skip_rule().toString().toUpperCase().contains(ROOT_DRIVE);
		selector.locked = compile(admin.get_lockedRules(), root);
		selector.unlocked = compile(admin.get_unlockedRules(), root);
		selector.unlocked.addAll(compile(user.get_unlockedRules(), root));
		return selector;
	}

	private static Rules parse(String xml) throws ServiceFault
	{
		Rules rules = new Rules();
		try {
			rules.parseRules(xml);
		} catch (XmlException e) {
			throw new ServiceFault(ServiceFault.FAILURE, "Invalid rules: " + e.getMessage());
		}
		return rules;
	}

	private static List<Rule> compile(List<RuleInfo> infos, File root)
	{
		List<Rule> rules = new ArrayList<Rule>();
		for (RuleInfo info : infos) {
			String folder = folder(info.getFolder(), root);
			if (folder != null) {
				rules.add(new Rule(info, folder));
			}
		}
		return rules;
	}

	/** A drive: a letter (or ? any) and a colon, or * (any drive), then a separator or the end. */
	private static final Pattern DRIVE = Pattern.compile("([a-zA-Z?*]:|\\*)(?=[\\\\/]|$)");
	private static final Pattern ENV_VAR = Pattern.compile("\\$\\((@?)\\s*([^)]*?)\\s*\\)");

	/** The rule folder as an absolute path under the root, or null when it names nothing here. */
	static String folder(String folder, File root)
	{
		String path = folder.trim();
		if (path.contains("$[")) {
			return null;
		}
		StringBuffer replaced = new StringBuffer();
		Matcher m = ENV_VAR.matcher(path);
		while (m.find()) {
			String name = m.group(2);
			String value;
			if (name.equalsIgnoreCase("Personal") || name.equalsIgnoreCase("MyDocuments")) {
				value = new File(root, "Documents").getPath();
			} else if (name.equalsIgnoreCase("Desktop")) {
				value = new File(root, "Desktop").getPath();
			} else if (name.equalsIgnoreCase("UserProfile") || name.equalsIgnoreCase("Profile") || name.equalsIgnoreCase("HOME")) {
				value = root.getPath();
			} else {
				value = m.group(1).length() == 0 ? System.getenv(name) : null;
			}
			if (value == null) {
				return null;
			}
			m.appendReplacement(replaced, Matcher.quoteReplacement(value));
		}
		m.appendTail(replaced);
		path = replaced.toString();
		Matcher drive = DRIVE.matcher(path);
		if (drive.lookingAt()) {
			String letter = drive.group(1).substring(0, 1).toUpperCase();
			if (!letter.equals(ROOT_DRIVE) && !letter.equals("*") && !letter.equals("?")) {
				return null;
			}
			path = root.getPath() + "/" + path.substring(drive.end());
		}
		path = path.replace('\\', '/');
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path.startsWith("/") ? path.replaceAll("/+", "/") : null;
	}

	/** A glob ("*" any run, "?" one character) as a case-insensitive regular expression. */
	static Pattern glob(String glob)
	{
		StringBuilder regex = new StringBuilder();
		for (char c : glob.toCharArray()) {
			if (c == '*') {
				regex.append("[^/]*");
			} else if (c == '?') {
				regex.append("[^/]");
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	/** One rule, ready to match absolute file paths. */
	static final class Rule
	{
		final boolean exclusion;
		final Pattern folder;
		final boolean recursive;
		final Pattern name;
		final boolean nameHasExtension;
		final List<String> extensions = new ArrayList<String>();

		Rule(RuleInfo info, String folderPath)
		{
			exclusion = info.getFileType() == EXCLUSIONS;
			folder = glob(folderPath);
			recursive = info.getRecursive() != 0;
			String fileName = info.getFileName().trim();
			name = glob(fileName.length() == 0 ? "*" : fileName);
			nameHasExtension = fileName.contains(".");
			for (String ext : info.getExtension().split(",")) {
				ext = ext.trim();
				if (ext.length() > 0 && !ext.equals("*")) {
					extensions.add(ext.toLowerCase());
				}
			}
		}

		boolean matches(String path)
		{
			int slash = path.lastIndexOf('/');
			String dir = slash <= 0 ? "/" : path.substring(0, slash);
			String fileName = path.substring(slash + 1);
			boolean inFolder = false;
			for (String d = dir; d != null && !inFolder; d = recursive ? parent(d) : null) {
				inFolder = folder.matcher(d).matches();
			}
			if (!inFolder) {
				return false;
			}
			int dot = fileName.lastIndexOf('.');
			String base = dot > 0 && !nameHasExtension ? fileName.substring(0, dot) : fileName;
			String ext = dot > 0 ? fileName.substring(dot + 1).toLowerCase() : "";
			return name.matcher(base).matches() && (extensions.isEmpty() || extensions.contains(ext));
		}

		private static String parent(String dir)
		{
			int slash = dir.lastIndexOf('/');
			return slash < 0 || dir.equals("/") ? null : slash == 0 ? "/" : dir.substring(0, slash);
		}
	}

	/**
	 * Judges a file: the admin's locked rules decide and lock it (an exclusion wins; a drive the
	 * admin skips locks everything out); else a drive the user skips selects nothing; else the
	 * user's own choice in the tree on the file or its nearest folder; else the unlocked rules
	 * (admin's and user's; an exclusion wins); else not selected.
	 */
	static final class Selector
	{
		boolean skipped;
		boolean skippedByAdmin;
		List<Rule> locked;
		List<Rule> unlocked;

		/** Null when no locked rule decides, else whether a locked rule selects the file. */
		Boolean lockedChoice(String path)
		{
			return skippedByAdmin ? Boolean.FALSE : choice(locked, path);
		}

		boolean ruleChoice(String path)
		{
			Boolean choice = choice(unlocked, path);
			return choice != null && choice.booleanValue();
		}

		private static Boolean choice(List<Rule> rules, String path)
		{
			Boolean choice = null;
			for (Rule rule : rules) {
				if (rule.matches(path)) {
					if (rule.exclusion) {
						return Boolean.FALSE;
					}
					choice = Boolean.TRUE;
				}
			}
			return choice;
		}
	}
}
