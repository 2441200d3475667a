/*
 * Stand-in for the agent service (AgentService.exe): the backup tree, the backup selection and the
 * backup itself. The tree is the real file system under the backup root (setting backup.root);
 * a scan reads it into a cache and judges every file with the rules (RulesOperations) and the
 * user's own choices in the tree (selection.properties, the ones in force at the last backup in
 * selection-committed.properties). A backup scans again, then copies the selected files that
 * changed since their last vaulted revision into the vault (Vault) in a background thread,
 * reporting its progress through Transfers.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.BACKUPMODE;
import com.prinolix.agent.rpc.axis.CNSBackupLimitSettings;
import com.prinolix.agent.rpc.axis.CNSDirectoryInfo;
import com.prinolix.agent.rpc.axis.CNSExitOptions;
import com.prinolix.agent.rpc.axis.CNSFileInfo;
import com.prinolix.agent.rpc.axis.CNSFolderInfo;
import com.prinolix.agent.rpc.axis.CNSIconConstants;
import com.prinolix.agent.rpc.axis.CNSRootInfo;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.FILESELECTEDSTATE;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.rpc.axis.MSGTYPE;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * Settings: backup.root; backup.useSizeLimit, backup.sizeLimitMB and backup.thresholdPercent (the
 * size limit: a selection over it is not backed up); backup.passiveRateKBps (the rate of a
 * backup in passive mode; aggressive mode copies at full speed).
 */
public class BackupOperations implements Closeable
{
	static final String SELECTION = "selection.properties";
	static final String COMMITTED = "selection-committed.properties";

	private static final Map<State, BackupOperations> OF_STATE = new WeakHashMap<State, BackupOperations>();

	private final State state;
	private final ActivityLog log;
	private final Vault vault;

	/** The user's own choices in the tree: path to included. */
	private final Map<String, Boolean> choices = new HashMap<String, Boolean>();
	private final Map<String, Boolean> committed = new HashMap<String, Boolean>();

	private Tree tree;
	private boolean valid;
	private volatile Thread scanner;
	private volatile boolean scanCancelled;
	private volatile Thread backupThread;
	private byte[][] icons;

	public BackupOperations(State state) throws IOException
	{
		this.state = state;
		this.log = new ActivityLog(state);
		this.vault = new Vault(state);
		state.defaultSetting("backup.useSizeLimit", "true");
		state.defaultSetting("backup.sizeLimitMB", "2048");
		state.defaultSetting("backup.thresholdPercent", "90");
		state.defaultSetting("backup.passiveRateKBps", "256");
		load(choices, SELECTION);
		load(committed, COMMITTED);
		for (Vault.Backup b : vault.listBackups()) {
			if (b.outcome < 0) {
				vault.writeOutcome(b.name, ActivityLog.FAILED);
			}
		}
		synchronized (OF_STATE) {
			OF_STATE.put(state, this);
		}
	}

	/** The area of the service whose state this is. */
	static BackupOperations of(State state)
	{
		synchronized (OF_STATE) {
			return OF_STATE.get(state);
		}
	}

	static File root(State state)
	{
		return new File(state.setting("backup.root")).getAbsoluteFile();
	}

	public void close()
	{
		scanCancelled = true;
		Thread backup = backupThread;
		if (backup != null) {
			Transfers.of(state).cancel();
			try {
				backup.join(10000);
			} catch (InterruptedException ignored) {
			}
		}
	}

	// The tree

	public CNSRootInfo getRootInfo() throws RemoteException {
		CNSRootInfo info = new CNSRootInfo();
		info.setMSName(utf8(root(state).getPath()));
		info.setRootIcon(icons()[3]);
		return info;
	}

	public CNSIconConstants getIconConstants() throws RemoteException {
		CNSIconConstants constants = new CNSIconConstants();
		constants.setOpenFolderIcon(icons()[0]);
		constants.setClosedFolderIcon(icons()[1]);
		constants.setDocumentIcon(icons()[2]);
		constants.setMSFolderKind("Folder");
		constants.setMSDocumentKind("File");
		return constants;
	}

