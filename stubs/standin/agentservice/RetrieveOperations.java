/*
 * Stand-in for the agent service (AgentService.exe): the retrieve side. The retrieve tree is the
 * vault (Vault) as of the chosen version: the latest backup at or before the as-of date, or every
 * revision of every file with the date 0 ("all versions"). The user selects revisions in it, then
 * restore copies them from the vault to their original folders or to an alternate one, in a
 * background thread that reports through Transfers and leaves a retrieve log entry. Also the
 * sign-in that retrieve and heal ask for (settings retrieve.passwordRequired,
 * heal.passwordRequired, heal.technicianRequired), the backup dates, and find in the tree.
 * During a heal session (HealOperations) restore and removeRestoreFile act on the heal.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.BACKUPSTATUS;
import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.axis.CNSBackupDates;
import com.prinolix.agent.rpc.axis.CNSDirectoryInfo;
import com.prinolix.agent.rpc.axis.CNSDiskInsertInfo;
import com.prinolix.agent.rpc.axis.CNSFileInfo;
import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSFolderInfo;
import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.DISKINSERTACTION;
import com.prinolix.agent.rpc.axis.FILESELECTEDSTATE;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.rpc.axis.FUNCTIONTYPE;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

public class RetrieveOperations
{
	private static final Map<State, RetrieveOperations> OF_STATE = new WeakHashMap<State, RetrieveOperations>();

	private final State state;
	private final ActivityLog log;
	private final Vault vault;

	/** The vault as read by prepareForRetrieve: the usable backups and their manifests. */
	private List<Vault.Backup> backups;
	private final Map<String, Map<String, Vault.Entry>> manifests = new HashMap<String, Map<String, Vault.Entry>>();
	private volatile Thread loader;
	/** The as-of date in seconds; 0 shows every revision. */
	private long asOf = Long.MAX_VALUE;
	private View view;
	/** The selected revisions, by path and holding backup. */
	private final Map<String, Vault.Entry> selected = new LinkedHashMap<String, Vault.Entry>();
	private String alternatePath;
	private boolean keepFolders;
	private boolean replaceExisting;
	private List<String> found = new ArrayList<String>();
	private int foundAt;

	public RetrieveOperations(State state)
	{
		this.state = state;
		log = new ActivityLog(state);
		vault = new Vault(state);
		state.defaultSetting("retrieve.passwordRequired", "false");
		state.defaultSetting("retrieve.preferenceSet", "false");
		state.defaultSetting("heal.passwordRequired", "false");
		state.defaultSetting("heal.technicianRequired", "false");
		synchronized (OF_STATE) {
			OF_STATE.put(state, this);
		}
	}

	static RetrieveOperations of(State state)
	{
		synchronized (OF_STATE) {
			return OF_STATE.get(state);
		}
	}

	// Sign-in

	public CNSPasswordRequired getPasswordRequired(CNSPasswordRequired passwordRequired) throws RemoteException {
		CNSPasswordRequired answer = new CNSPasswordRequired();
		answer.setEPasswordRequiredFor(passwordRequired.getEPasswordRequiredFor());
		answer.setPasswordRequired(state.settingFlag(requiredSetting(passwordRequired.getEPasswordRequiredFor())));
		return answer;
	}

	/** 0 for a right technician login or account password, else the UI's NAK code. */
	public UnsignedInt validateTechIdAndPassword(String techId, String password) throws RemoteException {
		return new UnsignedInt(RegistrationOperations.signInError(state, techId, password));
	}

	private static String requiredSetting(FUNCTIONTYPE function)
	{
		return FUNCTIONTYPE.eHeal.equals(function) ? "heal.passwordRequired"
				: FUNCTIONTYPE.eHealTech.equals(function) ? "heal.technicianRequired" : "retrieve.passwordRequired";
	}

	/**
	 * 0 when the function needs no sign-in or the session's one is right (a technician one where
	 * the function asks for a technician), else the NAK code the transfer status reports.
	 */
	long signInError(FUNCTIONTYPE function, FUNCTIONTYPE technicianFunction)
	{
		boolean technician = technicianFunction != null && state.settingFlag(requiredSetting(technicianFunction));
		if (!technician && !state.settingFlag(requiredSetting(function))) {
			return 0;
		}
		String[] signIn = RegistrationOperations.getSignIn(state);
		if (signIn == null || technician && signIn[0].length() == 0) {
			return RegistrationOperations.NAK_VERIFY_FAILED;
		}
		return RegistrationOperations.signInError(state, signIn[0], signIn[1]);
	}

	// The retrieve tree

	/**
	 * Reads the vault again in the background for the UI process given (which must be running);
	 * the selection starts empty.
	 */
	public synchronized void prepareForRetrieve(UnsignedInt processId) throws RemoteException {
		checkProcess(processId);
		selected.clear();
		alternatePath = null;
		found.clear();
		if (loader != null) {
			return;
		}
		loader = new Thread("retrieve-cache") {
			public void run() {
				try {
					load();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					synchronized (RetrieveOperations.this) {
						loader = null;
						RetrieveOperations.this.notifyAll();
					}
				}
			}
		};
		loader.setDaemon(true);
		loader.start();
	}

	public boolean isUIFileCachePopulationInProgress() throws RemoteException {
		return loader != null;
	}

	/** Valid while the vault holds the same backups it held when it was read. */
	public synchronized boolean isRetrieveFileCacheValid() throws RemoteException {
		return backups != null && loader == null && names(backups).equals(names(usableBackups()));
	}

	/** The as-of date in seconds (0: every revision). */
	synchronized long asOf()
	{
		return asOf;
	}

	/** The date in seconds; 0 for every revision. */
	public synchronized void setRestoreAsOfDate(UnsignedInt asOfDate) throws RemoteException {
		asOf = asOfDate.longValue();
		view = null;
	}

	public synchronized CNSDirectoryInfo getRestoreDirectoryInfo(byte[] nodeKey) throws RemoteException {
		String folder = BackupOperations.key(nodeKey);
		View v = view();
		CNSDirectoryInfo info = new CNSDirectoryInfo();
		List<CNSFolderInfo> folders = new ArrayList<CNSFolderInfo>();
		Map<String, Boolean> subfolders = v.folders.get(folder);
		if (subfolders != null) {
			for (String sub : subfolders.keySet()) {
				folders.add(folderInfo(v, sub));
			}
		}
		List<CNSFileInfo> files = new ArrayList<CNSFileInfo>();
		List<Vault.Entry> entries = v.files.get(folder);
		if (entries != null) {
			for (Vault.Entry entry : entries) {
				CNSFileInfo file = new CNSFileInfo();
				file.setMSName(BackupOperations.utf8(entry.path));
				file.setMTDate(new UnsignedInt(revision(entry)));
				file.setMMDate(BackupOperations.seconds(entry.lastModified));
				file.setMBLocked(false);
				file.setMNSelected(selected.containsKey(key(entry)) ? FILESELECTEDSTATE.nYes : FILESELECTEDSTATE.nNo);
				file.setMNSize(new UnsignedLong(entry.size));
				file.setMNIconID(-1);
				file.setMNFileTypeID(-1);
				files.add(file);
			}
		}
		info.setFolders(folders.toArray(new CNSFolderInfo[folders.size()]));
		info.setFiles(files.toArray(new CNSFileInfo[files.size()]));
		info.setIcons(new byte[0][]);
		info.setFileTypes(new String[0]);
		return info;
	}

	public synchronized CNSBackupDates getBackupDates() throws RemoteException {
		List<CNSBackupDateStatus> dates = new ArrayList<CNSBackupDateStatus>();
		for (Vault.Backup b : usableBackups()) {
			CNSBackupDateStatus date = new CNSBackupDateStatus();
			date.setDate(BackupOperations.seconds(b.date.getTime()));
			date.setStatus(b.outcome == ActivityLog.COMPLETED ? BACKUPSTATUS.nCompleted
					: b.outcome == ActivityLog.WARNINGS ? BACKUPSTATUS.nCompletedWarnings
					: b.outcome == ActivityLog.ERRORS ? BACKUPSTATUS.nCompletedWithErrors
					: b.outcome == ActivityLog.CANCELLED ? BACKUPSTATUS.nCancelled : BACKUPSTATUS.nIncomplete);
			date.setHealable(b.outcome != ActivityLog.CANCELLED);
			dates.add(date);
		}
		CNSBackupDates answer = new CNSBackupDates();
		answer.setDateArray(dates.toArray(new CNSBackupDateStatus[dates.size()]));
		return answer;
	}

	// Find

	/**
	 * Finds the folders and files below the start folder whose names match the pattern (* and ?,
	 * any case), in the tree's order. The vault view holds files deleted from the disk too, so
	 * deleted is always honoured.
	 */
	public synchronized CNSFindResult findDirectoryInfo(String searchString, byte[] nodeKey, boolean deleted) throws RemoteException {
		StringBuilder regex = new StringBuilder();
		for (char c : searchString.toCharArray()) {
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
		found = new ArrayList<String>();
		find(view(), BackupOperations.key(nodeKey), pattern);
		foundAt = 0;
		return found(0);
	}

	public synchronized CNSFindResult findNextDirectoryInfo() throws RemoteException {
		return found(1);
	}

	public synchronized CNSFindResult findPreviousDirectoryInfo() throws RemoteException {
		return found(-1);
	}

	private void find(View v, String folder, Pattern pattern)
	{
		Map<String, Boolean> subfolders = v.folders.get(folder);
		if (subfolders != null) {
			for (String sub : subfolders.keySet()) {
				if (pattern.matcher(new File(sub).getName()).matches()) {
					found.add(sub);
				}
				find(v, sub, pattern);
			}
		}
		List<Vault.Entry> entries = v.files.get(folder);
		if (entries != null) {
			for (Vault.Entry entry : entries) {
				if (pattern.matcher(new File(entry.path).getName()).matches() && !found.contains(entry.path)) {
					found.add(entry.path);
				}
			}
		}
	}

	/** Moves through the matches; stays at the end reached when there is no further one. */
	private CNSFindResult found(int step)
	{
		CNSFindResult result = new CNSFindResult();
		int at = foundAt + step;
		result.setFound(at >= 0 && at < found.size());
		result.setPath(new byte[0]);
		if (result.isFound()) {
			foundAt = at;
			result.setPath(BackupOperations.utf8(found.get(at)));
		}
		return result;
	}

	// The selection

	/** Selects every revision the tree shows below the folder. */
	public synchronized void addRestoreFolder(byte[] nodeKey) throws RemoteException {
		String folder = BackupOperations.key(nodeKey);
		View v = view();
		for (List<Vault.Entry> entries : v.files.values()) {
			for (Vault.Entry entry : entries) {
				if (under(entry.path, folder)) {
					selected.put(key(entry), entry);
				}
			}
		}
	}

	/** Clears every selected revision below the folder. */
	public synchronized void removeRestoreFolder(byte[] nodeKey) throws RemoteException {
		String folder = BackupOperations.key(nodeKey);
		for (Vault.Entry entry : new ArrayList<Vault.Entry>(selected.values())) {
			if (under(entry.path, folder)) {
				selected.remove(key(entry));
			}
		}
	}

	/** The revision is the date (seconds) of the backup holding it, or any date it was current at. */
	public synchronized void addRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, UnsignedInt revisionNo) throws RemoteException {
		Vault.Entry entry = entry(BackupOperations.key(nodeKey), revisionNo.longValue());
		selected.put(key(entry), entry);
	}

	/** In a heal session this clears the file from the heal. */
	public void removeRestoreFile(byte[] nodeKey, boolean includeDeletedFolders, UnsignedInt revisionNo) throws RemoteException {
		HealOperations heal = HealOperations.of(state);
		if (heal != null && heal.inSession()) {
			heal.exclude(BackupOperations.key(nodeKey));
			return;
		}
		synchronized (this) {
			selected.remove(key(entry(BackupOperations.key(nodeKey), revisionNo.longValue())));
		}
	}

	public synchronized CNSSelectionStatus getRestoreFileSelectionSummary() throws RemoteException {
		long size = 0;
		for (Vault.Entry entry : selected.values()) {
			size += entry.size;
		}
		CNSSelectionStatus status = new CNSSelectionStatus();
		status.setNFilesSelected(new UnsignedInt(selected.size()));
		status.setNSizeSelected(new UnsignedLong(size));
		return status;
	}

	// The restore

	/** Whether the administrator presets the options to the original folders, overwriting. */
	public boolean isRetrievePreferenceSet() throws RemoteException {
		return state.settingFlag("retrieve.preferenceSet");
	}

	public synchronized void setReplaceExisting(boolean replace) throws RemoteException {
		replaceExisting = replace;
	}

	/** The folder (which must exist) for the next restore; keepFolders recreates the original folders in it. */
	public synchronized void setAlternateRestorePath(String restorePath, boolean keepFolders) throws RemoteException {
		if (!new File(restorePath).isDirectory()) {
			throw new ServiceFault(ServiceFault.FAILURE, "No folder " + restorePath);
		}
		alternatePath = new File(restorePath).getAbsolutePath();
		this.keepFolders = keepFolders;
	}

	/** Restores the selection (or, in a heal session, heals) in the background. */
	public void restore() throws RemoteException {
		HealOperations heal = HealOperations.of(state);
		if (heal != null && heal.inSession()) {
			heal.heal();
			return;
		}
		final List<Vault.Entry> files;
		final String destination;
		final boolean keep;
		final boolean replace;
		synchronized (this) {
			if (selected.isEmpty()) {
				throw new ServiceFault(ServiceFault.FAILURE, "No files are selected to retrieve");
			}
			files = new ArrayList<Vault.Entry>(selected.values());
			destination = alternatePath;
			keep = keepFolders;
			replace = replaceExisting;
		}
		final CNSTransferStatus status = Transfers.of(state).begin(SOAPLOGINTYPE.eLoginRestore, SOAPACTIVITYSTATUS.eStatusInProgressRestore);
		status.setNTotalNumberOfFilesToTransfer(new UnsignedInt(files.size()));
		status.setNFileNumberInProgress(new UnsignedInt(0));
		status.setSFileNameInProgress(BackupOperations.utf8(""));
		Thread thread = new Thread("retrieve") {
			public void run() {
				long error = 0;
				try {
					error = runRestore(files, destination, keep, replace, status);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					Transfers.of(state).end(error);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** Ends the restore (or heal) running. */
	public void cancelRestore() throws RemoteException {
		Transfers transfers = Transfers.of(state);
		SOAPLOGINTYPE type = transfers.getStatus().getETransferType();
		if (transfers.isActive() && (type == SOAPLOGINTYPE.eLoginRestore || type == SOAPLOGINTYPE.eLoginHeal)) {
			transfers.cancel();
		}
	}

	/** The vault is on this computer's disk: no removable disk is ever wanted. */
	public CNSDiskInsertInfo getDiskInsertInfo() throws RemoteException {
		CNSDiskInsertInfo info = new CNSDiskInsertInfo();
		info.setAction(DISKINSERTACTION.eNoDisk);
		info.setNumWanted(0);
		return info;
	}

	public void diskInserted() throws RemoteException {
	}

	private long runRestore(List<Vault.Entry> files, String destination, boolean keep, boolean replace, CNSTransferStatus status) throws IOException
	{
		Transfers transfers = Transfers.of(state);
		long size = 0;
		long newest = 0;
		for (Vault.Entry entry : files) {
			size += entry.size;
			newest = Math.max(newest, revision(entry));
		}
		status.setNTotalBytesToTransfer(new UnsignedLong(size));
		ActivityLog.Activity activity = log.start(ActivityLog.RETRIEVE, "retrieve.description",
				Integer.valueOf(files.size()), new Date(newest * 1000));
		Date start = new Date();
		activity.line("summary.started", "summary.value", start);
		activity.trace("retrieve.started", start);
		activity.line("summary.files.selected", "retrieve.file.count", Integer.valueOf(files.size()), ActivityLog.size(size));
		if (destination == null) {
			activity.line("summary.destination", "retrieve.destination.original");
		} else {
			activity.line("summary.destination", "summary.value", destination);
		}

		long error = signInError(FUNCTIONTYPE.eRetrieve, null);
		if (error != 0) {
			activity.error("retrieve.failed", "The password or technician ID is not valid");
			activity.line("summary.finished", "summary.value", new Date());
			activity.end(ActivityLog.FAILED);
			return error;
		}
		int done = 0;
		int failed = 0;
		long bytes = 0;
		for (Vault.Entry entry : files) {
			if (transfers.isCancelled()) {
				break;
			}
			status.setNFileNumberInProgress(new UnsignedInt(done + failed + 1));
			status.setSFileNameInProgress(BackupOperations.utf8(entry.path));
			File target = destination == null ? new File(entry.path)
					: keep ? new File(destination, entry.path) : new File(destination, new File(entry.path).getName());
			if (target.exists() && !replace) {
				target = freeName(target);
				activity.trace("retrieve.file.renamed", target.getPath());
			}
			try {
				copy(vault.file(entry), target, entry.lastModified);
				bytes += entry.size;
				status.setNTotalBytesTransferred(new UnsignedLong(bytes));
				done++;
				activity.file(target.getPath(), ActivityLog.FILE_BASE, entry.size, entry.lastModified, 0);
				activity.trace("retrieve.file.copied", entry.path, target.getPath());
			} catch (IOException e) {
				failed++;
				activity.error("retrieve.file.error", entry.path, e.getMessage());
			}
		}
		status.setEStatus(SOAPACTIVITYSTATUS.eStatusEnding);
		activity.line("summary.files.done", "summary.value", Integer.valueOf(done));
		if (failed > 0) {
			activity.line("summary.files.failed", "summary.value", Integer.valueOf(failed));
		}
		activity.line("summary.bytes.done", "summary.value", ActivityLog.size(bytes));
		activity.line("summary.finished", "summary.value", new Date());
		if (transfers.isCancelled()) {
			activity.trace("retrieve.cancelled", Integer.valueOf(done));
			activity.end(ActivityLog.CANCELLED);
		} else {
			activity.trace("retrieve.completed", Integer.valueOf(done), ActivityLog.size(bytes));
			activity.end(failed == 0 ? ActivityLog.COMPLETED : done == 0 ? ActivityLog.FAILED : ActivityLog.ERRORS);
		}
		synchronized (this) {
			alternatePath = null;
		}
		return 0;
	}

	/** "name (1).ext", "name (2).ext"... beside the file: the first that is free. */
	private static File freeName(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		File free;
		for (int n = 1; (free = new File(file.getParentFile(), base + " (" + n + ")" + extension)).exists(); n++) {
		}
		return free;
	}

	/** Copies the vaulted revision to the target, giving it the revision's modification time. */
	static void copy(File source, File target, long lastModified) throws IOException
	{
		if (!source.isFile()) {
			throw new IOException("The vault has no copy of this revision");
		}
		File folder = target.getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[65536];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		target.setLastModified(lastModified);
	}

	// The vault as read

	/** The backups that ended with their files recorded (a failed one recorded none), oldest first. */
	List<Vault.Backup> usableBackups()
	{
		List<Vault.Backup> usable = new ArrayList<Vault.Backup>();
		for (Vault.Backup b : vault.listFinishedBackups()) {
			if (b.outcome != ActivityLog.FAILED) {
				usable.add(b);
			}
		}
		return usable;
	}

	private void load() throws IOException
	{
		List<Vault.Backup> read = usableBackups();
		Map<String, Map<String, Vault.Entry>> readManifests = new HashMap<String, Map<String, Vault.Entry>>();
		for (Vault.Backup b : read) {
			readManifests.put(b.name, vault.manifest(b.name));
		}
		synchronized (this) {
			backups = read;
			manifests.clear();
			manifests.putAll(readManifests);
			view = null;
		}
	}

	/** Waits for the vault to be read (reading it now if it never was). */
	private synchronized void loaded() throws ServiceFault
	{
		while (loader != null) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new ServiceFault(ServiceFault.FAILURE, "interrupted");
			}
		}
		if (backups == null) {
			try {
				load();
			} catch (IOException e) {
				throw new ServiceFault(ServiceFault.FAILURE, e.toString());
			}
		}
	}

	/** The revisions current at the date (seconds), or every revision for 0. */
	synchronized List<Vault.Entry> revisionsAsOf(long seconds) throws ServiceFault
	{
		loaded();
		Map<String, Vault.Entry> revisions = new LinkedHashMap<String, Vault.Entry>();
		Vault.Backup current = null;
		for (Vault.Backup b : backups) {
			if (seconds == 0) {
				for (Vault.Entry entry : manifests.get(b.name).values()) {
					revisions.put(key(entry), entry);
				}
			} else if (b.date.getTime() / 1000 <= seconds) {
				current = b;
			}
		}
		if (current != null) {
			revisions.putAll(manifests.get(current.name));
		}
		return new ArrayList<Vault.Entry>(revisions.values());
	}

	/** The revision of the file that the backup of that date holds, else the one current then. */
	private Vault.Entry entry(String path, long seconds) throws ServiceFault
	{
		loaded();
		for (Vault.Backup b : backups) {
			Vault.Entry entry = manifests.get(b.name).get(path);
			if (entry != null && revision(entry) == seconds) {
				return entry;
			}
		}
		for (Vault.Entry entry : revisionsAsOf(seconds)) {
			if (entry.path.equals(path)) {
				return entry;
			}
		}
		throw new ServiceFault(ServiceFault.FAILURE, "The file " + path + " has no revision of " + new Date(seconds * 1000) + " in the vault");
	}

	/** The tree as of the chosen date: folders and files below the backup root. */
	private View view() throws ServiceFault
	{
		if (view == null) {
			String root = BackupOperations.root(state).getPath();
			View v = new View();
			for (Vault.Entry entry : revisionsAsOf(asOf)) {
				if (!under(entry.path, root)) {
					continue;
				}
				String folder = BackupOperations.parent(entry.path);
				List<Vault.Entry> entries = v.files.get(folder);
				if (entries == null) {
					entries = new ArrayList<Vault.Entry>();
					v.files.put(folder, entries);
				}
				entries.add(entry);
				for (String child = folder; !child.equals(root); child = BackupOperations.parent(child)) {
					String parent = BackupOperations.parent(child);
					Map<String, Boolean> subfolders = v.folders.get(parent);
					if (subfolders == null) {
						subfolders = new TreeMap<String, Boolean>(String.CASE_INSENSITIVE_ORDER);
						v.folders.put(parent, subfolders);
					}
					subfolders.put(child, Boolean.TRUE);
				}
			}
			view = v;
		}
		return view;
	}

	private CNSFolderInfo folderInfo(View v, String folder)
	{
		int count = 0;
		int chosen = 0;
		long size = 0;
		long date = 0;
		for (Map.Entry<String, List<Vault.Entry>> files : v.files.entrySet()) {
			if (files.getKey().equals(folder) || under(files.getKey(), folder)) {
				for (Vault.Entry entry : files.getValue()) {
					count++;
					size += entry.size;
					date = Math.max(date, entry.lastModified);
					if (selected.containsKey(key(entry))) {
						chosen++;
					}
				}
			}
		}
		FOLDERSELECTEDSTATE state = chosen == 0 ? FOLDERSELECTEDSTATE.nNone
				: chosen == count ? FOLDERSELECTEDSTATE.nAll : FOLDERSELECTEDSTATE.nPartial;
		return new CNSFolderInfo(BackupOperations.utf8(folder), false, false, state, state,
				BackupOperations.seconds(date), new UnsignedLong(size), -1, -1,
				!new File(folder).isDirectory(), v.folders.containsKey(folder));
	}

	/** The tree as of a date: the subfolders (sorted) and the files of each folder. */
	private static final class View
	{
		final Map<String, Map<String, Boolean>> folders = new HashMap<String, Map<String, Boolean>>();
		final Map<String, List<Vault.Entry>> files = new HashMap<String, List<Vault.Entry>>();
	}

	// Helpers

	/** A revision's number: the date (seconds) of the backup holding it. */
	static long revision(Vault.Entry entry)
	{
		try {
			return Vault.format().parse(entry.holder).getTime() / 1000;
		} catch (ParseException e) {
			throw new IllegalStateException("Backup folder " + entry.holder, e);
		}
	}

	private static String key(Vault.Entry entry)
	{
		return entry.path + "\t" + entry.holder;
	}

	static boolean under(String path, String folder)
	{
		return folder.equals("/") ? path.startsWith("/") && path.length() > 1 : path.startsWith(folder + "/");
	}

	private static List<String> names(List<Vault.Backup> backups)
	{
		List<String> names = new ArrayList<String>();
		for (Vault.Backup b : backups) {
			names.add(b.name + ":" + b.outcome);
		}
		return names;
	}

	/** The UI names its process; a retrieve or heal is refused for a process that is not running. */
	static void checkProcess(UnsignedInt processId) throws ServiceFault
	{
		if (!ProcessHandle.of(processId.longValue()).isPresent()) {
			throw new ServiceFault(ServiceFault.FAILURE, "No process " + processId + " is running");
		}
	}
}
