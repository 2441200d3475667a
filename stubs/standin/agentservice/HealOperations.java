/*
 * Stand-in for the agent service (AgentService.exe): heal, which rolls this computer's files back
 * to a backup. A heal session starts with prepareForHeal and ends when the heal has run or with
 * healSessionCanceled. The backup is the one the as-of date names (setRestoreAsOfDate,
 * RetrieveOperations); the analysis finds its candidates: the files of that backup that are now
 * missing (added by the heal) or different (replaced), leaving out data files (setting
 * heal.dataExtensions) unless setIncludeData asks for them. The user may clear candidates
 * (removeRestoreFile); restore then heals the rest, logs it and sends the heal-complete
 * notification.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.CNSValidationResult;
import com.prinolix.agent.rpc.axis.FUNCTIONTYPE;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.axis.types.UnsignedInt;

public class HealOperations
{
	/** Heal actions (HealFileSelectionsModel, AdditionalDetailsSection): added, replaced; 3 more for cleared ones. */
	static final int ADD = 1;
	static final int REPLACE = 2;
	static final int NOT_DONE = 3;

	/** Candidate file types (the type ids of getHealCandidates). */
	private static final String[] FILE_TYPES = {"Program or system file", "Data file"};

	private static final Map<State, HealOperations> OF_STATE = new WeakHashMap<State, HealOperations>();

	private final State state;
	private final ActivityLog log;
	private final Vault vault;

	private boolean session;
	private boolean includeData;
	private Vault.Backup backup;
	private volatile Thread analysis;
	private volatile boolean stopped;
	/** The files to heal, with their action; null until an analysis ran. */
	private List<Vault.Entry> candidates;
	private List<Integer> actions;
	private final Set<String> excluded = new HashSet<String>();
	private boolean available;
	private String[] paths;
	private CNSHealCandidates packed;

	public HealOperations(State state)
	{
		this.state = state;
		log = new ActivityLog(state);
		vault = new Vault(state);
		state.defaultSetting("heal.dataExtensions",
				"doc,docx,xls,xlsx,ppt,pptx,odt,ods,odp,pdf,txt,rtf,csv,pst,ost,nsf,eml,msg,jpg,jpeg,png,gif,bmp,mp3,wav,mp4,avi,zip");
		synchronized (OF_STATE) {
			OF_STATE.put(state, this);
		}
	}

	static HealOperations of(State state)
	{
		synchronized (OF_STATE) {
			return OF_STATE.get(state);
		}
	}

	public boolean isHealAllowed() throws RemoteException {
		return state.settingFlag("feature.healAllowed");
	}

	/** Whether the service runs with the system's administrator rights. */
	public boolean isAgentServiceRunningAsAdmin() throws RemoteException {
		return "root".equals(System.getProperty("user.name"));
	}

	/** Starts a heal session for the UI process given (which must be running). */
	public synchronized void prepareForHeal(UnsignedInt processId) throws RemoteException {
		if (!isHealAllowed()) {
			throw new ServiceFault(ServiceFault.FAILURE, "Heal is not allowed");
		}
		RetrieveOperations.checkProcess(processId);
		end();
		session = true;
	}

	synchronized boolean inSession()
	{
		return session;
	}

	/** Ends the session; a running analysis stops. */
	public synchronized void healSessionCanceled() throws RemoteException {
		end();
	}

	private void end()
	{
		stopped = true;
		session = false;
		includeData = false;
		backup = null;
		candidates = null;
		excluded.clear();
		available = false;
	}

	/** A backup can heal this computer when it ended with its files and they all lie under its backup root. */
	public CNSValidationResult isHealCompatible(UnsignedInt revisionNo) throws RemoteException {
		CNSValidationResult result = new CNSValidationResult();
		Vault.Backup b = backup(revisionNo.longValue(), true);
		String root = BackupOperations.root(state).getPath();
		String reason = null;
		if (b == null) {
			reason = "No backup of " + new Date(revisionNo.longValue() * 1000) + " is in the vault";
		} else if (b.outcome == ActivityLog.CANCELLED) {
			reason = "The backup of " + b.date + " was cancelled";
		} else {
			try {
				for (String path : vault.manifest(b.name).keySet()) {
					if (!RetrieveOperations.under(path, root)) {
						reason = "The backup of " + b.date + " holds files from outside this computer's backup folder " + root;
						break;
					}
				}
			} catch (IOException e) {
				reason = e.toString();
			}
		}
		result.setValidated(reason == null);
		result.setInfo(reason == null ? "" : reason);
		return result;
	}

	public synchronized void setIncludeData(boolean include) throws RemoteException {
		includeData = include;
	}

	/** Compares the backup named by the as-of date with the disk, in the background. */
	public synchronized void healAnalysis() throws RemoteException {
		session();
		RetrieveOperations retrieve = RetrieveOperations.of(state);
		final Vault.Backup b = backup(retrieve == null ? 0 : retrieve.asOf(), false);
		if (b == null) {
			throw new ServiceFault(ServiceFault.FAILURE, "No backup is chosen to heal from");
		}
		backup = b;
		candidates = null;
		available = false;
		excluded.clear();
		stopped = false;
		final boolean data = includeData;
		analysis = new Thread("heal-analysis") {
			public void run() {
				try {
					analyse(b, data);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					analysis = null;
				}
			}
		};
		analysis.setDaemon(true);
		analysis.start();
	}

	public boolean isHealAnalysisActive() throws RemoteException {
		return analysis != null;
	}

	/**
	 * Enough when the free space of the backup root's volume holds what the heal adds; otherwise
	 * the HealDiskSpace document PreviewChangesPage shows.
	 */
	public synchronized CNSValidationResult getDiskSpaceSufficientForHeal() throws RemoteException {
		analysed();
		long needed = 0;
		for (int i = 0; i < candidates.size(); i++) {
			Vault.Entry entry = candidates.get(i);
			if (!excluded.contains(entry.path)) {
				File now = new File(entry.path);
				needed += entry.size - (now.isFile() ? now.length() : 0);
			}
		}
		File root = BackupOperations.root(state);
		long free = root.getUsableSpace();
		CNSValidationResult result = new CNSValidationResult();
		result.setValidated(needed <= free);
		result.setInfo(needed <= free ? "" : "<HealDiskSpace><VolumeInfo><Volume>" + ActivityLog.escape(root.getPath())
				+ "</Volume><SpaceNeeded>" + needed + "</SpaceNeeded><FreeSpace>" + free + "</FreeSpace></VolumeInfo></HealDiskSpace>");
		return result;
	}

	/** Packs the candidates for the getters below. */
	public synchronized void prepareGetHealCandidates() throws RemoteException {
		analysed();
		List<String> folders = new ArrayList<String>();
		int n = candidates.size();
		int[] fileTypes = new int[n];
		int[] icons = new int[n];
		int[] pathIds = new int[n];
		int[] dates = new int[n];
		int[] kinds = new int[n];
		for (int i = 0; i < n; i++) {
			Vault.Entry entry = candidates.get(i);
			String folder = BackupOperations.parent(entry.path);
			if (!folders.contains(folder)) {
				folders.add(folder);
			}
			fileTypes[i] = isData(entry.path) ? 1 : 0;
			icons[i] = documentIcon() == null ? -1 : 0;
			pathIds[i] = folders.indexOf(folder);
			dates[i] = (int) (entry.lastModified / 1000);
			kinds[i] = actions.get(i).intValue();
		}
		paths = folders.toArray(new String[folders.size()]);
		packed = new CNSHealCandidates();
		packed.setFileTypeIDs(pack(fileTypes));
		packed.setIconIDs(pack(icons));
		packed.setPathIDs(pack(pathIds));
		packed.setMDates(pack(dates));
		packed.setActions(pack(kinds));
		available = true;
	}

	public synchronized boolean areHealCandidatesAvailable() throws RemoteException {
		return available;
	}

	public synchronized CNSHealCandidates getHealCandidates() throws RemoteException {
		candidatesPrepared();
		return packed;
	}

	public synchronized String[] getHealCandidateFileNames() throws RemoteException {
		candidatesPrepared();
		String[] names = new String[candidates.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = new File(candidates.get(i).path).getName();
		}
		return names;
	}

	public synchronized String[] getHealCandidatePaths() throws RemoteException {
		candidatesPrepared();
		return paths;
	}

	public synchronized byte[][] getHealCandidateIcons() throws RemoteException {
		candidatesPrepared();
		byte[] icon = documentIcon();
		return icon == null ? new byte[0][] : new byte[][] {icon};
	}

	public synchronized String[] getHealCandidateFileTypes() throws RemoteException {
		candidatesPrepared();
		return FILE_TYPES.clone();
	}

	/** The user cleared the file: the heal leaves it as it is. */
	synchronized void exclude(String path) throws ServiceFault
	{
		analysed();
		excluded.add(path);
	}

	/** Heals the candidates not cleared, in the background; the session ends with it. */
	void heal() throws RemoteException
	{
		final List<Vault.Entry> files;
		final List<Integer> kinds;
		final Set<String> cleared;
		final Vault.Backup b;
		synchronized (this) {
			analysed();
			files = new ArrayList<Vault.Entry>(candidates);
			kinds = new ArrayList<Integer>(actions);
			cleared = new HashSet<String>(excluded);
			b = backup;
		}
		final CNSTransferStatus status = Transfers.of(state).begin(SOAPLOGINTYPE.eLoginHeal, SOAPACTIVITYSTATUS.eStatusInProgressRestore);
		status.setNTotalNumberOfFilesToTransfer(new UnsignedInt(files.size() - cleared.size()));
		status.setNFileNumberInProgress(new UnsignedInt(0));
		status.setSFileNameInProgress(BackupOperations.utf8(""));
		Thread thread = new Thread("heal") {
			public void run() {
				long error = 0;
				try {
					error = runHeal(b, files, kinds, cleared, status);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					synchronized (HealOperations.this) {
						end();
					}
					Transfers.of(state).end(error);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private long runHeal(Vault.Backup b, List<Vault.Entry> files, List<Integer> kinds, Set<String> cleared, CNSTransferStatus status) throws IOException
	{
		Transfers transfers = Transfers.of(state);
		ActivityLog.Activity activity = log.start(ActivityLog.HEAL, "heal.description", b.date);
		Date start = new Date();
		activity.line("summary.started", "summary.value", start);
		activity.line("summary.backup.date", "summary.value", b.date);
		activity.trace("heal.started", start);
		activity.line("summary.files.selected", "heal.file.count", Integer.valueOf(files.size() - cleared.size()));
		RetrieveOperations retrieve = RetrieveOperations.of(state);
		long error = retrieve.signInError(FUNCTIONTYPE.eHeal, FUNCTIONTYPE.eHealTech);
		if (error != 0) {
			activity.error("heal.failed", "The password or technician ID is not valid");
			activity.line("summary.finished", "summary.value", new Date());
			activity.end(ActivityLog.FAILED);
			Notifier.send(state, Notifier.HEAL_COMPLETE, 3, 0, null);
			return error;
		}
		int done = 0;
		int failed = 0;
		long bytes = 0;
		for (int i = 0; i < files.size(); i++) {
			Vault.Entry entry = files.get(i);
			int action = kinds.get(i).intValue();
			if (cleared.contains(entry.path)) {
				activity.file(entry.path, ActivityLog.FILE_BASE, entry.size, entry.lastModified, action + NOT_DONE);
				continue;
			}
			if (transfers.isCancelled()) {
				break;
			}
			status.setNFileNumberInProgress(new UnsignedInt(done + failed + 1));
			status.setSFileNameInProgress(BackupOperations.utf8(entry.path));
			try {
				RetrieveOperations.copy(vault.file(entry), new File(entry.path), entry.lastModified);
				done++;
				bytes += entry.size;
				activity.file(entry.path, ActivityLog.FILE_BASE, entry.size, entry.lastModified, action);
				activity.trace(action == ADD ? "heal.file.added" : "heal.file.replaced", entry.path);
			} catch (IOException e) {
				failed++;
				activity.error("heal.file.error", entry.path, e.getMessage());
			}
		}
		status.setEStatus(SOAPACTIVITYSTATUS.eStatusEnding);
		activity.line("summary.files.done", "summary.value", Integer.valueOf(done));
		if (failed > 0) {
			activity.line("summary.files.failed", "summary.value", Integer.valueOf(failed));
		}
		activity.line("summary.bytes.done", "summary.value", ActivityLog.size(bytes));
		activity.line("summary.finished", "summary.value", new Date());
		byte outcome;
		if (transfers.isCancelled()) {
			outcome = ActivityLog.CANCELLED;
		} else {
			activity.trace("heal.completed", Integer.valueOf(done));
			outcome = failed == 0 ? ActivityLog.COMPLETED : done == 0 ? ActivityLog.FAILED : ActivityLog.ERRORS;
		}
		activity.end(outcome);
		// HealComplete's subtypes: 0 healed, 1 with warnings, 2 with errors, 3 failed
		Notifier.send(state, Notifier.HEAL_COMPLETE, outcome == ActivityLog.COMPLETED ? 0
				: outcome == ActivityLog.ERRORS ? 2 : 3, 0, null);
		return 0;
	}

	/** The files of the backup now missing (added by the heal) or different (replaced). */
	private void analyse(Vault.Backup b, boolean data) throws IOException
	{
		List<Vault.Entry> found = new ArrayList<Vault.Entry>();
		List<Integer> kinds = new ArrayList<Integer>();
		for (Vault.Entry entry : vault.manifest(b.name).values()) {
			if (stopped) {
				return;
			}
			if (!data && isData(entry.path)) {
				continue;
			}
			File now = new File(entry.path);
			if (!now.isFile()) {
				found.add(entry);
				kinds.add(Integer.valueOf(ADD));
			} else if (now.length() != entry.size
					|| now.lastModified() != entry.lastModified && !sameContent(now, vault.file(entry))) {
				found.add(entry);
				kinds.add(Integer.valueOf(REPLACE));
			}
		}
		synchronized (this) {
			if (!stopped) {
				candidates = found;
				actions = kinds;
			}
		}
	}

	private boolean isData(String path)
	{
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && Arrays.asList(state.setting("heal.dataExtensions").toLowerCase().split("\\s*,\\s*"))
				.contains(name.substring(dot + 1).toLowerCase());
	}

	private static boolean sameContent(File a, File b) throws IOException
	{
		if (!b.isFile() || a.length() != b.length()) {
			return false;
		}
		InputStream inA = new FileInputStream(a);
		try {
			InputStream inB = new FileInputStream(b);
			try {
				byte[] bufferA = new byte[65536];
				byte[] bufferB = new byte[65536];
				for (int n; (n = inA.read(bufferA)) > 0;) {
					int m = 0;
					while (m < n) {
						int r = inB.read(bufferB, m, n - m);
						if (r < 0) {
							return false;
						}
						m += r;
					}
					if (!Arrays.equals(Arrays.copyOf(bufferA, n), Arrays.copyOf(bufferB, n))) {
						return false;
					}
				}
				return inB.read() < 0;
			} finally {
				inB.close();
			}
		} finally {
			inA.close();
		}
	}

	/** The usable backup of that date (exact) or current at that date (seconds). */
	private Vault.Backup backup(long seconds, boolean exact)
	{
		RetrieveOperations retrieve = RetrieveOperations.of(state);
		Vault.Backup found = null;
		for (Vault.Backup b : retrieve.usableBackups()) {
			long date = b.date.getTime() / 1000;
			if (exact ? date == seconds : date <= seconds || seconds == 0) {
				found = b;
			}
		}
		return found;
	}

	private void session() throws ServiceFault
	{
		if (!session) {
			throw new ServiceFault(ServiceFault.FAILURE, "No heal session: prepareForHeal first");
		}
	}

	private void analysed() throws ServiceFault
	{
		session();
		if (candidates == null) {
			throw new ServiceFault(ServiceFault.FAILURE, analysis != null ? "The heal analysis is still running" : "No heal analysis ran");
		}
	}

	private void candidatesPrepared() throws ServiceFault
	{
		analysed();
		if (!available) {
			throw new ServiceFault(ServiceFault.FAILURE, "prepareGetHealCandidates first");
		}
	}

	private byte[] documentIcon()
	{
		BackupOperations backupArea = BackupOperations.of(state);
		try {
			return backupArea == null ? null : backupArea.getIconConstants().getDocumentIcon();
		} catch (RemoteException e) {
			return null;
		}
	}

	/** Ints as IconUtils.bytesToInts reads them: four bytes each, little-endian. */
	private static byte[] pack(int[] values)
	{
		ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int value : values) {
			buffer.putInt(value);
		}
		return buffer.array();
	}
}