	public synchronized CNSDirectoryInfo getBackupDirectoryInfo(byte[] nodeKey) throws RemoteException {
		Dir dir = tree().dirs.get(key(nodeKey));
		if (dir == null) {
			throw new ServiceFault(ServiceFault.FAILURE, "No folder " + key(nodeKey) + " in the backup tree");
		}
		CNSDirectoryInfo info = new CNSDirectoryInfo();
		CNSFolderInfo[] folders = new CNSFolderInfo[dir.dirs.size()];
		for (int i = 0; i < folders.length; i++) {
			folders[i] = folderInfo(dir.dirs.get(i));
		}
		CNSFileInfo[] files = new CNSFileInfo[dir.files.size()];
		for (int i = 0; i < files.length; i++) {
			Item item = dir.files.get(i);
			CNSFileInfo file = new CNSFileInfo();
			file.setMSName(utf8(item.path));
			file.setMTDate(seconds(item.date));
			file.setMMDate(seconds(item.date));
			file.setMBLocked(item.locked);
			file.setMNSelected(item.selected ? FILESELECTEDSTATE.nYes : FILESELECTEDSTATE.nNo);
			file.setMNSize(new UnsignedLong(item.size));
			file.setMNIconID(-1);
			file.setMNFileTypeID(-1);
			files[i] = file;
		}
		info.setFolders(folders);
		info.setFiles(files);
		info.setIcons(new byte[0][]);
		info.setFileTypes(new String[0]);
		return info;
	}

	public synchronized CNSFolderInfo getBackupNodeInfo(byte[] nodeKey) throws RemoteException {
		Dir dir = tree().dirs.get(key(nodeKey));
		if (dir == null) {
			throw new ServiceFault(ServiceFault.FAILURE, "No folder " + key(nodeKey) + " in the backup tree");
		}
		return folderInfo(dir);
	}

	public synchronized CNSSelectionStatus getBackupFileSelectionSummary() throws RemoteException {
		Dir root = tree().root;
		CNSSelectionStatus status = new CNSSelectionStatus();
		status.setNFilesSelected(new UnsignedInt(root.selected));
		status.setNSizeSelected(new UnsignedLong(root.selectedSize));
		return status;
	}

	public CNSBackupLimitSettings getBackupLimitSettings() throws RemoteException {
		CNSBackupLimitSettings settings = new CNSBackupLimitSettings();
		settings.setUseSizeLimit(state.settingFlag("backup.useSizeLimit"));
		settings.setLimitInMB(new UnsignedInt(state.settingInt("backup.sizeLimitMB")));
		settings.setBackupThresholdInPercent((short) state.settingInt("backup.thresholdPercent"));
		return settings;
	}

	public synchronized boolean isBackupFileCacheValid() throws RemoteException {
		return tree != null && valid && tree.root.path.equals(root(state).getPath());
	}

