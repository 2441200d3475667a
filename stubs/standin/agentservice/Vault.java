/*
 * Stand-in for the agent service (AgentService.exe): its vault, where backups keep the files.
 * Layout under the data folder:
 *   vault/<yyyyMMdd-HHmmss>/manifest.txt  one line per file selected at that backup:
 *       <absolute path>\t<size>\t<lastModified millis>\t<name of the backup folder holding this revision>
 *   vault/<yyyyMMdd-HHmmss>/files/<absolute path without its leading '/'>  the files copied by that backup
 *       (a file unchanged since its last vaulted revision is not copied again; its line names the older folder)
 *   vault/<yyyyMMdd-HHmmss>/outcome.txt  the backup's outcome (an ActivityLog outcome number), written when it ends;
 *       a folder without it is a backup still running (or one that was stopped by a crash: outcome FAILED).
 */
package standin.agentservice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Vault
{
	public static final String FOLDER_FORMAT = "yyyyMMdd-HHmmss";
	static final String MANIFEST = "manifest.txt";
	static final String FILES = "files";
	static final String OUTCOME = "outcome.txt";

	private final File folder;

	public Vault(State state)
	{
		this.folder = state.file("vault");
	}

	/** One file of a manifest. */
	public static final class Entry
	{
		public final String path;
		public final long size;
		public final long lastModified;
		/** The backup folder that holds this revision. */
		public final String holder;

		public Entry(String path, long size, long lastModified, String holder)
		{
			this.path = path;
			this.size = size;
			this.lastModified = lastModified;
			this.holder = holder;
		}

		String line()
		{
			return path + "\t" + size + "\t" + lastModified + "\t" + holder;
		}
	}

	/** One backup: its folder name, its date and its outcome (ActivityLog outcome; -1 while running). */
	public static final class Backup
	{
		public final String name;
		public final Date date;
		public final int outcome;

		Backup(String name, Date date, int outcome)
		{
			this.name = name;
			this.date = date;
			this.outcome = outcome;
		}
	}

	static SimpleDateFormat format()
	{
		return new SimpleDateFormat(FOLDER_FORMAT);
	}

	public static String folderName(Date date)
	{
		return format().format(date);
	}

	/** Every backup, oldest first (including a running one, outcome -1). */
	public synchronized List<Backup> listBackups()
	{
		List<Backup> backups = new ArrayList<Backup>();
		String[] names = folder.list();
		if (names == null) {
			return backups;
		}
		Arrays.sort(names);
		for (String name : names) {
			Date date;
			try {
				date = format().parse(name);
			} catch (ParseException e) {
				continue;
			}
			if (!name.equals(folderName(date))) {
				continue;
			}
			backups.add(new Backup(name, date, readOutcome(name)));
		}
		return backups;
	}

	/** The backups that ended (any outcome but still running), oldest first. */
	public List<Backup> listFinishedBackups()
	{
		List<Backup> finished = new ArrayList<Backup>();
		for (Backup b : listBackups()) {
			if (b.outcome >= 0) {
				finished.add(b);
			}
		}
		return finished;
	}

	/** The manifest of the backup, path to entry, in manifest order; empty if it has none. */
	public synchronized Map<String, Entry> manifest(String backup) throws IOException
	{
		Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
		File f = new File(new File(folder, backup), MANIFEST);
		if (!f.isFile()) {
			return entries;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.split("\t");
				if (parts.length == 4) {
					entries.put(parts[0], new Entry(parts[0], Long.parseLong(parts[1]), Long.parseLong(parts[2]), parts[3]));
				}
			}
		} finally {
			in.close();
		}
		return entries;
	}

	/** The latest finished backup at or before the date, or null. */
	public Backup backupAsOf(Date date)
	{
		Backup found = null;
		for (Backup b : listFinishedBackups()) {
			if (!b.date.after(date)) {
				found = b;
			}
		}
		return found;
	}

	/** The manifest as of the date: that of the latest finished backup at or before it (empty if none). */
	public Map<String, Entry> manifestAsOf(Date date) throws IOException
	{
		Backup b = backupAsOf(date);
		return b == null ? new LinkedHashMap<String, Entry>() : manifest(b.name);
	}

	/** The vaulted copy of the entry's revision. */
	public File file(Entry entry)
	{
		return file(entry.holder, entry.path);
	}

	/** Where a backup keeps its copy of the file at the absolute path. */
	File file(String backup, String path)
	{
		String relative = path;
		while (relative.startsWith("/") || relative.startsWith("\\")) {
			relative = relative.substring(1);
		}
		return new File(new File(new File(folder, backup), FILES), relative);
	}

	/** The latest finished backup's manifest: the revisions a new backup can refer to. */
	Map<String, Entry> latestManifest() throws IOException
	{
		List<Backup> finished = listFinishedBackups();
		return finished.isEmpty() ? new LinkedHashMap<String, Entry>() : manifest(finished.get(finished.size() - 1).name);
	}

	/** Makes the folder of a new backup at the date (one second later while the name is taken). */
	synchronized String create(Date date) throws IOException
	{
		long t = date.getTime();
		String name = folderName(new Date(t));
		while (new File(folder, name).exists()) {
			t += 1000;
			name = folderName(new Date(t));
		}
		File f = new File(folder, name);
		if (!f.mkdirs()) {
			throw new IOException("Cannot create " + f);
		}
		return name;
	}

	/** Writes the manifest of the backup. */
	synchronized void writeManifest(String backup, Iterable<Entry> entries) throws IOException
	{
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(new File(folder, backup), MANIFEST)), "UTF-8");
		try {
			for (Entry e : entries) {
				out.write(e.line());
				out.write('\n');
			}
		} finally {
			out.close();
		}
	}

	/** Records the outcome of the ended backup. */
	synchronized void writeOutcome(String backup, int outcome) throws IOException
	{
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(new File(folder, backup), OUTCOME)), "UTF-8");
		try {
			out.write(Integer.toString(outcome));
		} finally {
			out.close();
		}
	}

	private int readOutcome(String backup)
	{
		File f = new File(new File(folder, backup), OUTCOME);
		if (!f.isFile()) {
			return -1;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			try {
				return Integer.parseInt(in.readLine().trim());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return ActivityLog.FAILED;
		}
	}
}