	/** Reads the tree again in the background; isScanning is true until it is read. */
	public synchronized void startScan() throws RemoteException {
		if (scanner != null) {
			return;
		}
		scanCancelled = false;
		scanner = new Thread("backup-tree-scan") {
			public void run() {
				Tree scanned = null;
				try {
					scanned = scan(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (BackupOperations.this) {
					if (scanned != null) {
						tree = scanned;
						valid = true;
					}
					scanner = null;
				}
			}
		};
		scanner.setDaemon(true);
		scanner.start();
	}

	public synchronized boolean isScanning() throws RemoteException {
		return scanner != null;
	}

	/** The rules changed: the tree must be judged again. */
	synchronized void invalidate()
	{
		valid = false;
	}

	// The selection

	public void includeFolder(byte[] nodeKey) throws RemoteException {
		choose(key(nodeKey), true, true);
	}

	public void excludeFolder(byte[] nodeKey) throws RemoteException {
		choose(key(nodeKey), true, false);
	}

	public void includeFile(byte[] fileNameKey, boolean deleted) throws RemoteException {
		choose(key(fileNameKey), false, true);
	}

	public void excludeFile(byte[] fileNameKey, boolean deleted) throws RemoteException {
		choose(key(fileNameKey), false, false);
	}

	/** Undoes the choices made in the tree since the last backup. */
	public synchronized void abortRuleChanges() throws RemoteException {
		choices.clear();
		choices.putAll(committed);
		save(choices, SELECTION);
		if (tree != null) {
			tree.judge(tree.root, RulesOperations.selector(state, root(state)), choices);
		}
	}

	private synchronized void choose(String path, boolean folder, boolean include) throws RemoteException {
		if (!state.settingFlag("permission.allowEditBackupSet")) {
			throw new ServiceFault(ServiceFault.FAILURE, "The backup set may not be changed");
		}
		Tree t = tree();
		Dir dir = folder ? t.dirs.get(path) : t.dirs.get(parent(path));
		if (dir == null || (!folder && t.item(path) == null)) {
			throw new ServiceFault(ServiceFault.FAILURE, "No " + (folder ? "folder " : "file ") + path + " in the backup tree");
		}
		if (folder) {
			for (String chosen : new ArrayList<String>(choices.keySet())) {
				if (chosen.startsWith(path.endsWith("/") ? path : path + "/")) {
					choices.remove(chosen);
				}
			}
		}
		choices.put(path, Boolean.valueOf(include));
		save(choices, SELECTION);
		t.judge(dir, RulesOperations.selector(state, root(state)), choices);
	}

	private void commit() throws RemoteException {
		if (committed.equals(choices)) {
			return;
		}
		committed.clear();
		committed.putAll(choices);
		save(committed, COMMITTED);
		try {
			log.start(ActivityLog.SETTINGS, "settings.description")
					.line("summary.details", "selection.updated", Integer.valueOf(committed.size())).end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	// The backup

	/** A backup asked for by the user: refused over a dial-up connection unless permitted. */
	public void backup() throws RemoteException {
		if (!SettingsOperations.backupAllowed(state, true)) {
			throw new ServiceFault(ServiceFault.FAILURE, "Manual backups over a dial-up connection are not allowed");
		}
		startBackup(false);
	}

	public void cancelBackup() throws RemoteException {
		Transfers transfers = Transfers.of(state);
		if (transfers.isActive() && transfers.getStatus().getETransferType() == SOAPLOGINTYPE.eLoginBackup) {
			transfers.cancel();
		}
	}

	/**
	 * A backup asked for from the tray, after which the computer is to log off, shut down or
	 * restart as the user chose. The stand-in cannot end the computer's session: it runs the
	 * backup and keeps the choice (state backup.exitAfter).
	 */
	public void backupAndExit(CNSExitOptions exitOptions) throws RemoteException {
		backup();
		state.put("backup.exitAfter", exitOptions.getExitType().getValue());
	}

	/** The number of backups in the vault that backed files up. */
	public int getNumberOfRevisions() throws RemoteException {
		int revisions = 0;
		for (Vault.Backup b : vault.listFinishedBackups()) {
			if (b.outcome != ActivityLog.FAILED) {
				revisions++;
			}
		}
		return revisions;
	}

	/** Starts a backup in the background (refused while another activity runs). */
	void startBackup(final boolean scheduled) throws RemoteException {
		if (!state.settingFlag("feature.backupEnabled")) {
			throw new ServiceFault(ServiceFault.FAILURE, "Backups are not enabled");
		}
		final CNSTransferStatus status = Transfers.of(state).begin(SOAPLOGINTYPE.eLoginBackup, SOAPACTIVITYSTATUS.eStatusInProgressScanning);
		status.setNTotalNumberOfFilesScanned(new UnsignedInt(0));
		Thread thread = new Thread("backup") {
			public void run() {
				try {
					runBackup(status, scheduled);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					Transfers.of(state).end(0);
					backupThread = null;
				}
			}
		};
		backupThread = thread;
		thread.setDaemon(true);
		thread.start();
	}

	private void runBackup(CNSTransferStatus status, boolean scheduled) throws Exception
	{
		Transfers transfers = Transfers.of(state);
		Date start = new Date();
		Notifier.send(state, Notifier.BACKUP_STARTING, 0, 0, null);
		Tree scanned = scan(status);
		List<Item> selected = new ArrayList<Item>();
		synchronized (this) {
			tree = scanned;
			valid = true;
			commit();
			scanned.selected(scanned.root, selected);
		}
		long selectedSize = scanned.root.selectedSize;
		ActivityLog.Activity activity = log.start(ActivityLog.BACKUP, "backup.description",
				Integer.valueOf(selected.size()), ActivityLog.size(selectedSize));
		activity.line("summary.started", "summary.value", start);
		activity.trace(scheduled ? "backup.scheduled" : "backup.started", start);
		activity.line("summary.files.selected", "backup.file.count", Integer.valueOf(selected.size()), ActivityLog.size(selectedSize));

		if (transfers.isCancelled()) {
			finish(activity, null, ActivityLog.CANCELLED, "backup.cancelled", Integer.valueOf(0));
			return;
		}
		long limit = (long) state.settingInt("backup.sizeLimitMB") * 1024 * 1024;
		if (state.settingFlag("backup.useSizeLimit")) {
			String link = SettingsOperations.messageLink(state);
			if (selectedSize > limit) {
				Notifier.send(state, Notifier.BACKUP_LIMIT, 1, 0, "message.size.over", ActivityLog.size(selectedSize), ActivityLog.size(limit), link);
				SettingsOperations.addMessage(state, MSGTYPE.eErrorMsg, "message.size.over",
						ActivityLog.size(selectedSize), ActivityLog.size(limit), link);
				activity.error("backup.failed", "The files selected are over the backup size limit");
				finish(activity, null, ActivityLog.FAILED, "backup.failed", "The files selected are over the backup size limit");
				return;
			}
			if (selectedSize * 100 > limit * state.settingInt("backup.thresholdPercent")) {
				Notifier.send(state, Notifier.BACKUP_LIMIT, 0, 0, "message.size.almost", ActivityLog.size(selectedSize), ActivityLog.size(limit), link);
				SettingsOperations.addMessage(state, MSGTYPE.eWarningMsg, "message.size.almost",
						ActivityLog.size(selectedSize), ActivityLog.size(limit), link);
			}
		}

		Map<String, Vault.Entry> previous = vault.latestManifest();
		Map<Item, Item> toCopy = new IdentityHashMap<Item, Item>();
		long bytesToCopy = 0;
		for (Item item : selected) {
			Vault.Entry last = previous.get(item.path);
			if (last == null || last.size != item.size || last.lastModified != item.date || !vault.file(last).isFile()) {
				toCopy.put(item, item);
				bytesToCopy += item.size;
			}
		}
		String name = vault.create(start);
		status.setNTotalNumberOfFilesToTransfer(new UnsignedInt(toCopy.size()));
		status.setNTotalBytesToTransfer(new UnsignedLong(bytesToCopy));
		status.setNTotalBytesTransferred(new UnsignedLong(0));
		status.setNFileNumberInProgress(new UnsignedInt(0));
		status.setSFileNameInProgress(utf8(""));
		status.setEStatus(SOAPACTIVITYSTATUS.eStatusInProgressBackup);

		boolean passive = BACKUPMODE._ePassive.equals(state.setting("backup.mode"));
		long rate = passive ? state.settingInt("backup.passiveRateKBps") * 1024L : 0;
		long started = System.currentTimeMillis();
		long[] done = {0};
		Map<String, Vault.Entry> manifest = new LinkedHashMap<String, Vault.Entry>();
		int copied = 0;
		int unchanged = 0;
		byte outcome = ActivityLog.COMPLETED;
		for (Item item : selected) {
			if (transfers.isCancelled()) {
				break;
			}
			Vault.Entry last = previous.get(item.path);
			if (!toCopy.containsKey(item)) {
				manifest.put(item.path, last);
				unchanged++;
				continue;
			}
			copied++;
			status.setNFileNumberInProgress(new UnsignedInt(copied));
			status.setSFileNameInProgress(utf8(item.path));
			File source = new File(item.path);
			if (!source.isFile()) {
				activity.warning("backup.file.missing", item.path);
				outcome = outcome == ActivityLog.COMPLETED ? ActivityLog.WARNINGS : outcome;
				continue;
			}
			try {
				long modified = source.lastModified();
				long size = copy(source, vault.file(name, item.path), status, done, started, rate);
				manifest.put(item.path, new Vault.Entry(item.path, size, modified, name));
				activity.file(item.path, ActivityLog.FILE_BASE, size, modified, 0);
			} catch (IOException e) {
				if (transfers.isCancelled()) {
					break;
				}
				activity.error("backup.file.error", item.path, e.getMessage());
				outcome = ActivityLog.ERRORS;
				if (last != null) {
					manifest.put(item.path, last);
				}
			}
		}
		boolean cancelled = transfers.isCancelled();
		if (cancelled) {
			for (Item item : selected) {
				Vault.Entry last = previous.get(item.path);
				if (!manifest.containsKey(item.path) && last != null) {
					manifest.put(item.path, last);
				}
			}
		}
		status.setEStatus(SOAPACTIVITYSTATUS.eStatusEnding);
		vault.writeManifest(name, manifest.values());
		activity.line("summary.files.done", "summary.value", Integer.valueOf(copied));
		activity.line("summary.bytes.done", "summary.value", ActivityLog.size(done[0]));
		if (unchanged > 0) {
			activity.trace("backup.file.unchanged", Integer.valueOf(unchanged));
		}
		if (cancelled) {
			finish(activity, name, ActivityLog.CANCELLED, "backup.cancelled", Integer.valueOf(copied));
		} else {
			finish(activity, name, outcome, "backup.completed", Integer.valueOf(copied), ActivityLog.size(done[0]));
		}
	}

	/**
	 * Ends the backup's log entry with its outcome, records the outcome in the vault and tells the
	 * user: the result notification and, on failure, a message.
	 */
	private void finish(ActivityLog.Activity activity, String backup, byte outcome, String resultId, Object... args) throws IOException
	{
		activity.line("summary.finished", "summary.value", new Date());
		activity.line("summary.details", resultId, args);
		activity.end(outcome);
		if (backup != null) {
			vault.writeOutcome(backup, outcome);
		}
		if (outcome == ActivityLog.ERRORS) {
			SettingsOperations.addMessage(state, MSGTYPE.eErrorMsg, "message.backup.failed", new Date(),
					SettingsOperations.messageLink(state));
		}
		if (outcome != ActivityLog.CANCELLED) {
			int subtype = outcome == ActivityLog.COMPLETED ? 0 : outcome == ActivityLog.WARNINGS ? 1
					: outcome == ActivityLog.ERRORS ? 2 : 3;
			Notifier.send(state, Notifier.BACKUP_RESULT, subtype, 0, resultId, args);
		}
	}

	/** Copies the file, at the rate given (bytes a second, 0 for full speed), counting the bytes. */
	private long copy(File source, File target, CNSTransferStatus status, long[] done, long started, long rate) throws IOException
	{
		File folder = target.getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		Transfers transfers = Transfers.of(state);
		long size = 0;
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			boolean copied = false;
			try {
				byte[] buffer = new byte[rate > 0 ? (int) Math.min(65536, Math.max(1024, rate / 4)) : 65536];
				for (int n; (n = in.read(buffer)) > 0;) {
					if (transfers.isCancelled()) {
						throw new IOException("cancelled");
					}
					out.write(buffer, 0, n);
					size += n;
					done[0] += n;
					status.setNTotalBytesTransferred(new UnsignedLong(done[0]));
					if (rate > 0) {
						long due = started + done[0] * 1000 / rate - System.currentTimeMillis();
						if (due > 0) {
							try {
								Thread.sleep(due);
							} catch (InterruptedException e) {
								throw new IOException("interrupted");
							}
						}
					}
				}
				copied = true;
			} finally {
				out.close();
				if (!copied) {
					target.delete();
				}
			}
		} finally {
			in.close();
		}
		target.setLastModified(source.lastModified());
		return size;
	}

	// The cache

	/** The tree as last read; read now when there is none. */
	private Tree tree() throws ServiceFault
	{
		if (tree == null) {
			tree = scan(null);
			valid = true;
		}
		return tree;
	}

	/** Reads and judges the tree under the root, counting the files in the status if given. */
	private Tree scan(CNSTransferStatus status) throws ServiceFault
	{
		File root = root(state);
		Tree scanned = new Tree(root.getPath());
		List<Dir> pending = new ArrayList<Dir>();
		pending.add(scanned.root);
		String data = state.getDataFolder().getPath();
		int count = 0;
		while (!pending.isEmpty()) {
			if (scanCancelled && status == null || status != null && Transfers.of(state).isCancelled()) {
				break;
			}
			Dir dir = pending.remove(pending.size() - 1);
			File[] children = new File(dir.path).listFiles();
			if (children == null) {
				continue;
			}
			Arrays.sort(children, BY_NAME);
			for (File child : children) {
				String path = child.getPath();
				if (path.equals(data) || java.nio.file.Files.isSymbolicLink(child.toPath())) {
					continue;
				}
				if (child.isDirectory()) {
					Dir sub = new Dir(path, child.lastModified(), dir);
					dir.dirs.add(sub);
					scanned.dirs.put(path, sub);
					pending.add(sub);
				} else if (child.isFile()) {
					dir.files.add(new Item(path, child.length(), child.lastModified()));
					if (status != null) {
						status.setNTotalNumberOfFilesScanned(new UnsignedInt(++count));
					}
				}
			}
		}
		Map<String, Boolean> chosen;
		synchronized (this) {
			chosen = new HashMap<String, Boolean>(choices);
		}
		scanned.judge(scanned.root, RulesOperations.selector(state, root), chosen);
		return scanned;
	}

	private static final Comparator<File> BY_NAME = new Comparator<File>() {
		public int compare(File a, File b) {
			return a.getName().compareToIgnoreCase(b.getName());
		}
	};

	private CNSFolderInfo folderInfo(Dir dir)
	{
		FOLDERSELECTEDSTATE selected = state(dir.selected, dir.count, dir.own);
		FOLDERSELECTEDSTATE unlockedSelected = dir.unlocked == 0 ? selected : state(dir.unlockedSelected, dir.unlocked, dir.own);
		return new CNSFolderInfo(utf8(dir.path), dir.count > 0 && dir.locked == dir.count, dir.locked > 0,
				selected, unlockedSelected, seconds(dir.date), new UnsignedLong(dir.selectedSize), -1, -1, false, false);
	}

	private static FOLDERSELECTEDSTATE state(int selected, int count, boolean own)
	{
		if (count == 0) {
			return own ? FOLDERSELECTEDSTATE.nAll : FOLDERSELECTEDSTATE.nNone;
		}
		return selected == 0 ? FOLDERSELECTEDSTATE.nNone : selected == count ? FOLDERSELECTEDSTATE.nAll : FOLDERSELECTEDSTATE.nPartial;
	}

	/** The backup tree as read: folders by path, each with its folders and files and their counts. */
	static final class Tree
	{
		final Dir root;
		final Map<String, Dir> dirs = new HashMap<String, Dir>();

		Tree(String rootPath)
		{
			root = new Dir(rootPath, 0, null);
			dirs.put(rootPath, root);
		}

		Item item(String path)
		{
			Dir dir = dirs.get(parent(path));
			if (dir != null) {
				for (Item item : dir.files) {
					if (item.path.equals(path)) {
						return item;
					}
				}
			}
			return null;
		}

		/** Judges the files of the folder and below, then recounts it and the folders above it. */
		void judge(Dir dir, RulesOperations.Selector selector, Map<String, Boolean> choices)
		{
			judgeBelow(dir, selector, choices);
			for (Dir up = dir.parent; up != null; up = up.parent) {
				up.recount();
			}
		}

		private void judgeBelow(Dir dir, RulesOperations.Selector selector, Map<String, Boolean> choices)
		{
			dir.own = choose(dir.path, selector, choices, null);
			for (Item item : dir.files) {
				Boolean locked = selector.lockedChoice(item.path);
				item.locked = locked != null;
				item.selected = choose(item.path, selector, choices, locked);
			}
			for (Dir sub : dir.dirs) {
				judgeBelow(sub, selector, choices);
			}
			dir.recount();
		}

		private boolean choose(String path, RulesOperations.Selector selector, Map<String, Boolean> choices, Boolean locked)
		{
			if (locked != null) {
				return locked.booleanValue();
			}
			if (selector.skipped) {
				return false;
			}
			for (String p = path; p != null && p.startsWith(root.path); p = parent(p)) {
				Boolean choice = choices.get(p);
				if (choice != null) {
					return choice.booleanValue();
				}
				if (p.equals(root.path)) {
					break;
				}
			}
			return selector.ruleChoice(path);
		}

		void selected(Dir dir, List<Item> into)
		{
			for (Item item : dir.files) {
				if (item.selected) {
					into.add(item);
				}
			}
			for (Dir sub : dir.dirs) {
				selected(sub, into);
			}
		}
	}

	static final class Dir
	{
		final String path;
		final long date;
		final Dir parent;
		final List<Dir> dirs = new ArrayList<Dir>();
		final List<Item> files = new ArrayList<Item>();
		boolean own;
		int count, selected, locked, unlocked, unlockedSelected;
		long selectedSize;

		Dir(String path, long date, Dir parent)
		{
			this.path = path;
			this.date = date;
			this.parent = parent;
		}

		void recount()
		{
			count = selected = locked = unlocked = unlockedSelected = 0;
			selectedSize = 0;
			for (Item item : files) {
				count++;
				if (item.selected) {
					selected++;
					selectedSize += item.size;
				}
				if (item.locked) {
					locked++;
				} else {
					unlocked++;
					if (item.selected) {
						unlockedSelected++;
					}
				}
			}
			for (Dir sub : dirs) {
				count += sub.count;
				selected += sub.selected;
				selectedSize += sub.selectedSize;
				locked += sub.locked;
				unlocked += sub.unlocked;
				unlockedSelected += sub.unlockedSelected;
			}
		}
	}

	static final class Item
	{
		final String path;
		final long size;
		final long date;
		boolean selected;
		boolean locked;

		Item(String path, long size, long date)
		{
			this.path = path;
			this.size = size;
			this.date = date;
		}
	}

	// Helpers

	static String parent(String path)
	{
		int slash = path.lastIndexOf('/');
		return slash < 0 ? null : slash == 0 ? "/" : path.substring(0, slash);
	}

	static String key(byte[] key)
	{
		try {
			String path = new String(key, "UTF-8");
			while (path.length() > 1 && path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			return path;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] utf8(String text)
	{
		try {
			return text.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static UnsignedInt seconds(long millis)
	{
		return new UnsignedInt(Math.max(0, millis / 1000));
	}

	private void load(Map<String, Boolean> into, String name) throws IOException
	{
		File f = state.file(name);
		if (f.isFile()) {
			Properties p = new Properties();
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			for (String path : p.stringPropertyNames()) {
				into.put(path, Boolean.valueOf(p.getProperty(path)));
			}
		}
	}

	private void save(Map<String, Boolean> choices, String name) throws ServiceFault
	{
		Properties p = new Properties();
		for (Map.Entry<String, Boolean> choice : choices.entrySet()) {
			p.setProperty(choice.getKey(), choice.getValue().toString());
		}
		try {
			OutputStream out = new FileOutputStream(state.file(name));
			try {
				p.store(out, "Backup selection: path=included");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	/** Open folder, closed folder, document and drive icons, as PNG. */
	private synchronized byte[][] icons() throws ServiceFault
	{
		if (icons == null) {
			icons = new byte[4][];
			for (int i = 0; i < 4; i++) {
				BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				if (i < 2) {
					g.setColor(new Color(0xC8A040));
					g.fillRect(1, 3, 6, 2);
					g.fillRect(1, 4, 14, 10);
					g.setColor(new Color(i == 0 ? 0xF8E090 : 0xE8C060));
					g.fillRect(i == 0 ? 3 : 2, 6, i == 0 ? 12 : 12, 7);
				} else if (i == 2) {
					g.setColor(Color.WHITE);
					g.fillRect(3, 1, 10, 14);
					g.setColor(Color.GRAY);
					g.drawRect(3, 1, 10, 14);
					g.drawLine(5, 5, 11, 5);
					g.drawLine(5, 8, 11, 8);
					g.drawLine(5, 11, 11, 11);
				} else {
					g.setColor(Color.GRAY);
					g.fillRoundRect(1, 5, 14, 7, 3, 3);
					g.setColor(Color.GREEN);
					g.fillRect(11, 9, 2, 2);
				}
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				try {
					ImageIO.write(image, "png", png);
				} catch (IOException e) {
					throw new ServiceFault(ServiceFault.FAILURE, e.toString());
				}
				icons[i] = png.toByteArray();
			}
		}
		return icons;
	}
}
